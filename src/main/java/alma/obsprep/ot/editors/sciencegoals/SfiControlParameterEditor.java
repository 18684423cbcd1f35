/*
 * Stacks five titled form panels from top to bottom: angular resolution and largest scale,
 * sensitivity, arrays, monitoring constraints, and the 7 m array time estimate. Most widgets are
 * made by the base editor's factory methods, against either model field IDs or sub-models of the
 * SfiControlParameterModel. The monitoring list is a nested editor registered as a sub-view.
 * update handles two fields itself: it fills the estimate pane from FID_ACA_INFO, and after the
 * base applies the resolution mode it enables the acceptable resolution only for a range.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Editor of the control and performance parameters of a science goal: angular resolution and
 * largest scale, sensitivity, the arrays used, the monitoring constraints and the estimate of the
 * time on the 7 m array.
 */
public class SfiControlParameterEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** Whether the 7 m array observes too; published as a Boolean. */
	public static final FieldID FID_ACAOBSERVATION = new FieldID("SfiControlParameterEditor.acaObservation");

	/**
	 * Kept as a field so update can enable or disable its input when the mode changes.
	 */
	private ValueUnitPairEditor acceptable;

	/**
	 * A read-only HTML pane that holds the estimate text the model sends under FID_ACA_INFO.
	 */
	private final JEditorPane acaInfo = new JEditorPane("text/html", "");

	public SfiControlParameterEditor(SfiControlParameterModel model) {
		setModel(model);
		build();
	}

	@Override
	public SfiControlParameterModel getModel() {
		return (SfiControlParameterModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		SfiControlParameterModel m = getModel();
		FormPanel resolution = new FormPanel("Angular resolution and largest scale");
		// The stored values are the enum names and the second array holds their labels, matched by
		// position, so both arrays must keep the same order.
		resolution.row("Angular resolution", makeOTButtonGroup(SfiControlParameterModel.FID_AR_MODE,
				new String[] { AngularResolutionMode.Any.name(), AngularResolutionMode.Single.name(), AngularResolutionMode.Range.name(),
						AngularResolutionMode.SACA.name() },
				new String[] { "Any", "Single value", "Range", "Stand-alone ACA (7 m)" }));
		resolution.row("Desired angular resolution", makeValueUnitPairEditor(m.getDesiredAngularResolutionModel(),
				"The resolution wanted (the finest of a range)"));
		acceptable = makeValueUnitPairEditor(m.getAcceptableAngularResolutionModel(), "The coarsest resolution accepted");
		resolution.row("Acceptable angular resolution", acceptable);
		resolution.row("Largest angular scale", makeValueUnitPairEditor(m.getLargestScaleModel(), "The largest scale to be recovered"));
		add(resolution);

		FormPanel sensitivity = new FormPanel("Sensitivity");
		sensitivity.row("Desired sensitivity", makeValueUnitPairEditor(m.getSensitivityModel(), "The rms noise wanted"));
		sensitivity.row("Desired ACA sensitivity", makeValueUnitPairEditor(m.getACASensitivityModel(), "The rms noise wanted on the 7 m array"));
		// A LinkedHashMap keeps the order of insertion, so the keys reach the combo box in the
		// order they are put here; the map itself is passed along with them.
		Map<String, String> measures = new LinkedHashMap<String, String>();
		measures.put(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION, "Finest resolution");
		measures.put(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWRESOLUTION, "Representative window resolution");
		measures.put(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_REPRESENTATIVEWINDOWBANDWIDTH, "Representative window bandwidth");
		measures.put(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_LARGESTWINDOWBANDWIDTH, "Largest window bandwidth");
		measures.put(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH, "Aggregate bandwidth");
		sensitivity.row("Bandwidth used for sensitivity", makeComboBox(SfiControlParameterModel.FID_SENSITIVITY_MEASURE,
				measures.keySet().toArray(new String[0]), "The bandwidth the sensitivity refers to", measures));
		sensitivity.row("Point source", makeCheckBox(SfiControlParameterModel.FID_POINT_SOURCE, "The source is not resolved"));
		sensitivity.row("Desired dynamic range", makeTextField(SfiControlParameterModel.FID_DYNAMIC_RANGE, 8, true, "Peak flux over rms noise"));
		add(sensitivity);

		FormPanel arrays = new FormPanel("Arrays");
		arrays.row("Use the 7 m array (ACA)", makeCheckBox(FID_ACAOBSERVATION, "Observe with the 7 m array too"));
		arrays.row("Use the total power array", makeCheckBox(SfiControlParameterModel.FID_USE_TP, "Observe with the total power antennas too"));
		// The observing mode is shown as a label and is not edited here.
		arrays.row("Observing mode", makeLabel(SfiControlParameterModel.FID_MODE));
		add(arrays);

		FormPanel time = new FormPanel("Time constraints: monitoring");
		// The monitoring editor works on the model's monitoring-constraints list model and spans
		// both columns of the panel.
		MonitoringConstraintListEditor monitoring = new MonitoringConstraintListEditor(m.getMonitoringConstraintsListModel());
		registerSubView(monitoring);
		time.row(null, monitoring);
		add(time);

		FormPanel estimate = new FormPanel("Time on the 7 m array");
		estimate.row(null, makeButton(SfiControlParameterModel.FID_ACA_ESTIMATE, "Estimate ACA Time",
				"Estimate the time and sensitivity on the 7 m array"));
		acaInfo.setEditable(false);
		JScrollPane scroll = new JScrollPane(acaInfo);
		scroll.setPreferredSize(new Dimension(500, 250));
		estimate.row(null, scroll);
		add(estimate);
	}

	/** The acceptable resolution is asked for only for a range. */
	@Override
	public void update(FieldID fieldID, Object value) {
		if (SfiControlParameterModel.FID_ACA_INFO.equals(fieldID)) {
			// The pane is filled directly, with the caret set back to the start so a long estimate
			// shows from its top, and the base editor is skipped.
			acaInfo.setText((String) value);
			acaInfo.setCaretPosition(0);
			return;
		}
		super.update(fieldID, value);
		// Any mode other than Range, e.g. Single, disables the acceptable-resolution input. The
		// base runs first so that the mode's own widget is set.
		if (SfiControlParameterModel.FID_AR_MODE.equals(fieldID)) {
			acceptable.getInput().setEnabled(AngularResolutionMode.Range.name().equals(value));
		}
	}
}
