package alma.obsprep.ot.valdef.obsproject;

/**
 * ScienceGoalValidator.
 */
public class ScienceGoalValidator {
}
