package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SchedBlockControlT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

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

	/**
	 * Package-private: SchedBlock.initAsNew is the caller that gives every new block its control.
	 */
	static SchedBlockControl createSchedBlockControl() {
		SchedBlockControl control = new SchedBlockControl(new SchedBlockControlT());
		control.initAsNew();
		return control;
	}

	/** How many times the block is to be executed. */
	public int getExecutionCount() {
		return getCastorObject().getExecutionCount();
	}

	public void setExecutionCount(int executionCount) {
		// Old and new counts are boxed into the event; listeners compare them as Integer values.
		int old = getExecutionCount();
		getCastorObject().setExecutionCount(executionCount);
		firePropertyChange("executionCount", old, executionCount);
	}

	/** The longest time one execution of the block may take. */
	public Time getSBMaximumTime() {
		return wrap(getCastorObject().getSBMaximumTime());
	}

	public void setSBMaximumTime(Time maximumTime) {
		Time old = getSBMaximumTime();
		getCastorObject().setSBMaximumTime((TimeT) adopt(maximumTime));
		// Listeners must use the property name exactly as written here, "sBMaximumTime".
		firePropertyChange("sBMaximumTime", old, maximumTime);
	}

	/** The expected length of one execution of the block. */
	public Time getEstimatedExecutionTime() {
		return wrap(getCastorObject().getEstimatedExecutionTime());
	}

	public void setEstimatedExecutionTime(Time executionTime) {
		Time old = getEstimatedExecutionTime();
		getCastorObject().setEstimatedExecutionTime((TimeT) adopt(executionTime));
		// The old value is wrapped before replacing the bean, so both reach listeners.
		firePropertyChange("estimatedExecutionTime", old, executionTime);
	}
}
