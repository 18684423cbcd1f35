package alma.entity.xmlbinding.valuetypes;

/**
 * UserFrequencyT: Castor bean of a frequency shown in a user-chosen unit; the observing frequency
 * converts between frequency and velocity units.
 */
public class UserFrequencyT extends FrequencyT {

	private static final long serialVersionUID = 1L;

	/**
	 * A display unit held beside the inherited unit; nothing here converts the content when either
	 * changes.
	 */
	private String userUnit;

	private FrequencyT observingFrequency;

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}

	public FrequencyT getObservingFrequency() {
		return observingFrequency;
	}

	public void setObservingFrequency(FrequencyT observingFrequency) {
		this.observingFrequency = observingFrequency;
	}
}
