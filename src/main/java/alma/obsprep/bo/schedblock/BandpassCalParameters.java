package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BandpassCalParametersT;

/**
 * The parameters of the bandpass calibration scans.
 */
public class BandpassCalParameters extends ObservingParameters {

	public BandpassCalParameters(BandpassCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new BandpassCalParameters with its defaults; the scheduling block adds it to itself. */
	static BandpassCalParameters createBandpassCalParameters() {
		BandpassCalParameters parameters = new BandpassCalParameters(new BandpassCalParametersT());
		parameters.initAsNew();
		return parameters;
	}
}
