package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.AdvancedWindowSetupT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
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
	protected AbstractScienceSpectralWindow(AbstractScienceSpectralWindowT castorObject) {
		super(castorObject);
	}

	/**
	 * A new window spans a full baseband (1875 MHz) at the resolution of 1920 channels, with
	 * default advanced settings.
	 */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setBandWidth(UserFrequency.createUserFrequency(1875, Frequency.UNIT_MHZ));
		setSpectralResolution(UserFrequency.createUserFrequency(1875.0 / 1920, Frequency.UNIT_MHZ));
		getCastorObject().setAdvancedWindowSetup((AdvancedWindowSetupT) adopt(AdvancedWindowSetup.createAdvancedWindowSetup()));
	}

	@Override
	public AbstractScienceSpectralWindowT getCastorObject() {
		return (AbstractScienceSpectralWindowT) super.getCastorObject();
	}

	/**
	 * @return the name of the transition the window is set up for
	 */
	public String getTransitionName() {
		return getCastorObject().getTransitionName();
	}

	public void setTransitionName(String transitionName) {
		Object old = getTransitionName();
		getCastorObject().setTransitionName(transitionName);
		firePropertyChange("transitionName", old, transitionName);
	}

	public AdvancedWindowSetup getAdvancedWindowSetup() {
		return wrap(getCastorObject().getAdvancedWindowSetup());
	}

	public CorrConfigMode getCorrConfigMode() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCorrConfigMode(CorrConfigMode corrConfigMode) {
		throw new UnsupportedOperationException("gap");
	}

	public UserFrequency getBandWidth() {
		return wrap(getCastorObject().getBandWidth());
	}

	public void setBandWidth(UserFrequency bandWidth) {
		Object old = getBandWidth();
		getCastorObject().setBandWidth((UserFrequencyT) adopt(bandWidth));
		firePropertyChange("bandWidth", old, bandWidth);
	}

	/**
	 * @return the bandwidth actually covered, as set by the correlator mode
	 */
	public Frequency getEffectiveBandwidth() {
		throw new UnsupportedOperationException("gap");
	}

	public UserFrequency getSpectralResolution() {
		return wrap(getCastorObject().getSpectralResolution());
	}

	public void setSpectralResolution(UserFrequency spectralResolution) {
		Object old = getSpectralResolution();
		getCastorObject().setSpectralResolution((UserFrequencyT) adopt(spectralResolution));
		firePropertyChange("spectralResolution", old, spectralResolution);
	}

	/**
	 * @return the velocity resolution in the sky frame, in km/s, for the given source velocity
	 */
	public double getVelocityResolutionInSky(Velocity velocity) {
		throw new UnsupportedOperationException("gap");
	}
}
