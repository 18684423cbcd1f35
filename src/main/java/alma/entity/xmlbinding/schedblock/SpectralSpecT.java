/*
 * Extends the instrument spec with a frequency setup and a correlator configuration. The
 * configuration is held as the abstract type, so any concrete configuration bean can be stored.
 */
package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a spectral spec.
 */
public class SpectralSpecT extends AbstractInstrumentSpecT {

	private static final long serialVersionUID = 1L;

	private FrequencySetupT frequencySetup;

	/**
	 * Because the field is declared abstract, the runtime class of the stored bean decides which
	 * business object wraps it.
	 */
	private AbstractCorrelatorConfigurationT correlatorConfiguration;

	public FrequencySetupT getFrequencySetup() {
		return frequencySetup;
	}

	public void setFrequencySetup(FrequencySetupT frequencySetup) {
		this.frequencySetup = frequencySetup;
	}

	public AbstractCorrelatorConfigurationT getCorrelatorConfiguration() {
		return correlatorConfiguration;
	}

	public void setCorrelatorConfiguration(AbstractCorrelatorConfigurationT correlatorConfiguration) {
		this.correlatorConfiguration = correlatorConfiguration;
	}
}
