package alma.obsprep.ot.models.valuetypes;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.valuetypes.ObservingFrequencyEditor;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of an observing frequency: the frequency type, the receiver band chosen from the standard
 * frequencies, the frequency itself and its value in the other frame.
 * <p>
 * Publishes the type's label, the number (Integer) of the band holding the sky frequency, and the
 * frequency in the other frame (a Frequency, under {@link #FEEDBACK_AREA_FID}); the frequency
 * itself is the submodel {@link #getFrequencyModel()}. Choosing a band (its number as text) or
 * resetting sets the frequency to the band's standard continuum frequency.
 */
public class ObservingFrequencyModel extends Model {

	public static final FieldID FREQUENCY_TYPE_FID = new FieldID("ObservingFrequencyModel.frequencyType");
	public static final FieldID BAND_SELECTED_FID = new FieldID("ObservingFrequencyModel.bandSelected");
	public static final FieldID EDITOR_LABEL_FID = new FieldID("ObservingFrequencyModel.editorLabel");
	public static final FieldID RESET_TO_STANDARD_FREQ_FID = new FieldID("ObservingFrequencyModel.resetToStandardFrequency");
	public static final FieldID FEEDBACK_LABEL_FID = new FieldID("ObservingFrequencyModel.feedbackLabel");
	public static final FieldID FEEDBACK_AREA_FID = new FieldID("ObservingFrequencyModel.feedbackArea");

	/** The frequency as given; an accepted edit is handed to the observing frequency. */
	private final ValueUnitPairModel frequencyModel = new ValueUnitPairModel(null,
			ObservingFrequencyEditor.SINGLE_CONT_CENTRAL_FREQUENCY_FID) {
		@Override
		public Object update(Editor editor, FieldID fieldID, Object value) {
			// A null result means the submodel did not accept the edit; only an accepted value is
			// handed on to the observing frequency.
			Object stored = super.update(editor, fieldID, value);
			if (stored != null && getObservingFrequency() != null) {
				getObservingFrequency().setFrequency((Frequency) getVUP());
				// The band and the other-frame frequency depend on the new frequency, so they are
				// published again.
				publishDerived();
			}
			return stored;
		}
	};

	public ObservingFrequencyModel(Object document) {
		super(document);
		registerSubModel(frequencyModel);
		// Fills the frequency submodel from the document; the submodel field is already set when
		// the constructor body runs.
		setonlyDocument(document);
	}

	/**
	 * @return the submodel of the frequency the user enters
	 */
	public ValueUnitPairModel getFrequencyModel() {
		return frequencyModel;
	}

	public ObservingFrequency getObservingFrequency() {
		return (ObservingFrequency) getDocument();
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		Frequency f = document == null ? null : getObservingFrequency().getFrequency();
		// The submodel edits a copy, so the document's frequency changes only when the override
		// above hands an accepted value on.
		frequencyModel.setonlyDocument(f == null ? null : f.deepCopy());
	}

	@Override
	public void setDocument(Object document) {
		setonlyDocument(document);
		publish();
	}

	@Override
	public void publish() {
		if (getObservingFrequency() != null) {
			publish(FREQUENCY_TYPE_FID, getObservingFrequency().getFrequencyType().toString());
		}
		super.publish();
		// Runs after the submodel has published, so the band and feedback follow the frequency
		// shown.
		publishDerived();
	}

	/** Publishes the band and the frequency in the other frame. */
	private void publishDerived() {
		ObservingFrequency of = getObservingFrequency();
		if (of == null || of.getFrequency() == null) return;
		// Outside every band the band last shown stays selected rather than being cleared.
		if (bandOf(of) >= 0) publish(BAND_SELECTED_FID, bandOf(of)); // else the band shown stays
		// A sky frequency is shown with its rest frequency, any other type with its sky frequency.
		publish(FEEDBACK_AREA_FID, of.getFrequencyType() == FrequencyType.SKY_FREQUENCY ? of.getRestFrequency() : of.getSkyFrequency());
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		ObservingFrequency of = getObservingFrequency();
		if (of == null) return super.update(editor, fieldID, value);
		boolean given = of.getFrequency() != null;
		if (BAND_SELECTED_FID.equals(fieldID)) {
			// The band arrives as its number in text; text that is not a number throws
			// NumberFormatException.
			int band = Integer.parseInt(value.toString());
			// Choosing the band the frequency already lies in keeps the user's frequency instead
			// of replacing it with the standard one.
			if (given && band == bandOf(of)) return value;
			// Throws IllegalArgumentException if no standard frequency lies in the band.
			of.setFrequency(standardFrequency(band));
		} else if (!given) {
			// Without a frequency the type and reset fields go to the base model unchanged.
			return super.update(editor, fieldID, value);
		} else if (FREQUENCY_TYPE_FID.equals(fieldID)) {
			if (bandOf(of) < 0) {
				// Republishing puts the editor back on the type that was kept.
				publish(); // the frame of a frequency that no band holds stays as it is
				return null;
			}
			of.setFrequencyType(FrequencyType.getFrequencyType((String) value));
		} else if (RESET_TO_STANDARD_FREQ_FID.equals(fieldID)) {
			if (bandOf(of) < 0) return null;
			of.setFrequency(standardFrequency(bandOf(of)));
		} else {
			return super.update(editor, fieldID, value);
		}
		// Copies the new frequency into the submodel and publishes everything again.
		setDocument(of);
		return value;
	}

	/** @return the number of the band holding the sky frequency, -1 if none does */
	private static int bandOf(ObservingFrequency of) {
		try {
			// getReceiverBand throws IllegalArgumentException for a frequency outside every band.
			return ReceiverBand.getReceiverBand(of.getSkyFrequency()).getNumber();
		} catch (IllegalArgumentException e) {
			return -1;
		}
	}

	/**
	 * @return the first standard frequency (continuum, polarisation, solar, VLBI lists in turn)
	 *         that lies in the band
	 */
	private static Frequency standardFrequency(int band) {
		AlmaCapabilities caps = AlmaCapabilities.getInstance();
		// The order of the lists decides which frequency wins: a continuum frequency in the band
		// is taken before any polarisation, solar or VLBI one.
		List<Frequency> all = new ArrayList<Frequency>(caps.getContinuumFrequencies());
		all.addAll(caps.getPolarizationFrequencies());
		all.addAll(caps.getSolarFrequencies());
		all.addAll(caps.getVLBIFrequencies());
		for (Frequency f : all) {
			try {
				// The copy keeps later edits off the capability lists.
				if (ReceiverBand.getReceiverBand(f).getNumber() == band) return f.deepCopy();
			} catch (IllegalArgumentException e) {
				// a frequency no band holds is no standard frequency
			}
		}
		// Reached only when none of the four lists has a frequency in the band.
		throw new IllegalArgumentException("No standard frequency in band " + band);
	}
}
