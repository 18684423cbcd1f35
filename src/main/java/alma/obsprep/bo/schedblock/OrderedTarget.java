package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A target at its place in the order of an observing group.
 */
public class OrderedTarget extends BusinessObject {

	/** The target, until the group joins the block that holds it. */
	private Target target;

	public OrderedTarget(OrderedTargetT castorObject) {
		super(castorObject);
	}

	@Override
	public OrderedTargetT getCastorObject() {
		return (OrderedTargetT) super.getCastorObject();
	}

	public static OrderedTarget createOrderedTarget() {
		OrderedTarget orderedTarget = new OrderedTarget(new OrderedTargetT());
		orderedTarget.initAsNew();
		return orderedTarget;
	}

	/** The target, found in the block by its reference once the group is in the block. */
	public Target getTarget() {
		SchedBlock sb = getSchedBlock();
		// Until the group is in a block and a reference is set, this returns the target held since
		// setTarget. After that, the reference decides.
		return sb == null || getCastorObject().getTargetRef() == null ? target : sb.findTarget(getCastorObject().getTargetRef());
	}

	public void setTarget(Target target) {
		Target old = getTarget();
		this.target = target;
		// Clears the old reference first, so a target outside this block leaves no stale one.
		// attachTarget sets a new reference only when both are in the same block.
		getCastorObject().setTargetRef(null);
		attachTarget();
		firePropertyChange("target", old, target);
	}

	private SchedBlock getSchedBlock() {
		BusinessObject bo = getParent();
		// The parent is the observing group, and its parent must be the block.
		return bo == null ? null : (SchedBlock) bo.getParent();
	}

	/** Refers to the target once both it and this group are in the same block. */
	void attachTarget() {
		if (target != null && getSchedBlock() != null && target.getSchedBlock() == getSchedBlock()) {
			getCastorObject().setTargetRef(target.getEntityPartReference());
		}
	}
}
