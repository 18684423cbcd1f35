package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a baseband configuration. Its centre frequency is given in the sky frame;
 * with a two-sideband receiver it lies in the lower or upper sideband of the first LO, and with
 * 90-degree Walsh switching both sidebands may be kept.
 */
public abstract class AbstractSpectralWindow extends BusinessObject implements SpectralWindowI {

	/** Sideband of a window: below the first LO. */
	public static final String SIDEBAND_LSB = "LSB";
	/** Sideband of a window: above the first LO. */
	public static final String SIDEBAND_USB = "USB";

	/** The science window this window was built from, while the goal is at hand. */
	private ScienceSpectralWindow scienceSpectralWindow;

	protected AbstractSpectralWindow(AbstractSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractSpectralWindowT getCastorObject() {
		return (AbstractSpectralWindowT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		// The old name is read before the change so the event carries the value it replaces.
		String old = getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	/** The centre of the window in the sky frame. */
	public Frequency getCenterFrequency() {
		return wrap(getCastorObject().getCenterFrequency());
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		Frequency old = getCenterFrequency();
		// adopt attaches the frequency to this window before the castor object stores it.
		getCastorObject().setCenterFrequency((FrequencyT) adopt(centerFrequency));
		firePropertyChange("centerFrequency", old, centerFrequency);
	}

	/** The usable bandwidth of the window. */
	public Frequency getEffectiveBandwidth() {
		return wrap(getCastorObject().getEffectiveBandwidth());
	}

	public void setEffectiveBandwidth(Frequency effectiveBandwidth) {
		Frequency old = getEffectiveBandwidth();
		getCastorObject().setEffectiveBandwidth((FrequencyT) adopt(effectiveBandwidth));
		firePropertyChange("effectiveBandwidth", old, effectiveBandwidth);
	}

	public int getEffectiveNumberOfChannels() {
		return getCastorObject().getEffectiveNumberOfChannels();
	}

	public void setEffectiveNumberOfChannels(int channels) {
		int old = getEffectiveNumberOfChannels();
		getCastorObject().setEffectiveNumberOfChannels(channels);
		firePropertyChange("effectiveNumberOfChannels", old, channels);
	}

	public void setSpectralAveragingFactor(int spectralAveragingFactor) {
		int old = getCastorObject().getSpectralAveragingFactor();
		getCastorObject().setSpectralAveragingFactor(spectralAveragingFactor);
		firePropertyChange("spectralAveragingFactor", old, spectralAveragingFactor);
	}

	@Override
	public int getSpectralAveragingFactor() {
		return getCastorObject().getSpectralAveragingFactor();
	}

	/** The sideband of the first LO the window lies in, {@link #SIDEBAND_LSB} or {@link #SIDEBAND_USB}. */
	public String getSideBand() {
		return getCastorObject().getSideBand();
	}

	public void setSideBand(String sideBand) {
		String old = getSideBand();
		getCastorObject().setSideBand(sideBand);
		firePropertyChange("sideBand", old, sideBand);
	}

	/** The polarisation products correlated, e.g. "XX,YY". */
	public String getPolnProducts() {
		return getCastorObject().getPolnProducts();
	}

	public void setPolnProducts(String polnProducts) {
		String old = getPolnProducts();
		getCastorObject().setPolnProducts(polnProducts);
		firePropertyChange("polnProducts", old, polnProducts);
	}

	/** The smoothing function, e.g. "HANNING". */
	public void setWindowFunction(String windowFunction) {
		String old = getCastorObject().getWindowFunction();
		getCastorObject().setWindowFunction(windowFunction);
		firePropertyChange("windowFunction", old, windowFunction);
	}

	public void addChannelAverageRegion(ChannelAverageRegion region) {
		getCastorObject().getChannelAverageRegion().add((ChannelAverageRegionT) adopt(region));
		firePropertyChange("channelAverageRegion", null, region);
	}

	/** The first LO of the spectral spec the window belongs to, or null. */
	private Frequency getLO1() {
		// Climbs to the nearest SpectralSpec ancestor; a window outside any spec, or in one
		// without a frequency setup, has no LO.
		for (BusinessObject bo = getParent(); bo != null; bo = bo.getParent()) {
			if (bo instanceof SpectralSpec) {
				FrequencySetup setup = ((SpectralSpec) bo).getFrequencySetup();
				return setup == null ? null : setup.getLO1Frequency();
			}
		}
		return null;
	}

	/**
	 * The sky frequency of the window in the lower sideband: its centre when it lies below the
	 * first LO, else its image mirrored about the LO.
	 */
	public Frequency getSkyFrequencyLSB() {
		Frequency centre = getCenterFrequency();
		Frequency lo1 = getLO1();
		// Without a positive LO there is nothing to mirror about, so the centre is returned as it
		// is.
		if (lo1 == null || lo1.getContentInGHz() <= 0.0 || centre.isLessThanOrEqualTo(lo1)) {
			return centre;
		}
		// Mirrors an upper-sideband centre about the LO: LO 100 GHz and centre 104 GHz give 2 *
		// 100 - 104 = 96 GHz.
		return lo1.multiply(2.0).minus(centre);
	}

	/**
	 * Links the window with the science window it is built from.
	 */
	public void setScienceSpectralWindow(ScienceSpectralWindow ssw) {
		// Only the identifier is stored in the castor object; the field is an in-memory link that
		// getScienceSpectralWindow rebuilds from it.
		scienceSpectralWindow = ssw;
		getCastorObject().setScienceSpectralWindowId(ssw == null ? null : ssw.getUUID());
	}

	/**
	 * The science window this window was built from: the one linked to it, or the window of the
	 * goal the scheduling block was generated for with the recorded identifier; null for none.
	 */
	@Override
	public ScienceSpectralWindow getScienceSpectralWindow() {
		String id = getCastorObject().getScienceSpectralWindowId();
		// A held link wins; without an identifier there is nothing to look up.
		if (scienceSpectralWindow != null || id == null) {
			return scienceSpectralWindow;
		}
		BusinessObject bo = getParent();
		while (bo != null && !(bo instanceof SchedBlock)) {
			bo = bo.getParent();
		}
		ScienceGoal goal = bo == null || ((SchedBlock) bo).getSbGenerationContext() == null ? null
				: ((SchedBlock) bo).getSbGenerationContext().getGoal();
		if (goal != null) {
			// The search does not stop at a match, so with duplicate identifiers the last one
			// wins; the found window is kept so later calls skip the search.
			for (ScienceSpectralWindow ssw : goal.getSpectralSetupParameters().getScienceSpectralWindow()) {
				if (id.equals(ssw.getUUID())) {
					scienceSpectralWindow = ssw;
				}
			}
		}
		return scienceSpectralWindow;
	}

	/** The window itself describes both sidebands. */
	@Override
	public AbstractSpectralWindow getLSB() {
		return this;
	}

	/** The sidebands kept; without a record only the window's own sideband. */
	@Override
	public SideBandUse getSideBandUse() {
		String use = getCastorObject().getSideBandUse();
		if (use != null) {
			// valueOf throws IllegalArgumentException for a stored name that is no SideBandUse
			// constant.
			return SideBandUse.valueOf(use);
		}
		// Any sideband other than "USB", including none, is taken as LSB.
		return SIDEBAND_USB.equals(getSideBand()) ? SideBandUse.USB : SideBandUse.LSB;
	}

	@Override
	public void changeSideBandUse(SideBandUse use) {
		SideBandUse old = getSideBandUse();
		// use must not be null; its constant name is what is stored.
		getCastorObject().setSideBandUse(use.name());
		firePropertyChange("sideBandUse", old, use);
	}
}
