package alma.obsprep.services.losolutions;

import alma.Control.LO2Parameters;
import alma.Control.TuningParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.List;
import java.util.Optional;

/**
 * OTLOsolutions: the observing tool's access to the LO tuning solutions of the Control software.
 */
public class OTLOsolutions {

	/**
	 * Factory for a new worker.
	 */
	public static OTLOsolutions createOTLOsolutions() {
		return new OTLOsolutions();
	}

	/**
	 * Frequency of LO1 in Hz for the given tuning.
	 */
	public double LO1Freq(TuningParameters tuningParameters) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Computes the tuning for the given baseband wrappers.
	 */
	public TuningParameters computeSolutions(List basebands, Optional<ReceiverBand> band) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * IF frequency in Hz of one LO2.
	 */
	public double IFfrequency(LO2Parameters lo2) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sky frequency in Hz actually observed by LO2 number <code>index</code> in the given sideband.
	 */
	public double actualSkyFreq(TuningParameters tuningParameters, int index, SidebandSelectWrapper sideband) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Description of the LO hardware, HTML formatted.
	 */
	public String getHardwareParameters() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the baseband centre (rest) frequencies for the next computeSolutions(ReceiverBand).
	 */
	public void setBasebandCenterFrequencies(Frequency[] centerFrequencies, Velocity velocity, ReceiverBand band) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Computes the tuning for the baseband centre frequencies set before.
	 */
	public void computeSolutions(ReceiverBand band) throws LOSolutionException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The preferred sky frequency of LO1 of the last computation, null if there is none.
	 */
	public Frequency getPreferredLO1FrequencySky() {
		throw new UnsupportedOperationException("gap");
	}
}
