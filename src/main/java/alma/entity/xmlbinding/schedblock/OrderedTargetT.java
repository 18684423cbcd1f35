package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a target placed in the order of an observing group.
 */
public class OrderedTargetT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Independent of list position. It is 0 when unset, and nothing checks for duplicates.
	 */
	private int index;

	private EntityPartReferenceT targetRef;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public EntityPartReferenceT getTargetRef() {
		return targetRef;
	}

	public void setTargetRef(EntityPartReferenceT targetRef) {
		this.targetRef = targetRef;
	}
}
