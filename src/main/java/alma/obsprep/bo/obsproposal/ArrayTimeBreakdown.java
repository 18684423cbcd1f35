/*
 * Holds a proposal's per-array estimated times as a list of beans. getArrayTime wraps each bean,
 * in list order, into an ArrayTime array. The clear and set methods replace that list and fire an
 * arrayTime change whose old value is the previous array.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayTimeBreakdownT;
import alma.entity.xmlbinding.obsproposal.ArrayTimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The estimated times of a proposal broken down by array.
 */
public class ArrayTimeBreakdown extends BusinessObject {

	public ArrayTimeBreakdown(ArrayTimeBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public ArrayTimeBreakdownT getCastorObject() {
		return (ArrayTimeBreakdownT) super.getCastorObject();
	}

	/** @return the times of the arrays. */
	public ArrayTime[] getArrayTime() {
		return getCastorObject().getArrayTime().stream().map(b -> (ArrayTime) wrap(b)).toArray(ArrayTime[]::new);
	}

	public void clearArrayTime() {
		// The old array is built before the clear; built after it, listeners would get an empty
		// array.
		ArrayTime[] old = getArrayTime();
		getCastorObject().getArrayTime().clear();
		firePropertyChange("arrayTime", old, null);
	}

	public void setArrayTime(ArrayTime[] arrayTime) {
		ArrayTime[] old = getArrayTime();
		List<ArrayTimeT> beans = new ArrayList<>();
		// A null array throws NullPointerException here, before the bean is touched; an empty one
		// leaves an empty list.
		for (ArrayTime time : arrayTime) {
			beans.add((ArrayTimeT) adopt(time));
		}
		getCastorObject().setArrayTime(beans);
		firePropertyChange("arrayTime", old, arrayTime);
	}
}
