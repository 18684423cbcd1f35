/*
 * Calls InputVerifier subclasses directly on text fields. DoubleVerifier and IntegerVerifier check
 * number syntax and inclusive bounds. When they refuse input, they turn the field red and add the
 * reason to its tool tip; once input is accepted, the colour and the tool tip are restored.
 * FrequencyVerifier reads the editor's text in the unit currently chosen and accepts only
 * frequencies that lie inside a receiver band.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.FrequencyVerifier;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * What the verifiers accept and refuse, and that they mark what they refuse.
 */
public class VerifiersTest {

	/**
	 * An editor with an empty build, used only as the owner the verifiers are given.
	 */
	private final Editor editor = new Editor() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void build() {
		}
	};

	/**
	 * Sets the text and then verifies it, as the field would be checked when it loses focus.
	 */
	private boolean verify(javax.swing.InputVerifier v, JTextField field, String text) {
		field.setText(text);
		return v.verify(field);
	}

	@Test
	public void numbersMustBeWithinBounds() {
		JTextField field = new JTextField();
		field.setToolTipText("Fraction");
		DoubleVerifier d = new DoubleVerifier(editor, field, 0.0, 1.5);
		// The bounds are inclusive: 1.5 equals the maximum and is accepted, even with a leading
		// space, while 1.6 is refused.
		assertTrue(verify(d, field, " 1.5"));
		assertFalse(verify(d, field, "1.6"));
		assertEquals(Color.RED, field.getForeground());
		assertTrue(field.getToolTipText().contains("outside"));
		assertFalse(verify(d, field, "one"));
		// The original tip stays as the first line, ending in a full stop; the reason follows
		// after a line break, all inside an HTML body 400 pixels wide.
		assertEquals("<html><body width=\"400\">Fraction.<br>'one' is not a number</body></html>", field.getToolTipText());
		assertTrue("accepted again, the mark goes", verify(d, field, "0") && !Color.RED.equals(field.getForeground()));
		// Once input is accepted, the tool tip goes back to the plain text without the reason.
		assertEquals("Fraction", field.getToolTipText());

		IntegerVerifier i = new IntegerVerifier(editor, field, 1, 64);
		assertTrue(verify(i, field, "64"));
		// 2.5 is refused as not an integer, and 0 because it lies below the lower bound of 1.
		assertFalse(verify(i, field, "2.5"));
		assertFalse(verify(i, field, "0"));
	}

	@Test
	public void frequencyMustLieInAReceiverBand() {
		ValueUnitPairModel model = new ValueUnitPairModel(Frequency.createFrequencyGHZ(100.0), new FieldID());
		ValueUnitPairEditor vupe = new ValueUnitPairEditor(model);
		model.publish();
		JTextField in = vupe.getInput();
		// With false, empty text is refused; the verifier built with true below accepts the empty
		// text left over from the previous check.
		FrequencyVerifier strict = new FrequencyVerifier(vupe, false);
		assertTrue(verify(strict, in, "230.538"));
		assertFalse("above band 10", verify(strict, in, "1000"));
		assertFalse(verify(strict, in, ""));
		assertTrue(new FrequencyVerifier(vupe, true).verify(in));
		((JComboBox<?>) vupe.retrieve(model.getUnitFID())).setSelectedItem("MHz");
		// After switching to MHz, 230538 is read as 230.538 GHz and accepted, while 230.538 read
		// as MHz is refused.
		assertTrue("read in the unit chosen", verify(strict, in, "230538"));
		assertFalse(verify(strict, in, "230.538"));
	}
}
