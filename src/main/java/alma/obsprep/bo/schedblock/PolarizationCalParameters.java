package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PolarizationCalParametersT;

/**
 * The parameters of the polarization calibration scans.
 */
public class PolarizationCalParameters extends ObservingParameters {

	public PolarizationCalParameters(PolarizationCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new PolarizationCalParameters with its defaults; the scheduling block adds it to itself. */
	public static PolarizationCalParameters createPolarizationCalParameters() {
		PolarizationCalParameters parameters = new PolarizationCalParameters(new PolarizationCalParametersT());
		// initAsNew must run before the object is returned, so that the caller gets the defaults
		// of a new object.
		parameters.initAsNew();
		return parameters;
	}
}
