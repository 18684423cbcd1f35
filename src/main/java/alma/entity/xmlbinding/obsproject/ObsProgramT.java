/*
 * Ties a project's plan to its goals: a name, the root ObsUnitSetT of the observing plan, and a
 * list of goals typed by the abstract AbstractScienceGoalT, so that any goal subclass fits.
 */
package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ObsProgramT: Castor bean of the Phase 2 programme of a project.
 */
public class ObsProgramT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The root of the tree; each ObsUnitSetT holds its children in its own obsUnitSet list.
	 */
	private ObsUnitSetT obsPlan;
	private List<AbstractScienceGoalT> abstractScienceGoal = new ArrayList<>();

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public ObsUnitSetT getObsPlan() { return obsPlan; }

	public void setObsPlan(ObsUnitSetT obsPlan) { this.obsPlan = obsPlan; }

	public List<AbstractScienceGoalT> getAbstractScienceGoal() { return abstractScienceGoal; }

	public void setAbstractScienceGoal(List<AbstractScienceGoalT> abstractScienceGoal) { this.abstractScienceGoal = abstractScienceGoal; }
}
