package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
import alma.entity.xmlbinding.schedblock.FrequencySetupT;
import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.valuetypes.DataRate;

/**
 * A spectral instrument setup: the frequency setup (basebands) and the correlator configuration.
 */
public class SpectralSpec extends AbstractInstrumentSpec {

	/** The data rate last computed; not part of the stored data. */
	private DataRate instantaneousDataRate;

	public SpectralSpec(SpectralSpecT castorObject) {
		super(castorObject);
	}

	@Override
	public SpectralSpecT getCastorObject() {
		return (SpectralSpecT) super.getCastorObject();
	}

	/** @return a new spectral spec with an empty frequency setup and no correlator configuration. */
	private static SpectralSpec createSpectralSpec() {
		SpectralSpec spec = new SpectralSpec(new SpectralSpecT());
		spec.initAsNew();
		// The setup is set after initAsNew, through the setter, so it is adopted and announced
		// like any later change. The correlator configuration stays null until a public factory
		// sets it.
		spec.setFrequencySetup(FrequencySetup.createFrequencySetup());
		return spec;
	}

	public FrequencySetup getFrequencySetup() {
		return wrap(getCastorObject().getFrequencySetup());
	}

	/** Creates a spectral spec with a baseline correlator configuration. */
	public static SpectralSpec createSpectralSpecWithBLCorrelatorConfiguration() {
		SpectralSpec spec = createSpectralSpec();
		spec.setCorrelatorConfiguration(BLCorrelatorConfiguration.createBLCorrelatorConfiguration());
		return spec;
	}

	/** Creates a spectral spec with an ACA correlator configuration. */
	public static SpectralSpec createSpectralSpecWithACACorrelatorConfiguration() {
		SpectralSpec spec = createSpectralSpec();
		spec.setCorrelatorConfiguration(ACACorrelatorConfiguration.createACACorrelatorConfiguration());
		return spec;
	}

	/** The largest number of basebands a spectral spec can have. */
	public static int maxBaseBandCount() {
		// addNewBaseBand refuses a baseband beyond this count.
		return 4;
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setFrequencySetup(FrequencySetup frequencySetup) {
		FrequencySetup old = wrap(getCastorObject().getFrequencySetup());
		getCastorObject().setFrequencySetup((FrequencySetupT) adopt(frequencySetup));
		firePropertyChange("frequencySetup", old, frequencySetup);
	}

	public AbstractCorrelatorConfiguration getAbstractCorrelatorConfiguration() {
		return getCorrelatorConfiguration();
	}

	public AbstractCorrelatorConfiguration getCorrelatorConfiguration() {
		return wrap(getCastorObject().getCorrelatorConfiguration());
	}

	public void setCorrelatorConfiguration(AbstractCorrelatorConfiguration correlatorConfiguration) {
		AbstractCorrelatorConfiguration old = wrap(getCastorObject().getCorrelatorConfiguration());
		getCastorObject().setCorrelatorConfiguration((AbstractCorrelatorConfigurationT) adopt(correlatorConfiguration));
		firePropertyChange("correlatorConfiguration", old, correlatorConfiguration);
	}

	/**
	 * Adds a baseband: a baseband specification in the frequency setup and the matching baseband
	 * configuration in the correlator configuration.
	 * 
	 * @return the new baseband specification
	 */
	public BaseBandSpecification addNewBaseBand() {
		FrequencySetup setup = getFrequencySetup();
		int count = setup.getBaseBandSpecification().length;
		// With 4 basebands a further call throws before anything is added.
		if (count >= maxBaseBandCount()) {
			throw new IllegalStateException("A spectral spec has at most " + maxBaseBandCount() + " basebands");
		}
		// The name follows the current count: with two basebands present the new one is "BB_3".
		BaseBandSpecification baseBand = BaseBandSpecification.createBaseBandSpecification("BB_" + (count + 1));
		setup.addBaseBandSpecification(baseBand);
		// A correlator configuration must be set. It creates the matching baseband config, which
		// refers to the new specification by that specification's part reference.
		AbstractCorrelatorConfiguration configuration = getCorrelatorConfiguration();
		AbstractBaseBandConfig baseBandConfig = configuration.createBaseBandConfig();
		baseBandConfig.getCastorObject().setBaseBandSpecificationRef(baseBand.getEntityPartReference());
		configuration.addBaseBandConfig(baseBandConfig);
		return baseBand;
	}

	/** Tells whether the correlator configuration is one of the ACA correlator. */
	public boolean isACASpectralSpec() {
		return getCorrelatorConfiguration() instanceof ACACorrelatorConfiguration;
	}

	/**
	 * The data rate of the correlator configuration, as last computed; computed for the 12-m array
	 * (the 7-m array with the ACA correlator) when it never was.
	 */
	public DataRate getInstantaneousDataRate() {
		// The field is set only through setInstantaneousDataRate. The update below is relied on to
		// store its result there; if it does not, null is returned, and the next call computes
		// again.
		if (instantaneousDataRate == null) {
			// An ACA correlator configuration is computed for the 7-m array, any other for the
			// 12-m array.
			getCorrelatorConfiguration().getDataRateCalculator().updateDataRateForConfig(getCorrelatorConfiguration(),
					isACASpectralSpec() ? ArrayRequested.SEVEN_M : ArrayRequested.TWELVE_M);
		}
		return instantaneousDataRate;
	}

	/** Keeps the data rate computed for the correlator configuration. */
	void setInstantaneousDataRate(DataRate dataRate) {
		// Kept only in memory; the stored bean does not change.
		this.instantaneousDataRate = dataRate;
	}
}
