package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of an observing frequency: the frequency type, the receiver band chosen from the standard
 * frequencies, the frequency itself and its value in the other frame.
 */
public class ObservingFrequencyModel extends Model {

	public static final FieldID FREQUENCY_TYPE_FID = new FieldID("ObservingFrequencyModel.frequencyType");
	public static final FieldID BAND_SELECTED_FID = new FieldID("ObservingFrequencyModel.bandSelected");
	public static final FieldID EDITOR_LABEL_FID = new FieldID("ObservingFrequencyModel.editorLabel");
	public static final FieldID RESET_TO_STANDARD_FREQ_FID = new FieldID("ObservingFrequencyModel.resetToStandardFrequency");
	public static final FieldID FEEDBACK_LABEL_FID = new FieldID("ObservingFrequencyModel.feedbackLabel");
	public static final FieldID FEEDBACK_AREA_FID = new FieldID("ObservingFrequencyModel.feedbackArea");

	public ObservingFrequencyModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the submodel of the frequency the user enters
	 */
	public ValueUnitPairModel getFrequencyModel() {
		throw new UnsupportedOperationException("gap");
	}

	public ObservingFrequency getObservingFrequency() {
		throw new UnsupportedOperationException("gap");
	}
}
