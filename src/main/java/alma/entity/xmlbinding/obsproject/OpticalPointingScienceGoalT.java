package alma.entity.xmlbinding.obsproject;

/**
 * OpticalPointingScienceGoalT: Castor bean of an optical pointing goal.
 */
public class OpticalPointingScienceGoalT extends AbstractScienceGoalT {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until set. Nothing here ties it to a scheduling block reference.
	 */
	private String schedBlockName;

	public String getSchedBlockName() { return schedBlockName; }

	public void setSchedBlockName(String schedBlockName) { this.schedBlockName = schedBlockName; }
}
