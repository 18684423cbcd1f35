package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FocusCalParametersT;

/**
 * The parameters of the focus calibration scans.
 */
public class FocusCalParameters extends ObservingParameters {

	public FocusCalParameters(FocusCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new FocusCalParameters with its defaults; the scheduling block adds it to itself. */
	public static FocusCalParameters createFocusCalParameters() {
		FocusCalParameters parameters = new FocusCalParameters(new FocusCalParametersT());
		// initAsNew sets the defaults of a new object; the constructor alone only wraps the given
		// binding object.
		parameters.initAsNew();
		return parameters;
	}
}
