/*
 * Drives Swing editors of the model-view framework as a user would and checks data flow in both
 * directions. Two editors share one ValueUnitPairModel: a value or unit typed into one reaches the
 * Frequency object and is published to the other. A custom Model records what a plain Editor's
 * combo box and button group hand on, keyed by FieldID, and confirms that values the model
 * publishes are not handed back. An ObservingFrequencyEditor writes the chosen frequency type into
 * a DefaultObservingFrequency. Events are fired with postActionEvent, setSelectedItem and doClick,
 * and each check follows directly after.
 */
package alma.obsprep.guiutil.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.DefaultObservingFrequency;
import alma.obsprep.bo.annotations.ObservingFrequency.FrequencyType;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.editors.valuetypes.ObservingFrequencyEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.valuetypes.ObservingFrequencyModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * An edit in a widget reaches the model and the business object, and from there every widget
 * that shows the same field.
 */
public class EditorRoundTripTest {

	@Test
	public void valueAndUnitEditedInOneEditorReachObjectAndOtherEditor() {
		Frequency f = Frequency.createFrequencyGHZ(230.0);
		// Both editors register on one model, so an update from either one reaches the other.
		ValueUnitPairModel model = new ValueUnitPairModel(f, new FieldID("frequency"));
		ValueUnitPairEditor typed = new ValueUnitPairEditor(model);
		ValueUnitPairEditor shown = new ValueUnitPairEditor(model);
		// publish pushes the model's value into every registered editor; 230 GHz shows as "230",
		// with no trailing ".0".
		model.publish();
		assertEquals("230", shown.getInput().getText());

		typed.getInput().setText("345.796");
		// postActionEvent fires the field's action listeners as pressing Enter would; this is what
		// commits the text to the model.
		typed.getInput().postActionEvent();
		assertEquals(345.796, f.getContentInGHz(), 1e-12);
		assertEquals("345.796", shown.getInput().getText());

		// another unit keeps the frequency and shows it in that unit everywhere
		((JComboBox<?>) typed.retrieve(model.getUnitFID())).setSelectedItem("MHz");
		assertEquals("MHz", f.getUnit());
		// 345.796 GHz in MHz is 345796, and the number shows without a decimal part.
		assertEquals("345796", shown.getInput().getText());
		assertEquals("MHz", ((JComboBox<?>) shown.retrieve(model.getUnitFID())).getSelectedItem());

		// text that is no number is refused, and the field that holds it is marked
		typed.getInput().setText("very high");
		typed.getInput().postActionEvent();
		// The refused text leaves the content at 345796 in MHz, and only the editor that was typed
		// into turns red.
		assertEquals(345796.0, f.getContent(), 1e-6);
		assertEquals(Color.RED, typed.getInput().getForeground());
		// Publishing again writes the model's valid value back into the refused field and, as the
		// next check shows, gives it the same colour as the other field.
		model.publish();
		assertEquals("the model's value is valid again", "345796", typed.getInput().getText());
		assertEquals(shown.getInput().getForeground(), typed.getInput().getForeground());
	}

	/** Combo boxes and button groups show labels but hand on, and take, model values. */
	@Test
	public void labelledWidgetsHandOnModelValues() {
		Map<Object, Object> stored = new HashMap<Object, Object>();
		FieldID kind = new FieldID("kind"), frame = new FieldID("frame");
		// The subclass logs every value that reaches update into stored before the normal
		// handling.
		Model model = new Model(stored) {
			@Override
			public Object update(Editor editor, FieldID fieldID, Object value) {
				stored.put(fieldID, value);
				return super.update(editor, fieldID, value);
			}
		};
		Editor editor = new Editor() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void build() {
				// The combo box shows "Barycentric" for the value "bar"; "lsrk" has no entry in
				// the label map, so it shows as itself.
				makeComboBox(frame, new String[] { "lsrk", "bar" }, null, Collections.singletonMap("bar", "Barycentric"));
				// Values and labels pair up by position: "Specific Date" is shown as "A given
				// time", the second button.
				makeOTButtonGroup(kind, new String[] { "Arbitrary", "Specific Date" }, new String[] { "Any time", "A given time" });
			}
		};
		// build is called by hand before setModel, so the widgets exist when the model is
		// attached.
		editor.build();
		editor.setModel(model);

		((JComboBox<?>) editor.retrieve(frame)).setSelectedItem("Barycentric");
		// Selecting the label hands the model its value, "bar".
		assertEquals("bar", stored.get(frame));
		((JRadioButton) ((OTButtonGroup) editor.retrieve(kind)).getComponent(1)).doClick();
		assertEquals("Specific Date", stored.get(kind));

		// Clearing the log lets the next checks tell whether publishing comes back through update.
		stored.clear();
		model.publish(frame, "lsrk");
		model.publish(kind, "Arbitrary");
		assertEquals("lsrk", ((JComboBox<?>) editor.retrieve(frame)).getSelectedItem());
		assertEquals("Arbitrary", ((OTButtonGroup) editor.retrieve(kind)).getSelectedValue());
		assertNull("values set by the model are not handed back", stored.get(frame));
		assertNull(stored.get(kind));
	}

	/** The frequency of a single continuum is entered in the frame the user chooses. */
	@Test
	public void frequencyTypeIsChosenInTheObservingFrequencyEditor() {
		// Initialises the model support classes before any frequency model is created.
		InitServices.initModelSupportClasses();
		Velocity v = Velocity.createVelocity();
		v.setCenterVelocity(Speed.createSpeed(100000., Speed.UNIT_KM_S));
		DefaultObservingFrequency of = new DefaultObservingFrequency(Frequency.createFrequencyGHZ(230.), v);
		ObservingFrequencyModel model = new ObservingFrequencyModel(null);
		// Registering the frequency model as a sub-model of a spectral-setup model gives it a
		// parent before the editor is built.
		new SpectralSetupParametersModel(null).registerSubModel(model);
		ObservingFrequencyEditor editor = new ObservingFrequencyEditor(model);
		// Standard frequencies for double polarisation are set up before the document is attached.
		editor.setupPolarizationSpecificStandardFrequencies(CorrPolarization.DOUBLE);
		model.setDocument(of);
		OTButtonGroup type = (OTButtonGroup) editor.retrieve(ObservingFrequencyModel.FREQUENCY_TYPE_FID);
		assertTrue("the frequency type is shown in the editor", SwingUtilities.isDescendingFrom(type, editor));
		((JRadioButton) type.getComponent(0)).doClick();
		assertEquals(FrequencyType.SKY_FREQUENCY, of.getFrequencyType());
	}
}
