package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT;
import alma.entity.xmlbinding.obsproject.QuerySourceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * CalibrationSetupParameters: how the calibrators of a science goal are chosen.
 */
public class CalibrationSetupParameters extends BusinessObject {

	/** Selection: calibrators defined by the user. */
	public static final String SELECTION_USER = "user";
	/** Calibration selection: the calibrators are chosen by the system. */
	public static final String SELECTION_SYSTEM = "system";
	/** Selection: chosen by the system, with a separate amplitude calibration on a solar system object. */
	public static final String SELECTION_SYSTEM_AMPLITUDE = "systemAmplitude";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public CalibrationSetupParameters(CalibrationSetupParametersT castorObject) {
		super(castorObject);
	}

	/** @return a new setup whose calibrators the system chooses */
	static CalibrationSetupParameters createCalibrationSetupParameters() {
		CalibrationSetupParameters csp = new CalibrationSetupParameters(new CalibrationSetupParametersT());
		csp.initAsNew();
		// The selection is set after initAsNew through the setter, so a selection change fires
		// from the unset value.
		csp.setSelection(SELECTION_SYSTEM);
		return csp;
	}

	@Override
	public CalibrationSetupParametersT getCastorObject() {
		return (CalibrationSetupParametersT) super.getCastorObject();
	}

	/**
	 * Sets how calibrators are chosen, one of the SELECTION_ values.
	 */
	public void setSelection(String selection) {
		// The value is not checked against the SELECTION_ constants.
		Object old = getCastorObject().getSelection();
		getCastorObject().setSelection(selection);
		firePropertyChange("selection", old, selection);
	}

	/**
	 * @return how calibrators are chosen, one of the SELECTION_ values
	 */
	public String getSelection() {
		return getCastorObject().getSelection();
	}

	public void addQuerySource(QuerySource querySource) {
		// The source is adopted before it is added. Duplicates are not checked.
		getCastorObject().getQuerySource().add((QuerySourceT) adopt(querySource));
		firePropertyChange("querySource", null, querySource);
	}

	/**
	 * @return the calibrator queries of a user-defined calibration
	 */
	public QuerySource[] getQuerySource() {
		// A new array is built on each call, so changing it leaves the setup unchanged.
		return getCastorObject().getQuerySource().stream().map(b -> (QuerySource) wrap(b)).toArray(QuerySource[]::new);
	}

	public void addCalibrationTargetParameters(CalibrationTargetParameters target) {
		getCastorObject().getCalibrationTargetParameters().add((CalibrationTargetParametersT) adopt(target));
		firePropertyChange("calibrationTargetParameters", null, target);
	}

	/**
	 * @return the fixed calibrators of a user-defined calibration
	 */
	public CalibrationTargetParameters[] getCalibrationTargetParameters() {
		return getCastorObject().getCalibrationTargetParameters().stream().map(b -> (CalibrationTargetParameters) wrap(b))
				.toArray(CalibrationTargetParameters[]::new);
	}

	/**
	 * Removes a calibrator query or a fixed calibrator.
	 *
	 * @return true if it was one of this setup's
	 */
	public boolean removeCalibrator(BusinessObject calibrator) {
		// Queries are searched first. A match there short-circuits, so the target list is searched
		// only when no query was removed. An object in neither list gives false and no event.
		boolean removed = getCastorObject().getQuerySource().remove(calibrator.getCastorObject())
				|| getCastorObject().getCalibrationTargetParameters().remove(calibrator.getCastorObject());
		if (removed)
			firePropertyChange("calibrator", calibrator, null);
		return removed;
	}

	/**
	 * @return true when the user defines the calibrators
	 */
	public boolean isUserDefinedCalibration() {
		// A null or unknown selection is neither user-defined nor system-defined.
		return SELECTION_USER.equals(getCastorObject().getSelection());
	}

	/**
	 * @return true when the system chooses the calibrators
	 */
	public boolean isSystemDefinedCalibration() {
		// systemAmplitude also counts as system-defined, so test
		// isAmplitudeSpecificSystemDefinedCalibration first to tell the two apart.
		return SELECTION_SYSTEM.equals(getSelection()) || isAmplitudeSpecificSystemDefinedCalibration();
	}

	/**
	 * @return true when the system chooses the calibrators, with a user-defined amplitude
	 *         calibrator
	 */
	public boolean isAmplitudeSpecificSystemDefinedCalibration() {
		return SELECTION_SYSTEM_AMPLITUDE.equals(getSelection());
	}
}
