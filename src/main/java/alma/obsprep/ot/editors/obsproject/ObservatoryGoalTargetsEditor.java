package alma.obsprep.ot.editors.obsproject;

/**
 * Editor of the calibrator targets of an observatory goal.
 */
public class ObservatoryGoalTargetsEditor {
}
