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

	@Override
	public SchedBlockControlT getCastorObject() {
		return (SchedBlockControlT) super.getCastorObject();
	}

	static SchedBlockControl createSchedBlockControl() {
		SchedBlockControl control = new SchedBlockControl(new SchedBlockControlT());
		control.initAsNew();
		return control;
	}

	/** How many times the block is to be executed. */
	public int getExecutionCount() {
		return getCastorObject().getExecutionCount();
	}
}
