package alma.entity.xmlbinding.valuetypes;

/**
 * UserSensitivityT: Castor bean of a sensitivity shown in a user-chosen unit; the observing
 * frequency and the beam size convert between flux density and temperature.
 */
public class UserSensitivityT extends SensitivityT {

	private static final long serialVersionUID = 1L;

	private String userUnit;

	private FrequencyT observingFrequency;

	/**
	 * The beam size is a UserAngleT with its own frequency and antenna; nothing here keeps it in
	 * step with observingFrequency above.
	 */
	private UserAngleT beamsize;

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

	public UserAngleT getBeamsize() {
		return beamsize;
	}

	public void setBeamsize(UserAngleT beamsize) {
		this.beamsize = beamsize;
	}
}
