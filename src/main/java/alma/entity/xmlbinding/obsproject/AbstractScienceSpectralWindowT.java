package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.UserFrequencyT;

import java.io.Serializable;

/**
 * AbstractScienceSpectralWindowT: Castor bean of what spectral windows and spectral scans have
 * in common.
 */
public abstract class AbstractScienceSpectralWindowT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String transitionName;
	/**
	 * Bandwidth and resolution are null until set. Nothing here checks the resolution against the
	 * bandwidth.
	 */
	private UserFrequencyT bandWidth;
	private UserFrequencyT spectralResolution;
	/**
	 * Null when no advanced settings are stored; check it before reading useImage or the smoothing
	 * fields.
	 */
	private AdvancedWindowSetupT advancedWindowSetup;

	public String getTransitionName() { return transitionName; }

	public void setTransitionName(String transitionName) { this.transitionName = transitionName; }

	public UserFrequencyT getBandWidth() { return bandWidth; }

	public void setBandWidth(UserFrequencyT bandWidth) { this.bandWidth = bandWidth; }

	public UserFrequencyT getSpectralResolution() { return spectralResolution; }

	public void setSpectralResolution(UserFrequencyT spectralResolution) { this.spectralResolution = spectralResolution; }

	public AdvancedWindowSetupT getAdvancedWindowSetup() { return advancedWindowSetup; }

	public void setAdvancedWindowSetup(AdvancedWindowSetupT advancedWindowSetup) { this.advancedWindowSetup = advancedWindowSetup; }

	/** The number of the correlator mode set for the window, null when it follows from bandwidth and resolution. */
	private Integer corrConfigMode;

	/**
	 * May return null, so unboxing the result into an int without a check throws
	 * NullPointerException.
	 */
	public Integer getCorrConfigMode() { return corrConfigMode; }

	public void setCorrConfigMode(Integer corrConfigMode) { this.corrConfigMode = corrConfigMode; }
}
