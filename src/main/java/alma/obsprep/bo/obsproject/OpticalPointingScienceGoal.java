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
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the name of the scheduling block the goal produces.
	 */
	public void setSchedBlockName(String schedBlockName) {
		throw new UnsupportedOperationException("gap");
	}
}
