/*
 * Holds three advanced settings of one spectral window: whether to use the image, a smoothing
 * factor and the name of a smoothing function.
 */
package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * AdvancedWindowSetupT: Castor bean of the advanced settings of a spectral window.
 */
public class AdvancedWindowSetupT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The two primitive fields read false and 0 on a fresh bean, the same as explicit values,
	 * while smoothingFunction starts null.
	 */
	private boolean useImage;
	private int smoothingFactor;
	private String smoothingFunction;

	public boolean getUseImage() { return useImage; }

	public void setUseImage(boolean useImage) { this.useImage = useImage; }

	public int getSmoothingFactor() { return smoothingFactor; }

	public void setSmoothingFactor(int smoothingFactor) { this.smoothingFactor = smoothingFactor; }

	public String getSmoothingFunction() { return smoothingFunction; }

	public void setSmoothingFunction(String smoothingFunction) { this.smoothingFunction = smoothingFunction; }
}
