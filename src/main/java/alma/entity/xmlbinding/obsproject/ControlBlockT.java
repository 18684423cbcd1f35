package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * ControlBlockT: Castor bean of the control block of an ObsUnitSet.
 */
public class ControlBlockT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain text with no check on its value; null until set.
	 */
	private String arrayRequested;

	public String getArrayRequested() { return arrayRequested; }

	public void setArrayRequested(String arrayRequested) { this.arrayRequested = arrayRequested; }
}
