package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingCalParametersT;

/**
 * The parameters of the pointing calibration scans.
 */
public class PointingCalParameters extends ObservingParameters {

	public PointingCalParameters(PointingCalParametersT castorObject) {
		super(castorObject);
	}

	/** Creates new PointingCalParameters with its defaults; the scheduling block adds it to itself. */
	public static PointingCalParameters createPointingCalParameters() {
		PointingCalParameters parameters = new PointingCalParameters(new PointingCalParametersT());
		// initAsNew gives the new parameters their defaults; the constructor alone only wraps the
		// binding object.
		parameters.initAsNew();
		return parameters;
	}
}
