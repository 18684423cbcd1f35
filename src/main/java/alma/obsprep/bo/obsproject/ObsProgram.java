package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AbstractScienceGoalT;
import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ObsProgram: the Phase 2 programme of a project: its goals and its plan of ObsUnitSets.
 */
public class ObsProgram extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ObsProgram(ObsProgramT castorObject) {
		super(castorObject);
	}

	/** @return a new programme whose plan is one empty ObsUnitSet */
	public static ObsProgram createObsProgram() {
		ObsProgram program = new ObsProgram(new ObsProgramT());
		program.initAsNew();
		return program;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// setObsPlan also fires a property change for the new plan.
		setObsPlan(ObsUnitSet.createObsUnitSet());
	}

	@Override
	public ObsProgramT getCastorObject() {
		return (ObsProgramT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	/**
	 * @return the top ObsUnitSet of the programme
	 */
	public ObsUnitSet getObsPlan() {
		return wrap(getCastorObject().getObsPlan());
	}

	public void setObsPlan(ObsUnitSet obsPlan) {
		ObsUnitSet old = getObsPlan();
		getCastorObject().setObsPlan((ObsUnitSetT) adopt(obsPlan));
		firePropertyChange("obsPlan", old, obsPlan);
	}

	public AbstractScienceGoal[] getAbstractScienceGoal() {
		// Each call builds a new array of wrapped goals, so changing the array leaves the
		// programme unchanged.
		return getCastorObject().getAbstractScienceGoal().stream().map(b -> (AbstractScienceGoal) wrap(b))
				.toArray(AbstractScienceGoal[]::new);
	}

	public AbstractScienceGoal getAbstractScienceGoal(int index) {
		// The index runs from 0 to count−1; outside that range List.get throws
		// IndexOutOfBoundsException.
		return wrap(getCastorObject().getAbstractScienceGoal().get(index));
	}

	public int getAbstractScienceGoalCount() {
		return getCastorObject().getAbstractScienceGoal().size();
	}

	/** Adds a goal to the programme at the given position. */
	public void addAbstractScienceGoal(int index, AbstractScienceGoal goal) {
		// The index may run from 0 to the count inclusive; the count appends. The event has no old
		// value because a list insertion replaces nothing.
		getCastorObject().getAbstractScienceGoal().add(index, (AbstractScienceGoalT) adopt(goal));
		firePropertyChange("abstractScienceGoal", null, goal);
	}

	public void removeAbstractScienceGoal(AbstractScienceGoal goal) {
		// The goal is matched by its bean. If the goal is not in the programme, the list is left
		// unchanged but the event still fires.
		getCastorObject().getAbstractScienceGoal().remove(goal.getCastorObject());
		firePropertyChange("abstractScienceGoal", goal, null);
	}

	/**
	 * @return the goals that are science goals, in list order
	 */
	public ScienceGoal[] getAbstractScienceGoalScienceGoal() {
		// Only science goals are kept, in the same order as the goal list.
		return AbstractScienceGoal.scienceGoals(getAbstractScienceGoal());
	}
}
