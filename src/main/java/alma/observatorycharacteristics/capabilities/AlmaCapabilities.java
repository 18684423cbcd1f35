package alma.observatorycharacteristics.capabilities;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.valuetypes.Frequency;

import java.util.List;

/**
 * AlmaCapabilities: what the telescope offers in the current cycle (receiver bands, standard
 * frequencies, antennas), read from the configuration XML.
 */
public class AlmaCapabilities {

	/** @return the capabilities of the configured cycle, read on first use. */
	public static AlmaCapabilities getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/** Drops the capabilities read so far; the next getInstance() reads them again. */
	public static void refreshCapabilities() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean getIsFullPolarizationAllowed() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the receiver bands in which spectral scans are offered. */
	public List<ReceiverBand> getSpectralScanReceiverBands() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the standard LO1 frequencies for single continuum. */
	public List<Frequency> getContinuumFrequencies() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the standard LO1 frequencies for single continuum with full polarisation. */
	public List<Frequency> getPolarizationFrequencies() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the standard frequencies for solar observations. */
	public List<Frequency> getSolarFrequencies() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the standard LO1 frequencies for VLBI. */
	public List<Frequency> getVLBIFrequencies() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the standard spectral window centre frequencies for VLBI in the given band. */
	public List<Frequency> getVLBISPWCentralFrequencies(int receiverBand) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the number of antennas of the array that can observe with the given setup. */
	public int getNumAntennas(Array array, SpectralSetupParameters spectralSetup) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the nominal number of antennas of the array. */
	public int getNominalNumAntennas(Array array) {
		throw new UnsupportedOperationException("gap");
	}
}
