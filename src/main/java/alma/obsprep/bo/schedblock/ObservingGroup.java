package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A group of targets of a scheduling block observed together, in order.
 */
public class ObservingGroup extends BusinessObject {

	public ObservingGroup(ObservingGroupT castorObject) {
		super(castorObject);
	}
}
