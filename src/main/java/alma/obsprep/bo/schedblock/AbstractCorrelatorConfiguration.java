package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.valuetypes.DataRate;
import alma.valuetypes.Time;

/**
 * The configuration of a correlator (baseline or ACA) for a spectral spec.
 */
public abstract class AbstractCorrelatorConfiguration extends BusinessObject {

	/**
	 * Computes the data rate of a correlator configuration for an array.
	 */
	public interface DataRateCalculator {
		/**
		 * Recomputes the data rate of the configuration for the given array and stores it in the
		 * spectral spec.
		 */
		void updateDataRateForConfig(AbstractCorrelatorConfiguration configuration, ArrayRequested array);
	}

	/** A TDM window has at most 256 channels (one polarisation product) over its full 1875 MHz. */
	private static final int TDM_MAX_CHANNELS = 256;
	/**
	 * The 0.1% margin lets a window whose bandwidth falls just short of the full usable baseband
	 * still count as spanning it.
	 */
	private static final double TDM_MIN_BANDWIDTH_MHZ = ScienceSpectralWindow.USABLE_BASEBAND_MHZ * 0.999;

	protected AbstractCorrelatorConfiguration(AbstractCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractCorrelatorConfigurationT getCastorObject() {
		return (AbstractCorrelatorConfigurationT) super.getCastorObject();
	}

	/** A new configuration has zero integration and channel average durations. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Both durations start at zero, so dataRate throws until each is set to a positive time;
		// adopt attaches each value to this configuration.
		getCastorObject().setIntegrationDuration((TimeT) adopt(Time.createTime()));
		getCastorObject().setChannelAverageDuration((TimeT) adopt(Time.createTime()));
	}

	/** @return a new, empty baseband configuration of this correlator. */
	abstract AbstractBaseBandConfig createBaseBandConfig();

	/** Adds the configuration of a baseband. */
	void addBaseBandConfig(AbstractBaseBandConfig baseBandConfig) {
		// The event's old value is null because this adds a baseband configuration rather than
		// replacing one.
		getCastorObject().getBaseBandConfig().add((AbstractBaseBandConfigT) adopt(baseBandConfig));
		firePropertyChange("baseBandConfig", null, baseBandConfig);
	}

	/** The APC data set choices. */
	public static String[] getKnownAPCDataSetsList() {
		// A new array is built on each call, so a caller changing it cannot alter the choices.
		return new String[] { "AP_UNCORRECTED", "AP_CORRECTED", "AP_MIXED" };
	}

	/** The choices of the correlator CAM mode. */
	public static String[] getKnownCAMList() {
		return new String[] { "NORMAL", "FAST" };
	}

	public void setAPCDataSets(String apcDataSets) {
		String old = getCastorObject().getAPCDataSets();
		getCastorObject().setAPCDataSets(apcDataSets);
		firePropertyChange("APCDataSets", old, apcDataSets);
	}

	public void setCAM(String cam) {
		String old = getCastorObject().getCAM();
		getCastorObject().setCAM(cam);
		firePropertyChange("CAM", old, cam);
	}

	public AbstractBaseBandConfig[] getBaseBandConfig() {
		// Returns a new array of wrappers; reordering it leaves the stored baseband configurations
		// unchanged.
		return getCastorObject().getBaseBandConfig().stream().map(b -> (AbstractBaseBandConfig) wrap(b))
				.toArray(AbstractBaseBandConfig[]::new);
	}

	/**
	 * Tells whether the configuration uses time division mode: it has spectral windows, and each
	 * spans a whole baseband with few channels.
	 */
	public boolean isTDM() {
		// Stays false until some window passes, so a configuration without windows is not TDM.
		boolean any = false;
		for (AbstractBaseBandConfig bb : getBaseBandConfig()) {
			for (SpectralWindowI w : bb.getSpectralWindow()) {
				AbstractSpectralWindow window = (AbstractSpectralWindow) w;
				// One window with too many channels, or a narrow or missing bandwidth, makes the
				// whole configuration non-TDM.
				if (window.getEffectiveNumberOfChannels() > TDM_MAX_CHANNELS
						|| window.getEffectiveBandwidth() == null || window.getEffectiveBandwidth().getContentInMHz() < TDM_MIN_BANDWIDTH_MHZ) {
					return false;
				}
				any = true;
			}
		}
		return any;
	}

	/** The time over which the correlator integrates one data point. */
	public Time getIntegrationDuration() {
		return wrap(getCastorObject().getIntegrationDuration());
	}

	public Time getChannelAverageDuration() {
		return wrap(getCastorObject().getChannelAverageDuration());
	}

	public void setIntegrationDuration(Time integrationDuration) {
		Time old = wrap(getCastorObject().getIntegrationDuration());
		getCastorObject().setIntegrationDuration((TimeT) adopt(integrationDuration));
		firePropertyChange("integrationDuration", old, integrationDuration);
	}

	public void setChannelAverageDuration(Time channelAverageDuration) {
		Time old = wrap(getCastorObject().getChannelAverageDuration());
		getCastorObject().setChannelAverageDuration((TimeT) adopt(channelAverageDuration));
		firePropertyChange("channelAverageDuration", old, channelAverageDuration);
	}

	/**
	 * The calculator that keeps the data rate of a configuration for an array in its spectral spec.
	 */
	public DataRateCalculator getDataRateCalculator() {
		// The lambda works on its argument, not on this configuration; that argument's parent must
		// be a SpectralSpec or it throws.
		return (configuration, array) -> {
			if (!(configuration.getParent() instanceof SpectralSpec)) {
				throw new IllegalStateException("The correlator configuration belongs to no spectral spec");
			}
			((SpectralSpec) configuration.getParent()).setInstantaneousDataRate(dataRate(configuration, array));
		};
	}

	/**
	 * The rate at which the correlator writes the data of the configuration on the array: per
	 * integration the spectra of all windows, 8 bytes per channel and polarisation product for each
	 * baseline (none on the total power array) and 4 bytes for each antenna's autocorrelation; per
	 * channel average one such point per window and product.
	 */
	static DataRate dataRate(AbstractCorrelatorConfiguration c, ArrayRequested array) {
		Time integration = c.getIntegrationDuration(), average = c.getChannelAverageDuration();
		// Missing, zero or negative durations are rejected here, before they can divide below.
		if (integration == null || integration.getSecs() <= 0.0 || average == null || average.getSecs() <= 0.0) {
			throw new IllegalStateException("The correlator configuration has no integration or channel average duration");
		}
		// Any array other than TWELVE_M and SEVEN_M is given the antenna count of the total power
		// array.
		int antennas = AlmaCapabilities.getInstance().getNominalNumAntennas(
				array == ArrayRequested.TWELVE_M ? Array.ARRAY_12M : array == ArrayRequested.SEVEN_M ? Array.ARRAY_7M : Array.ARRAY_TP);
		// Every antenna pair is a baseline: 10 antennas give 10 * 9 / 2 = 45; the total power
		// array has none and keeps only autocorrelations.
		double baselines = array == ArrayRequested.TP_ARRAY ? 0 : antennas * (antennas - 1) / 2.0;
		double channels = 0, points = 0;
		for (AbstractBaseBandConfig bb : c.getBaseBandConfig()) {
			for (SpectralWindowI w : bb.getSpectralWindow()) {
				AbstractSpectralWindow window = (AbstractSpectralWindow) w;
				// Without a record, two products are assumed; "XX,XY,YX,YY" counts 4.
				int products = window.getPolnProducts() == null ? 2 : window.getPolnProducts().split(",").length;
				channels += window.getEffectiveNumberOfChannels() * products;
				points += products;
			}
		}
		// With 10 antennas: 45 * 8 + 10 * 4 = 400 bytes per channel and product.
		double bytesPerPoint = baselines * 8 + antennas * 4;
		// One window of 256 channels and 2 products, 1 s integration, 0.5 s average: 400 * (512 /
		// 1 + 2 / 0.5) = 206400 bytes per second.
		double bytesPerSecond = bytesPerPoint * (channels / integration.getSecs() + points / average.getSecs());
		// MB here is 10^6 bytes, so 206400 bytes per second gives 0.2064 MB/s.
		return DataRate.createDataRate(bytesPerSecond / 1e6, DataRate.UNIT_MB_S);
	}
}
