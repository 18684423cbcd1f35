package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BandpassCalParametersT;

/**
 * The parameters of the bandpass calibration scans.
 */
public class BandpassCalParameters extends ObservingParameters {

	public BandpassCalParameters(BandpassCalParametersT castorObject) {
		super(castorObject);
	}
}
