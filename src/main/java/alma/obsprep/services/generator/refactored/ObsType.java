package alma.obsprep.services.generator.refactored;

/**
 * ObsType: the kind of observation (science or a calibration) a target is observed for.
 */
public enum ObsType {
	SCIENCE,
	PHASE
}
