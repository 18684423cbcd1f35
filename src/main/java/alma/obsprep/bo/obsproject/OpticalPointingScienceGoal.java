package alma.obsprep.bo.obsproject;

/**
 * OpticalPointingScienceGoal: a goal that produces an optical pointing scheduling block.
 */
public class OpticalPointingScienceGoal extends AbstractScienceGoal {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public OpticalPointingScienceGoal(alma.entity.xmlbinding.obsproject.OpticalPointingScienceGoalT castorObject) {
		super(castorObject);
	}

	public static OpticalPointingScienceGoal createOpticalPointingScienceGoal() {
		OpticalPointingScienceGoal goal = new OpticalPointingScienceGoal(new alma.entity.xmlbinding.obsproject.OpticalPointingScienceGoalT());
		goal.initAsNew();
		return goal;
	}

	/**
	 * Sets the name of the scheduling block the goal produces.
	 */
	public void setSchedBlockName(String schedBlockName) {
		// The cast holds because the only constructor takes an OpticalPointingScienceGoalT. The
		// cast is needed because this class does not narrow getCastorObject.
		alma.entity.xmlbinding.obsproject.OpticalPointingScienceGoalT bean = (alma.entity.xmlbinding.obsproject.OpticalPointingScienceGoalT) getCastorObject();
		// The old name is read before the change, so the event carries it.
		String old = bean.getSchedBlockName();
		bean.setSchedBlockName(schedBlockName);
		firePropertyChange("schedBlockName", old, schedBlockName);
	}
}
