package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AdvancedSpectralSetup: the expert options of a spectral setup.
 */
public class AdvancedSpectralSetup extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected AdvancedSpectralSetup(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return true when sideband separation (90-degree Walsh switching) is used
	 */
	public boolean getSideBandSeparation() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSideBandSeparation(boolean sideBandSeparation) {
		throw new UnsupportedOperationException("gap");
	}
}
