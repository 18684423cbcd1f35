package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.CalibrationSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * CalibrationSetupParameters: how the calibrators of a science goal are chosen.
 */
public class CalibrationSetupParameters extends BusinessObject {

	/** Selection: calibrators defined by the user. */
	public static final String SELECTION_USER = "user";
	/** Calibration selection: the calibrators are chosen by the system. */
	public static final String SELECTION_SYSTEM = "system";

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
		Object old = getCastorObject().getSelection();
		getCastorObject().setSelection(selection);
		firePropertyChange("selection", old, selection);
	}

	public void addQuerySource(QuerySource querySource) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the user defines the calibrators
	 */
	public boolean isUserDefinedCalibration() {
		return SELECTION_USER.equals(getCastorObject().getSelection());
	}

	/**
	 * @return true when the system chooses the calibrators
	 */
	public boolean isSystemDefinedCalibration() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true when the system chooses the calibrators, with a user-defined amplitude
	 *         calibrator
	 */
	public boolean isAmplitudeSpecificSystemDefinedCalibration() {
		throw new UnsupportedOperationException("gap");
	}
}
