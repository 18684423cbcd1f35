package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.AcaEstimatedTimeInfoBuilder;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * Model of the control and performance parameters of a science goal: angular resolution, largest
 * scale, sensitivity, the arrays used, and (a submodel) the monitoring constraints.
 */
public class SfiControlParameterModel extends Model {

	/**
	 * Which end of the achievable angular resolutions is asked for.
	 */
	public enum RequestAngularResolutionEnum {
		FINEST,
		COARSEST
	}

	/** The angular resolution mode, the name of an {@link AngularResolutionMode}. */
	public static final FieldID FID_AR_MODE = new FieldID("SfiControlParameterModel.arMode");
	public static final FieldID FID_DESIRED_AR = new FieldID("SfiControlParameterModel.desiredAR");
	public static final FieldID FID_DESIRED_AR_UNIT = new FieldID("SfiControlParameterModel.desiredARUnit");
	public static final FieldID FID_ACCEPTABLE_AR = new FieldID("SfiControlParameterModel.acceptableAR");
	public static final FieldID FID_ACCEPTABLE_AR_UNIT = new FieldID("SfiControlParameterModel.acceptableARUnit");
	public static final FieldID FID_LAS = new FieldID("SfiControlParameterModel.largestScale");
	public static final FieldID FID_LAS_UNIT = new FieldID("SfiControlParameterModel.largestScaleUnit");
	public static final FieldID FID_SENSITIVITY = new FieldID("SfiControlParameterModel.sensitivity");
	public static final FieldID FID_SENSITIVITY_UNIT = new FieldID("SfiControlParameterModel.sensitivityUnit");
	public static final FieldID FID_ACA_SENSITIVITY = new FieldID("SfiControlParameterModel.acaSensitivity");
	public static final FieldID FID_ACA_SENSITIVITY_UNIT = new FieldID("SfiControlParameterModel.acaSensitivityUnit");
	/** Which bandwidth the sensitivity refers to, one of the DESIREDSENSITIVITYFREQUENCYMEASURE_ values. */
	public static final FieldID FID_SENSITIVITY_MEASURE = new FieldID("SfiControlParameterModel.sensitivityMeasure");
	public static final FieldID FID_POINT_SOURCE = new FieldID("SfiControlParameterModel.pointSource");
	public static final FieldID FID_DYNAMIC_RANGE = new FieldID("SfiControlParameterModel.dynamicRange");
	public static final FieldID FID_USE_TP = new FieldID("SfiControlParameterModel.useTP");
	/** The observing mode of the goal (standard or not), as text. */
	public static final FieldID FID_MODE = new FieldID("SfiControlParameterModel.mode");
	/** Works out the estimate of the time on the 7 m array, published as HTML under {@link #FID_ACA_INFO}. */
	public static final FieldID FID_ACA_ESTIMATE = new FieldID("SfiControlParameterModel.acaEstimate");
	public static final FieldID FID_ACA_INFO = new FieldID("SfiControlParameterModel.acaInfo");

	private final UserUnitValueUnitPairModel desiredARModel = new UserUnitValueUnitPairModel(null, FID_DESIRED_AR, FID_DESIRED_AR_UNIT);
	private final UserUnitValueUnitPairModel acceptableARModel = new UserUnitValueUnitPairModel(null, FID_ACCEPTABLE_AR,
			FID_ACCEPTABLE_AR_UNIT);
	private final ValueUnitPairModel lasModel = new ValueUnitPairModel(null, FID_LAS, FID_LAS_UNIT);
	private final UserUnitValueUnitPairModel sensitivityModel = new UserUnitValueUnitPairModel(null, FID_SENSITIVITY, FID_SENSITIVITY_UNIT);
	private final UserUnitValueUnitPairModel acaSensitivityModel = new UserUnitValueUnitPairModel(null, FID_ACA_SENSITIVITY,
			FID_ACA_SENSITIVITY_UNIT);
	private final MonitoringConstraintsListModel monitoringModel = new MonitoringConstraintsListModel(null);

	/**
	 * While true, publish and setACAScheduling do nothing.
	 */
	private boolean inTransition;

	/** The arrays and mode last published. */
	private String published = "";

	public SfiControlParameterModel(Object document) {
		super(document);
		registerSubModel(desiredARModel);
		registerSubModel(acceptableARModel);
		registerSubModel(lasModel);
		registerSubModel(sensitivityModel);
		registerSubModel(acaSensitivityModel);
		registerSubModel(monitoringModel);
	}

	public PerformanceParameters getPerformanceParameters() {
		return document instanceof PerformanceParameters ? (PerformanceParameters) document : null;
	}

	public ValueUnitPairModel getDesiredAngularResolutionModel() {
		return desiredARModel;
	}

	public ValueUnitPairModel getAcceptableAngularResolutionModel() {
		return acceptableARModel;
	}

	public ValueUnitPairModel getLargestScaleModel() {
		return lasModel;
	}

	public ValueUnitPairModel getSensitivityModel() {
		return sensitivityModel;
	}

	/** @return the submodel of the sensitivity wanted on the 7 m array */
	public ValueUnitPairModel getACASensitivityModel() {
		return acaSensitivityModel;
	}

	public MonitoringConstraintsListModel getMonitoringConstraintsListModel() {
		return monitoringModel;
	}

	@Override
	public void setonlyDocument(Object document) {
		this.document = document;
		PerformanceParameters pp = getPerformanceParameters();
		desiredARModel.setonlyDocument(pp == null ? null : pp.getDesiredAngularResolution());
		acceptableARModel.setonlyDocument(pp == null ? null : pp.getAcceptableAngularResolution());
		lasModel.setonlyDocument(pp == null ? null : pp.getDesiredLargestScale());
		sensitivityModel.setonlyDocument(pp == null ? null : pp.getDesiredSensitivity());
		acaSensitivityModel.setonlyDocument(pp == null ? null : pp.getDesiredACASensitivity());
		// The monitoring submodel edits the performance parameters themselves.
		monitoringModel.setonlyDocument(pp);
	}

	@Override
	public void setDocument(Object document) {
		setonlyDocument(document);
		// Selects the first monitoring constraint and publishes it before the goal's own fields.
		monitoringModel.setDocument(document);
		publish();
	}

	@Override
	public void publish() {
		PerformanceParameters pp = getPerformanceParameters();
		// Nothing is published while the documents are being switched.
		if (pp == null || inTransition) {
			return;
		}
		// Published as the enum name, which update reads back with valueOf.
		publish(FID_AR_MODE, pp.getAngularResolutionMode().name());
		publish(FID_SENSITIVITY_MEASURE, pp.getDesiredSensitivityFrequencyMeasure());
		publish(FID_POINT_SOURCE, pp.getIsPointSource());
		publish(FID_DYNAMIC_RANGE, String.valueOf(pp.getDesiredDynamicRange()));
		publishArrays();
		// Clears an earlier estimate; one is shown only after FID_ACA_ESTIMATE is asked for.
		publish(FID_ACA_INFO, "");
		super.publish();
	}

	/** Publishes the arrays used and the observing mode, and remembers them. */
	private void publishArrays() {
		PerformanceParameters pp = getPerformanceParameters();
		ScienceGoal goal = pp.getScienceGoal();
		// Recorded before publishing, so a mode check started by these publications finds nothing
		// changed and does not publish again.
		published = arraysState(pp);
		publish(SfiControlParameterEditor.FID_ACAOBSERVATION, pp.getUseACA());
		publish(FID_USE_TP, pp.getUseTP());
		publish(FID_MODE, goal == null ? "" : goal.getMode());
	}

	/**
	 * Selects the arrays the goal is scheduled on from its settled observing mode: a stand-alone
	 * ACA goal observes with the 7 m array; full polarisation and spectral scans cannot use the
	 * 7 m and total power arrays.
	 */
	public void setACAScheduling() {
		PerformanceParameters pp = getPerformanceParameters();
		// Nothing is changed without a science goal or while the documents are being switched.
		if (pp == null || inTransition || pp.getScienceGoal() == null) {
			return;
		}
		ScienceGoal goal = pp.getScienceGoal();
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		if (goal.isStandAloneACA()) {
			// A stand-alone ACA goal only sets the 7 m array; the total power choice is left as it
			// was.
			pp.setUseACA(true);
		} else if (SpectralSetupParameters.POLARISATION_FULL.equals(ssp.getPolarisation()) || ssp.isSpectralScan()) {
			// Full polarisation or a spectral scan turns off both the 7 m and the total power
			// array; other modes keep the user's choice.
			pp.setUseACA(false);
			pp.setUseTP(false);
		}
		// published only on a change, as the publishing starts the next check of the mode
		if (!published.equals(arraysState(pp))) {
			publishArrays();
		}
	}

	/**
	 * @param inTransition true while the goal's documents are being switched, so that no
	 *            defaults are applied in between
	 */
	public void setModelInTransitionState(boolean inTransition) {
		this.inTransition = inTransition;
	}

	/** @return the arrays used and the observing mode, in the form remembered as published */
	private static String arraysState(PerformanceParameters pp) {
		ScienceGoal goal = pp.getScienceGoal();
		return pp.getUseACA() + " " + pp.getUseTP() + " " + (goal == null ? "" : goal.getMode());
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		PerformanceParameters pp = getPerformanceParameters();
		if (pp == null) {
			return null;
		}
		if (FID_AR_MODE.equals(fieldID)) {
			// The value must be the name of an AngularResolutionMode, as published.
			pp.setAngularResolutionMode(AngularResolutionMode.valueOf(value.toString()));
		} else if (FID_SENSITIVITY_MEASURE.equals(fieldID)) {
			pp.setDesiredSensitivityFrequencyMeasure(value.toString());
		} else if (FID_POINT_SOURCE.equals(fieldID)) {
			pp.setIsPointSource((Boolean) value);
		} else if (SfiControlParameterEditor.FID_ACAOBSERVATION.equals(fieldID)) {
			pp.setUseACA((Boolean) value);
			// The user's choice is recorded so that setACAScheduling republishes only when it
			// later changes the arrays or the mode.
			published = arraysState(pp);
		} else if (FID_USE_TP.equals(fieldID)) {
			pp.setUseTP((Boolean) value);
			published = arraysState(pp);
		} else if (FID_DYNAMIC_RANGE.equals(fieldID)) {
			try {
				// A value that is no number keeps the previous dynamic range.
				pp.setDesiredDynamicRange(Double.parseDouble(value.toString().trim()));
				publishValid(fieldID);
			} catch (NumberFormatException e) {
				publishInvalid(fieldID, "'" + value + "' is not a number");
				return null;
			}
		} else if (FID_ACA_ESTIMATE.equals(fieldID)) {
			// The estimate is worked out only on request, and nothing else is republished.
			publish(FID_ACA_INFO, new AcaEstimatedTimeInfoBuilder(pp).info());
			return value;
		} else {
			return super.update(editor, fieldID, value);
		}
		// Only the changed field is republished.
		publish(fieldID, value);
		return value;
	}
}
