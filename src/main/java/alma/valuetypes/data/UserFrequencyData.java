package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.valuetypes.Frequency;

/**
 * UserFrequencyData: generated-style base of {@link alma.valuetypes.UserFrequency}: its constants.
 */
public abstract class UserFrequencyData extends Frequency {

	public static final String USERUNIT_HZ = "Hz";
	public static final String USERUNIT_M_S = "m/s";
	public static final String USERUNIT_KM_S = "km/s";

	/** @param castorObject the bean holding content, unit and user unit. */
	protected UserFrequencyData(UserFrequencyT castorObject) {
		super(castorObject);
	}
}
