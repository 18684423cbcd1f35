package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.valuetypes.DataRate;

/**
 * A spectral instrument setup: the frequency setup (basebands) and the correlator configuration.
 */
public class SpectralSpec extends AbstractInstrumentSpec {

	public SpectralSpec(SpectralSpecT castorObject) {
		super(castorObject);
	}

	/** Creates a spectral spec with a baseline correlator configuration. */
	public static SpectralSpec createSpectralSpecWithBLCorrelatorConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	/** Creates a spectral spec with an ACA correlator configuration. */
	public static SpectralSpec createSpectralSpecWithACACorrelatorConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	/** The largest number of basebands a spectral spec can have. */
	public static int maxBaseBandCount() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setFrequencySetup(FrequencySetup frequencySetup) {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractCorrelatorConfiguration getAbstractCorrelatorConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	public AbstractCorrelatorConfiguration getCorrelatorConfiguration() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCorrelatorConfiguration(AbstractCorrelatorConfiguration correlatorConfiguration) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Adds a baseband: a baseband specification in the frequency setup and the matching baseband
	 * configuration in the correlator configuration.
	 * 
	 * @return the new baseband specification
	 */
	public BaseBandSpecification addNewBaseBand() {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether the correlator configuration is one of the ACA correlator. */
	public boolean isACASpectralSpec() {
		throw new UnsupportedOperationException("gap");
	}

	/** The data rate of the correlator configuration, as last computed. */
	public DataRate getInstantaneousDataRate() {
		throw new UnsupportedOperationException("gap");
	}
}
