package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.valuetypes.Angle;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserSensitivity;

/**
 * Model of a sensitivity entry in a form, together with the feedback models that show it in the
 * other kind of unit.
 */
public class SensitivityFormModel extends UserUnitValueUnitPairModel {

	/**
	 * The model of the figure shown beside the sensitivity in the other kind of unit; its
	 * document is the form model, and it publishes the figure as text under {@link #getFeedbackFID()}.
	 */
	public static class FeedbackModel extends Model {

		/**
		 * A generated id, so the two feedback models of one form publish under different fields.
		 */
		private final FieldID fieldID = new FieldID();

		private SensitivityFeedbackCalculatorInterface calculator;

		FeedbackModel(SensitivityFormModel form) {
			// The document is the form, so every publish reads the form's current value.
			super(form);
		}

		public void setSensitivityFeedbackCalculator(SensitivityFeedbackCalculatorInterface calculator) {
			this.calculator = calculator;
		}

		/** @return the field under which the figure is published */
		public FieldID getFeedbackFID() {
			return fieldID;
		}

		/** Publishes the figure, in its friendliest unit; without a beam it cannot be known. */
		@Override
		public void publish() {
			ValueUnitPair<?> vup = ((SensitivityFormModel) getDocument()).getVUP();
			// Without a calculator, or for a value that is no user sensitivity, no figure is
			// published.
			if (calculator != null && vup instanceof UserSensitivity) {
				ValueUnitPair<?> feedback = calculator.getSensitivityFeedback((UserSensitivity) vup);
				// An infinite or NaN result means the conversion lacked a beam.
				if (Double.isInfinite(feedback.getContent()) || Double.isNaN(feedback.getContent())) {
					publish(fieldID, "(needs a beam size)");
				} else {
					// A zero is left in the unit the calculator gave.
					if (feedback instanceof AbstractDoubleWithUnit && feedback.getContent() != 0.0) {
						((AbstractDoubleWithUnit<?>) feedback).convertToFriendlyUnit();
					}
					// Four significant digits: 1234.567 is shown as "1235" followed by the unit.
					publish(fieldID, String.format("%.4g %s", feedback.getContent(), feedback.getUnit()));
				}
			}
			super.publish();
		}
	}

	private final FeedbackModel feedbackModel = new FeedbackModel(this);

	private final FeedbackModel fineResolutionFeedbackModel = new FeedbackModel(this);

	public SensitivityFormModel(ValueUnitPair<?> vup, FieldID valueFID) {
		super(vup, valueFID);
		// Registered so that both feedback figures are published with the form.
		registerSubModel(feedbackModel);
		registerSubModel(fineResolutionFeedbackModel);
	}

	/**
	 * Sets the beam with which temperatures and flux densities are converted into each other.
	 */
	public void setBeamsize(Angle beamsize) {
		// Only a user sensitivity carries a beam; for any other value the beam is ignored.
		if (getVUP() instanceof UserSensitivity) {
			((UserSensitivity) getVUP()).setBeamsize(beamsize instanceof UserAngle ? (UserAngle) beamsize
					: UserAngle.createUserAngle(beamsize.getContentInUnits(Angle.UNIT_ARCSEC), Angle.UNIT_ARCSEC));
			// Both figures depend on the beam, so they are published again.
			feedbackModel.publish();
			fineResolutionFeedbackModel.publish();
		}
	}

	public FeedbackModel getFeedbackModel() {
		return feedbackModel;
	}

	/**
	 * @return the feedback for the finest angular resolution
	 */
	public FeedbackModel getFineResolutionFeedbackModel() {
		return fineResolutionFeedbackModel;
	}
}
