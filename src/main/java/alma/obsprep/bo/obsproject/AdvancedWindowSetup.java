package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AdvancedWindowSetup: the expert options of one science spectral window or scan.
 */
public class AdvancedWindowSetup extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected AdvancedWindowSetup(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return true when the image sideband of the window is used as well
	 */
	public boolean getUseImage() {
		throw new UnsupportedOperationException("gap");
	}

	public void setUseImage(boolean useImage) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the spectral averaging (smoothing) factor
	 */
	public int getSmoothingFactor() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSmoothingFactor(int smoothingFactor) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the name of the windowing function used for smoothing
	 */
	public String getSmoothingFunction() {
		throw new UnsupportedOperationException("gap");
	}
}
