package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ControlBlockT;
import alma.entity.xmlbinding.obsproject.DataProcessingParametersT;
import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * ObsUnitSet: a node of the observing plan, holding child ObsUnitSets and scheduling blocks.
 * Scheduling blocks are documents of their own: the bean holds their entity IDs, and the set is
 * the parent of each scheduling block linked to it.
 */
public class ObsUnitSet extends ObsUnit {

	/** The scheduling blocks linked to this set, by entity ID. */
	private final Map<String, SchedBlock> schedBlocks = new HashMap<>();

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ObsUnitSet(ObsUnitSetT castorObject) {
		super(castorObject);
	}

	public static ObsUnitSet createObsUnitSet() {
		ObsUnitSet set = new ObsUnitSet(new ObsUnitSetT());
		set.initAsNew();
		return set;
	}

	/** A new set requests the 12 m array and has empty data processing parameters. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		ControlBlockT control = new ControlBlockT();
		control.setArrayRequested(ControlBlock.ARRAYREQUESTED_TWELVE_M);
		getCastorObject().setObsUnitControl(control);
		getCastorObject().setDataProcessingParameters((DataProcessingParametersT) adopt(DataProcessingParameters.createDataProcessingParameters()));
	}

	@Override
	public ObsUnitSetT getCastorObject() {
		return (ObsUnitSetT) super.getCastorObject();
	}

	/**
	 * @return the control block, e.g. with the array the set requests
	 */
	public ControlBlock getObsUnitControl() {
		return wrap(getCastorObject().getObsUnitControl());
	}

	public DataProcessingParameters getDataProcessingParameters() {
		return wrap(getCastorObject().getDataProcessingParameters());
	}

	public ObsUnitSet[] getObsUnitSet() {
		// Each call builds a new array of wrapped children.
		return getCastorObject().getObsUnitSet().stream().map(b -> (ObsUnitSet) wrap(b)).toArray(ObsUnitSet[]::new);
	}

	public void addObsUnitSet(ObsUnitSet obsUnitSet) {
		// Appends the set as the last child.
		addObsUnitSet(getCastorObject().getObsUnitSet().size(), obsUnitSet);
	}

	public void addObsUnitSet(int index, ObsUnitSet obsUnitSet) {
		// The index may run from 0 to the number of children inclusive.
		getCastorObject().getObsUnitSet().add(index, (ObsUnitSetT) adopt(obsUnitSet));
		firePropertyChange("obsUnitSet", null, obsUnitSet);
	}

	/**
	 * @return the scheduling blocks directly in this set, resolved through their references
	 * @throws UnknownEntityException when a scheduling block referred to is not linked to the set
	 */
	public SchedBlock[] getSchedBlock() throws UnknownEntityException {
		// The bean may hold no reference array at all; that gives an empty result.
		String[] refs = getCastorObject().getSchedBlockRef();
		SchedBlock[] result = new SchedBlock[refs == null ? 0 : refs.length];
		for (int i = 0; i < result.length; i++) {
			// A reference with no linked block throws, so the result is never partly filled.
			result[i] = schedBlocks.get(refs[i]);
			if (result[i] == null)
				throw new UnknownEntityException();
		}
		return result;
	}

	public void removeObsUnitSet(ObsUnitSet obsUnitSet) {
		// The child is matched by its bean. Blocks linked to the child stay in the child's own
		// map.
		getCastorObject().getObsUnitSet().remove(obsUnitSet.getCastorObject());
		firePropertyChange("obsUnitSet", obsUnitSet, null);
	}

	public void addSchedBlock(SchedBlock schedBlock) {
		// ArrayUtils.add turns a missing array into a one-element array. Adding a block already
		// present repeats its ID, while the map keeps one entry per ID.
		getCastorObject().setSchedBlockRef(ArrayUtils.add(getCastorObject().getSchedBlockRef(), schedBlock.getEntityID()));
		// The reference and the link are both set, so getSchedBlock can resolve the new block.
		link(schedBlock);
		firePropertyChange("schedBlock", null, schedBlock);
	}

	public void removeSchedBlock(SchedBlock schedBlock) {
		// ArrayUtils.removeElement drops only the first occurrence of the ID, and leaves a missing
		// array missing.
		getCastorObject().setSchedBlockRef(ArrayUtils.removeElement(getCastorObject().getSchedBlockRef(), schedBlock.getEntityID()));
		schedBlocks.remove(schedBlock.getEntityID());
		firePropertyChange("schedBlock", schedBlock, null);
	}

	private void link(SchedBlock schedBlock) {
		schedBlocks.put(schedBlock.getEntityID(), schedBlock);
		// Adopting makes this set the block's parent.
		adopt(schedBlock);
	}

	/**
	 * Links the scheduling blocks this set and the sets below it refer to, found among the given
	 * documents.
	 */
	public void resolveSchedBlocks(ReferenceablesMap documents) {
		String[] refs = getCastorObject().getSchedBlockRef();
		for (String ref : refs == null ? new String[0] : refs) {
			BusinessObject document = documents.get(ref);
			// A missing document, or one that is not a scheduling block, leaves the reference
			// unresolved. getSchedBlock then throws for it.
			if (document instanceof SchedBlock)
				link((SchedBlock) document);
		}
		// Children are resolved too, so one call on the plan covers the whole tree.
		for (ObsUnitSet child : getObsUnitSet())
			child.resolveSchedBlocks(documents);
	}

	/**
	 * @return the scheduling blocks in this set and all sets below it
	 */
	public List<SchedBlock> findSchedBlocks() throws UnknownEntityException {
		// Depth-first order: this set's blocks, then each child's blocks in child order. Any
		// unresolved reference in the tree throws.
		List<SchedBlock> result = new ArrayList<>(List.of(getSchedBlock()));
		for (ObsUnitSet child : getObsUnitSet())
			result.addAll(child.findSchedBlocks());
		return result;
	}

	/** @return this set or the set below it with the given entity ID, or null */
	ObsUnitSet findObsUnitSet(String entityID) {
		// Depth-first search; the first match wins. A null ID throws.
		if (entityID.equals(getEntityID()))
			return this;
		for (ObsUnitSet child : getObsUnitSet()) {
			ObsUnitSet found = child.findObsUnitSet(entityID);
			if (found != null)
				return found;
		}
		return null;
	}
}
