package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ObsProgram: the Phase 2 programme of a project: its goals and its plan of ObsUnitSets.
 */
public class ObsProgram extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsProgram(Object castorObject) {
		super(castorObject);
	}

	public static ObsProgram createObsProgram() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the top ObsUnitSet of the programme
	 */
	public ObsUnitSet getObsPlan() {
		throw new UnsupportedOperationException("gap");
	}

	public void setObsPlan(ObsUnitSet obsPlan) {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractScienceGoal getAbstractScienceGoal(int index) {
		throw new UnsupportedOperationException("gap");
	}

	public int getAbstractScienceGoalCount() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the goals that are science goals, in list order
	 */
	public ScienceGoal[] getAbstractScienceGoalScienceGoal() {
		throw new UnsupportedOperationException("gap");
	}
}
