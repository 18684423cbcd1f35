package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedBlockControlT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The execution control of a scheduling block.
 */
public class SchedBlockControl extends BusinessObject {

	public SchedBlockControl(SchedBlockControlT castorObject) {
		super(castorObject);
	}

	/** How many times the block is to be executed. */
	public int getExecutionCount() {
		throw new UnsupportedOperationException("gap");
	}
}
