package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.valuetypes.UserSensitivity;

/**
 * Works out the figure shown beside a sensitivity in the other kind of unit (temperature for
 * flux densities, flux density for temperatures).
 */
public interface SensitivityFeedbackCalculatorInterface {

	/**
	 * FeedbackModel shows an infinite or NaN content as needing a beam size.
	 */
	ValueUnitPair<?> getSensitivityFeedback(UserSensitivity sensitivity);
}
