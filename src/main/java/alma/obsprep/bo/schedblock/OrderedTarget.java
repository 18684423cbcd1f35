package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A target at its place in the order of an observing group.
 */
public class OrderedTarget extends BusinessObject {

	public OrderedTarget(OrderedTargetT castorObject) {
		super(castorObject);
	}

	public static OrderedTarget createOrderedTarget() {
		throw new UnsupportedOperationException("gap");
	}

	public void setTarget(Target target) {
		throw new UnsupportedOperationException("gap");
	}
}
