package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

/**
 * AbstractScienceSpectralWindow: what spectral windows and spectral scans of a spectral setup
 * have in common.
 */
public abstract class AbstractScienceSpectralWindow extends BusinessObject {

	/**
	 * Whether this window was the representative one when the spectral setup stored it away on a
	 * change of setup type.
	 */
	public boolean isRepresentativeBeforeWindowClear = false;

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected AbstractScienceSpectralWindow(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the name of the transition the window is set up for
	 */
	public String getTransitionName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setTransitionName(String transitionName) {
		throw new UnsupportedOperationException("gap");
	}

	public AdvancedWindowSetup getAdvancedWindowSetup() {
		throw new UnsupportedOperationException("gap");
	}

	public CorrConfigMode getCorrConfigMode() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCorrConfigMode(CorrConfigMode corrConfigMode) {
		throw new UnsupportedOperationException("gap");
	}

	public UserFrequency getBandWidth() {
		throw new UnsupportedOperationException("gap");
	}

	public void setBandWidth(UserFrequency bandWidth) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the bandwidth actually covered, as set by the correlator mode
	 */
	public Frequency getEffectiveBandwidth() {
		throw new UnsupportedOperationException("gap");
	}

	public UserFrequency getSpectralResolution() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSpectralResolution(UserFrequency spectralResolution) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the velocity resolution in the sky frame, in km/s, for the given source velocity
	 */
	public double getVelocityResolutionInSky(Velocity velocity) {
		throw new UnsupportedOperationException("gap");
	}
}
