package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean of the time estimates broken down by array.
 */
public class ArrayTimeBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty. The getter returns the live list, and the setter may replace it with null.
	 */
	private List<ArrayTimeT> arrayTime = new ArrayList<>();

	public List<ArrayTimeT> getArrayTime() {
		return arrayTime;
	}

	public void setArrayTime(List<ArrayTimeT> arrayTime) {
		this.arrayTime = arrayTime;
	}
}
