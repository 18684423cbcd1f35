package alma.obsprep.ot.models.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.obsproject.CalibratorTableElement;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;
import alma.valuetypes.SkyCoordinates;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the calibration setup of a goal: system-defined or user-defined calibration, and the
 * calibrator queries and fixed calibrators of the latter. The selection is published under the
 * field of its radio button; a calibrator added is published under the field it was added with,
 * so that its editor opens.
 */
public class CalibrationSetupParametersModel extends Model {

	/** Published with the list of calibrator table elements. */
	public static final FieldID CALIBRATOR_TABLE_ELEMENTS = new FieldID("CalibrationSetupParametersModel.calibratorTableElements");

	/** The uses of the calibrators a user-defined calibration starts with. */
	private static final String[] DEFAULT_USES = { QuerySource.INTENDEDUSE_BANDPASS, QuerySource.INTENDEDUSE_AMPLITUDE,
			QuerySource.INTENDEDUSE_PHASE };

	private final CalibratorExpertModel calibratorExpertModel = new CalibratorExpertModel(null);
	private final CalibrationTargetParametersModel targetModel = new CalibrationTargetParametersModel(null);

	/** Where new calibrator searches are centred: the first target of the goal. */
	private SkyCoordinates defaultSearchPosition = SkyCoordinates.createAbsoluteCoordinates();

	public CalibrationSetupParametersModel(Object document) {
		super(document);
	}

	private CalibrationSetupParameters getSetup() {
		return document instanceof CalibrationSetupParameters ? (CalibrationSetupParameters) document : null;
	}

	/**
	 * @return the model with which calibrator queries are edited
	 */
	public CalibratorExpertModel getCalibratorExpertModel() {
		return calibratorExpertModel;
	}

	/**
	 * @return the model with which fixed calibrators are edited
	 */
	public CalibrationTargetParametersModel getCalibrationTargetParametersModel() {
		return targetModel;
	}

	/**
	 * Centres new calibrator searches on the position of the given target.
	 */
	public void setDefaultSearchPosition(TargetParameters target) {
		// A deepCopy is taken here, and again for each new query or calibrator, so they do not
		// share one coordinates object with the target or with each other.
		defaultSearchPosition = target.getSourceCoordinates().deepCopy();
	}

	@Override
	public void publish() {
		CalibrationSetupParameters csp = getSetup();
		// A document of another type publishes nothing.
		if (csp == null) {
			return;
		}
		// Queries come first in the table, then the fixed calibrators.
		List<CalibratorTableElement> rows = new ArrayList<CalibratorTableElement>();
		for (QuerySource q : csp.getQuerySource()) {
			rows.add(new CalibratorTableElement(q));
		}
		for (CalibrationTargetParameters t : csp.getCalibrationTargetParameters()) {
			rows.add(new CalibratorTableElement(t));
		}
		publish(CALIBRATOR_TABLE_ELEMENTS, rows);
		// Exactly one radio field is published TRUE. User-defined calibration is checked before
		// amplitude-specific.
		publish(csp.isUserDefinedCalibration() ? CalibrationSetupParametersEditor.MANUAL_CALIBRATORS
				: csp.isAmplitudeSpecificSystemDefinedCalibration() ? CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS_AMPLITUDE
						: CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS_STANDARD, Boolean.TRUE);
	}

	private QuerySource newQuery(String use) {
		QuerySource q = QuerySource.createQuerySource(use);
		q.setQueryCenter(defaultSearchPosition.deepCopy());
		return q;
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		CalibrationSetupParameters csp = getSetup();
		if (csp == null) {
			return null;
		}
		if (CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS_STANDARD.equals(fieldID)) {
			csp.setSelection(CalibrationSetupParameters.SELECTION_SYSTEM);
		} else if (CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS_AMPLITUDE.equals(fieldID)) {
			csp.setSelection(CalibrationSetupParameters.SELECTION_SYSTEM_AMPLITUDE);
		} else if (CalibrationSetupParametersEditor.MANUAL_CALIBRATORS.equals(fieldID)) {
			csp.setSelection(CalibrationSetupParameters.SELECTION_USER);
			// The defaults are added only when the setup has neither queries nor fixed
			// calibrators, e.g. three queries: bandpass, amplitude, phase. Switching back to
			// user-defined keeps earlier calibrators.
			if (csp.getQuerySource().length == 0 && csp.getCalibrationTargetParameters().length == 0) {
				for (String use : DEFAULT_USES) {
					csp.addQuerySource(newQuery(use));
				}
			}
		} else if (CalibrationSetupParametersEditor.ADD_CALIBRATOR_QUERY.equals(fieldID) && value instanceof String) {
			QuerySource q = newQuery((String) value);
			csp.addQuerySource(q);
			// The whole setup is published first so the table holds the new row, then the new
			// object under its add field so its editor opens. The new object is returned, not the
			// value.
			publish();
			publish(fieldID, q);
			return q;
		} else if (CalibrationSetupParametersEditor.ADD_FIXED_CALIBRATOR.equals(fieldID) && value instanceof String) {
			CalibrationTargetParameters t = CalibrationTargetParameters.createCalibrationTargetParameters((String) value);
			t.setSourceCoordinates(defaultSearchPosition.deepCopy());
			csp.addCalibrationTargetParameters(t);
			publish();
			publish(fieldID, t);
			return t;
		} else if (CalibrationSetupParametersEditor.DELETE_CALIBRATOR_QUERY.equals(fieldID) && value instanceof BusinessObject) {
			// removeCalibrator takes any BusinessObject, so this field also removes fixed
			// calibrators.
			csp.removeCalibrator((BusinessObject) value);
		} else if (!CalibrationSetupParametersEditor.EDIT_CALIBRATOR_QUERY.equals(fieldID)) {
			// an add that was cancelled
			return null;
		}
		publish();
		return value;
	}
}
