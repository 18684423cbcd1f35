package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AbstractScienceSpectralWindowT;
import alma.entity.xmlbinding.obsproject.AdvancedWindowSetupT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.services.experts.CorrelatorExpert;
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
		setBandWidth(UserFrequency.createUserFrequency(ScienceSpectralWindow.USABLE_BASEBAND_MHZ, Frequency.UNIT_MHZ));
		setSpectralResolution(UserFrequency.createUserFrequency(ScienceSpectralWindow.USABLE_BASEBAND_MHZ / 1920, Frequency.UNIT_MHZ));
		// Adopted on the bean directly, so no advancedWindowSetup event fires during
		// initialisation.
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

	/**
	 * @return the correlator mode set for the window, else the baseline correlator's mode for its
	 *         bandwidth and resolution with the polarisation products of its spectral setup
	 */
	public CorrConfigMode getCorrConfigMode() {
		Integer number = getCastorObject().getCorrConfigMode();
		// A stored mode number always wins. Null means the mode is derived from the window's
		// settings.
		if (number != null)
			return CorrelatorExpert.getBLInstance().getMode(number);
		// A window not under a SpectralSetupParameters gets DOUBLE polarisation and no Walsh
		// switching.
		SpectralSetupParameters ssp = getParent() instanceof SpectralSetupParameters ? (SpectralSetupParameters) getParent() : null;
		CorrPolarization polarization = ssp == null ? CorrPolarization.DOUBLE : ssp.getCorrPolarization();
		// Walsh switching counts only when an advanced setup exists and sideband separation is on
		// in it.
		boolean walsh = ssp != null && ssp.getAdvancedSpectralSetup() != null && ssp.getAdvancedSpectralSetup().getSideBandSeparation();
		return CorrelatorExpert.getBLInstance().getMode(getBandWidth(), getSpectralResolution(), polarization, walsh);
	}

	public void setCorrConfigMode(CorrConfigMode corrConfigMode) {
		Integer old = getCastorObject().getCorrConfigMode();
		// corrConfigMode must not be null. The event carries mode numbers, not mode objects.
		getCastorObject().setCorrConfigMode(corrConfigMode.getModeNumber());
		firePropertyChange("corrConfigMode", old, corrConfigMode.getModeNumber());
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
		// the correlator delivers 1875 MHz of a 2 GHz baseband
		double mhz = Math.min(getBandWidth().getContentInMHz(), ScienceSpectralWindow.USABLE_BASEBAND_MHZ);
		// For example, a 2000 MHz bandwidth is capped to 1875 MHz, which is 1.875 GHz before
		// conversion to a friendly unit.
		Frequency f = Frequency.createFrequencyGHZ(mhz / 1000);
		return f.convertToFriendlyUnit();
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
		Frequency sky;
		// Any subclass other than ScienceSpectralWindow must be a SpectralScan, or the cast below
		// throws. A scan uses the midpoint of its start and end frequencies.
		if (this instanceof ScienceSpectralWindow) {
			sky = ((ScienceSpectralWindow) this).getOpacityReferenceFrequency(velocity);
		} else {
			SpectralScan scan = (SpectralScan) this;
			sky = Frequency.createFrequencyGHZ((scan.getStartFrequency().getContentInGHz() + scan.getEndFrequency().getContentInGHz()) / 2);
		}
		// dv = c * df / f. For example, 0.5 MHz at 100 GHz gives 299792.458 * 0.0005 / 100, about
		// 1.5 km/s.
		return Velocity.SPEED_OF_LIGHT_KM_S * getSpectralResolution().getContentInGHz() / sky.getContentInGHz();
	}
}
