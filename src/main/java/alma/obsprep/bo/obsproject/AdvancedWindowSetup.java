package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AdvancedWindowSetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AdvancedWindowSetup: the expert options of one science spectral window or scan.
 */
public class AdvancedWindowSetup extends BusinessObject {

	/** Windowing function: Hanning. */
	public static final String SMOOTHING_FUNCTION_HANNING = "HANNING";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public AdvancedWindowSetup(AdvancedWindowSetupT castorObject) {
		super(castorObject);
	}

	/** @return new settings: no smoothing (factor 1, Hanning window), image sideband not used */
	static AdvancedWindowSetup createAdvancedWindowSetup() {
		AdvancedWindowSetup bo = new AdvancedWindowSetup(new AdvancedWindowSetupT());
		bo.initAsNew();
		return bo;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		getCastorObject().setSmoothingFactor(1);
		getCastorObject().setSmoothingFunction(SMOOTHING_FUNCTION_HANNING);
	}

	@Override
	public AdvancedWindowSetupT getCastorObject() {
		return (AdvancedWindowSetupT) super.getCastorObject();
	}

	/**
	 * @return true when the image sideband of the window is used as well
	 */
	public boolean getUseImage() {
		return getCastorObject().getUseImage();
	}

	public void setUseImage(boolean useImage) {
		Object old = getUseImage();
		getCastorObject().setUseImage(useImage);
		firePropertyChange("useImage", old, useImage);
	}

	/**
	 * @return the spectral averaging (smoothing) factor
	 */
	public int getSmoothingFactor() {
		return getCastorObject().getSmoothingFactor();
	}

	public void setSmoothingFactor(int smoothingFactor) {
		Object old = getSmoothingFactor();
		getCastorObject().setSmoothingFactor(smoothingFactor);
		firePropertyChange("smoothingFactor", old, smoothingFactor);
	}

	/**
	 * @return the name of the windowing function used for smoothing
	 */
	public String getSmoothingFunction() {
		return getCastorObject().getSmoothingFunction();
	}

	public void setSmoothingFunction(String smoothingFunction) {
		Object old = getSmoothingFunction();
		getCastorObject().setSmoothingFunction(smoothingFunction);
		firePropertyChange("smoothingFunction", old, smoothingFunction);
	}
}
