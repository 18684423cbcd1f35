package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * AdvancedSpectralSetupT: Castor bean of the advanced settings of a spectral setup.
 */
public class AdvancedSpectralSetupT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so a new bean reads false and unset looks the same as false.
	 */
	private boolean sideBandSeparation;

	public boolean getSideBandSeparation() { return sideBandSeparation; }

	public void setSideBandSeparation(boolean sideBandSeparation) { this.sideBandSeparation = sideBandSeparation; }
}
