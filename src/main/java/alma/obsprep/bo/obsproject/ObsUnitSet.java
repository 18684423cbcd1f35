package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.List;

/**
 * ObsUnitSet: a node of the observing plan, holding child ObsUnitSets and scheduling blocks.
 */
public class ObsUnitSet extends ObsUnit {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsUnitSet(Object castorObject) {
		super(castorObject);
	}

	public static ObsUnitSet createObsUnitSet() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the control block, e.g. with the array the set requests
	 */
	public ControlBlock getObsUnitControl() {
		throw new UnsupportedOperationException("gap");
	}

	public DataProcessingParameters getDataProcessingParameters() {
		throw new UnsupportedOperationException("gap");
	}

	public ObsUnitSet[] getObsUnitSet() {
		throw new UnsupportedOperationException("gap");
	}

	public void addObsUnitSet(ObsUnitSet obsUnitSet) {
		throw new UnsupportedOperationException("gap");
	}

	public void addObsUnitSet(int index, ObsUnitSet obsUnitSet) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the scheduling blocks directly in this set, resolved through their references
	 */
	public SchedBlock[] getSchedBlock() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	public void addSchedBlock(SchedBlock schedBlock) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the scheduling blocks in this set and all sets below it
	 */
	public List<SchedBlock> findSchedBlocks() throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}
}
