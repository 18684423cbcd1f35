/*
 * Pairs an arrayName string with its estimated TimeT, and ArrayTimeBreakdownT keeps a list of
 * these; both values stay null until their setters run.
 */
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

import java.io.Serializable;

/**
 * Castor bean of the estimated time on one array.
 */
public class ArrayTimeT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String arrayName;

	private TimeT estimatedTime;

	public String getArrayName() {
		return arrayName;
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public TimeT getEstimatedTime() {
		return estimatedTime;
	}

	public void setEstimatedTime(TimeT estimatedTime) {
		this.estimatedTime = estimatedTime;
	}
}
