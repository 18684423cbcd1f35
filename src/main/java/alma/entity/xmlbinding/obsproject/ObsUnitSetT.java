/*
 * Forms a recursive tree for the observing plan. Each node holds a name, its project's ID, a
 * control block, data processing parameters, child nodes of the same type and an array of
 * scheduling block IDs. It supplies the name and project-ref accessors that ObsUnitT leaves
 * abstract.
 */
package alma.entity.xmlbinding.obsproject;

import java.util.ArrayList;
import java.util.List;

/**
 * ObsUnitSetT: Castor bean of a node of the observing plan; its scheduling blocks are referred
 * to by entity ID.
 */
public class ObsUnitSetT extends ObsUnitT {

	private static final long serialVersionUID = 1L;

	private String name;
	private String obsProjectRef;
	private ControlBlockT obsUnitControl;
	private DataProcessingParametersT dataProcessingParameters;
	/**
	 * Child nodes start as an empty list, so a leaf has size 0 rather than null; walking the tree
	 * means recursing into each child's list.
	 */
	private List<ObsUnitSetT> obsUnitSet = new ArrayList<>();
	/**
	 * Unlike the child list, this array starts null, so a node with no scheduling blocks may
	 * return null or an empty array.
	 */
	private String[] schedBlockRef;

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getObsProjectRef() { return obsProjectRef; }

	public void setObsProjectRef(String obsProjectRef) { this.obsProjectRef = obsProjectRef; }

	public ControlBlockT getObsUnitControl() { return obsUnitControl; }

	public void setObsUnitControl(ControlBlockT obsUnitControl) { this.obsUnitControl = obsUnitControl; }

	public DataProcessingParametersT getDataProcessingParameters() { return dataProcessingParameters; }

	public void setDataProcessingParameters(DataProcessingParametersT dataProcessingParameters) { this.dataProcessingParameters = dataProcessingParameters; }

	public List<ObsUnitSetT> getObsUnitSet() { return obsUnitSet; }

	public void setObsUnitSet(List<ObsUnitSetT> obsUnitSet) { this.obsUnitSet = obsUnitSet; }

	public String[] getSchedBlockRef() { return schedBlockRef; }

	public void setSchedBlockRef(String[] schedBlockRef) { this.schedBlockRef = schedBlockRef; }
}
