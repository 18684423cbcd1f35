package alma.obsprep.bo.obsproject;

import alma.obsprep.services.generator.refactored.ObsType;

/**
 * TargetWithIntent: something a target is generated from (science target parameters, a
 * calibration source or a calibrator query), together with what it is observed for.
 */
public interface TargetWithIntent {

	/**
	 * @return what the target is observed for
	 */
	ObsType getObsType();
}
