/*
 * Ties a fixed calibration source to its editor fields. publish pushes the name, intended use,
 * coordinate system and both coordinates as text, and update writes one edited field back and then
 * publishes everything again. FieldSetupModel both formats and parses the coordinate text.
 */
package alma.obsprep.ot.models.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;

/**
 * Model of a fixed calibration source: its name, intended use and position.
 */
public class CalibrationTargetParametersModel extends Model {

	public static final FieldID FID_NAME = new FieldID("CalibrationTargetParametersModel.name");
	/** One of {@link QuerySource#getKnownIntendedUseList()}. */
	public static final FieldID FID_INTENDED_USE = new FieldID("CalibrationTargetParametersModel.intendedUse");
	public static final FieldID FID_SYSTEM = new FieldID("CalibrationTargetParametersModel.system");
	public static final FieldID FID_LONGITUDE = new FieldID("CalibrationTargetParametersModel.longitude");
	public static final FieldID FID_LATITUDE = new FieldID("CalibrationTargetParametersModel.latitude");

	public CalibrationTargetParametersModel(Object document) {
		super(document);
	}

	/**
	 * Casts without a check, so the document must be a CalibrationTargetParameters or null; null
	 * makes publish and update do nothing.
	 */
	public CalibrationTargetParameters getTarget() {
		return (CalibrationTargetParameters) document;
	}

	@Override
	public void publish() {
		CalibrationTargetParameters t = getTarget();
		if (t != null) {
			publish(FID_NAME, t.getSourceName());
			publish(FID_INTENDED_USE, t.getIntendedUse());
			publish(FID_SYSTEM, t.getSourceCoordinates().getSystem());
			publish(FID_LONGITUDE, FieldSetupModel.longitudeText(t.getSourceCoordinates()));
			publish(FID_LATITUDE, FieldSetupModel.latitudeText(t.getSourceCoordinates()));
		}
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		CalibrationTargetParameters t = getTarget();
		if (t == null) {
			return null;
		}
		if (FID_NAME.equals(fieldID)) {
			// The name is stored trimmed, so "  J1234 " becomes "J1234".
			t.setSourceName(value.toString().trim());
		} else if (FID_INTENDED_USE.equals(fieldID)) {
			t.setIntendedUse((String) value);
		} else if (FID_SYSTEM.equals(fieldID)) {
			t.getSourceCoordinates().setSystem((String) value);
		} else if (FID_LONGITUDE.equals(fieldID) || FID_LATITUDE.equals(fieldID)) {
			try {
				// The boolean picks the axis: true sets longitude, false sets latitude. Text that
				// setCoordinate cannot parse raises IllegalArgumentException, and its message
				// marks the field invalid. The model is still published again below.
				FieldSetupModel.setCoordinate(t.getSourceCoordinates(), FID_LONGITUDE.equals(fieldID), value.toString());
				publishValid(fieldID);
			} catch (IllegalArgumentException e) {
				publishInvalid(fieldID, e.getMessage());
			}
		} else {
			// Fields this model does not own go to the base Model and skip the publish below.
			return super.update(editor, fieldID, value);
		}
		publish();
		return value;
	}
}
