package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A group of targets of a scheduling block observed together, in order. Group 1 holds the
 * initial calibrations, the groups after it the science targets with their calibrators.
 */
public class ObservingGroup extends BusinessObject {

	public ObservingGroup(ObservingGroupT castorObject) {
		super(castorObject);
	}

	@Override
	public ObservingGroupT getCastorObject() {
		return (ObservingGroupT) super.getCastorObject();
	}

	/**
	 * @param index the index of the group, from 1
	 * @param name e.g. "Calibrators"
	 */
	public static ObservingGroup createObservingGroup(int index, String name) {
		ObservingGroup group = new ObservingGroup(new ObservingGroupT());
		group.initAsNew();
		group.getCastorObject().setIndex(index);
		group.getCastorObject().setName(name);
		return group;
	}

	public int getIndex() {
		return getCastorObject().getIndex();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	/** Adds a target at the end of the order. */
	public void addOrderedTarget(OrderedTarget orderedTarget) {
		// The index is the list size before adding, so targets are numbered from 0 in the order
		// added: the first gets 0, the third 2. Groups themselves count from 1.
		orderedTarget.getCastorObject().setIndex(getCastorObject().getOrderedTarget().size());
		getCastorObject().getOrderedTarget().add((OrderedTargetT) adopt(orderedTarget));
		firePropertyChange("orderedTarget", null, orderedTarget);
	}

	public OrderedTarget[] getOrderedTarget() {
		return getCastorObject().getOrderedTarget().stream().map(b -> (OrderedTarget) wrap(b)).toArray(OrderedTarget[]::new);
	}

	/** Lets the ordered targets refer to their targets in the block the group joined. */
	void attachTargets() {
		for (OrderedTarget t : getOrderedTarget()) {
			t.attachTarget();
		}
	}
}
