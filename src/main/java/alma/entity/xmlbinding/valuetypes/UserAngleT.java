package alma.entity.xmlbinding.valuetypes;

/**
 * UserAngleT: Castor bean of an angle shown in a user-chosen unit; the frequency and antenna
 * set the beam size for beam-relative units.
 */
public class UserAngleT extends AngleT {

	private static final long serialVersionUID = 1L;

	/**
	 * userUnit is a second string beside the inherited unit; this bean keeps no link between the
	 * two.
	 */
	private String userUnit;

	/**
	 * Null until set, like the observing frequency below.
	 */
	private String antenna;

	private FrequencyT observingFrequency;

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}

	public String getAntenna() {
		return antenna;
	}

	public void setAntenna(String antenna) {
		this.antenna = antenna;
	}

	public FrequencyT getObservingFrequency() {
		return observingFrequency;
	}

	public void setObservingFrequency(FrequencyT observingFrequency) {
		this.observingFrequency = observingFrequency;
	}
}
