package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FocusCalParametersT;

/**
 * The parameters of the focus calibration scans.
 */
public class FocusCalParameters extends ObservingParameters {

	public FocusCalParameters(FocusCalParametersT castorObject) {
		super(castorObject);
	}
}
