package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.valuetypes.Angle;

/**
 * Model of a sensitivity entry in a form, together with the feedback models that show it in the
 * other kind of unit.
 */
public class SensitivityFormModel extends UserUnitValueUnitPairModel {

	/**
	 * The model of the figure shown beside the sensitivity in the other kind of unit.
	 */
	public static class FeedbackModel {

		public void setSensitivityFeedbackCalculator(SensitivityFeedbackCalculatorInterface calculator) {
			throw new UnsupportedOperationException("gap");
		}
	}

	public SensitivityFormModel(ValueUnitPair<?> vup, FieldID valueFID) {
		super(vup, valueFID);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the beam with which temperatures and flux densities are converted into each other.
	 */
	public void setBeamsize(Angle beamsize) {
		throw new UnsupportedOperationException("gap");
	}

	public FeedbackModel getFeedbackModel() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the feedback for the finest angular resolution
	 */
	public FeedbackModel getFineResolutionFeedbackModel() {
		throw new UnsupportedOperationException("gap");
	}
}
