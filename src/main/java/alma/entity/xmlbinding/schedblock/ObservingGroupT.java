/*
 * Groups ordered targets under a name and an integer index; the list starts empty and is returned
 * live, so targets can be added through the getter.
 */
package alma.entity.xmlbinding.schedblock;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * Castor bean of an observing group of a scheduling block.
 */
public class ObservingGroupT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive int, 0 until set; no uniqueness across groups is enforced here.
	 */
	private int index;

	private List<OrderedTargetT> orderedTarget = new ArrayList<>();

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<OrderedTargetT> getOrderedTarget() {
		return orderedTarget;
	}

	public void setOrderedTarget(List<OrderedTargetT> orderedTarget) {
		this.orderedTarget = orderedTarget;
	}
}
