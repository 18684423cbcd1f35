/*
 * Checks two text readers. ValueUnitPairParser turns "number unit" text into a value of the
 * requested quantity class, or returns null. CompactIsoDatePicker reads ISO date-times as UTC and
 * sends each time the user picks to its editor's Model. The second test builds a minimal Editor
 * and Model and runs under a non-UTC default zone, to show that the date spinner shows the UTC
 * day.
 */
package alma.obsprep.ot.editors.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JSpinner;

import org.junit.Test;

/**
 * Values with units and ISO dates read back from text.
 */
public class TextInputTest {

	@Test
	public void valueWithUnitIsReadOnlyInAUnitOfItsType() {
		ValueUnitPairParser parser = new ValueUnitPairParser();
		// Leading, trailing and repeated spaces are ignored and exponent notation is accepted: "
		// 1.5e2  MHz " reads as 150 MHz.
		ValueUnitPair<?> f = parser.parse(" 1.5e2  MHz ", Frequency.class);
		assertEquals(Frequency.class, f.getClass());
		assertEquals(150.0, f.getContent(), 0);
		assertEquals("MHz", f.getUnit());
		assertEquals(2.5, parser.parse("2.5 fraction of PB", UserAngle.class).getContent(), 0);
		// The parser returns null when the unit belongs to another quantity, when there is no
		// unit, or when the unit comes before the number.
		assertNull("a unit of another quantity", parser.parse("1.5 arcsec", Frequency.class));
		assertNull(parser.parse("1.5", Angle.class));
		assertNull(parser.parse("GHz 1.5", Frequency.class));
	}

	@Test
	public void isoDateIsReadAsUtcAndPickedDatesReachTheEditor() {
		ZonedDateTime t = CompactIsoDatePicker.convertStringToDateTime("2015-09-01T08:01:36.000Z");
		assertEquals(ZonedDateTime.of(2015, 9, 1, 8, 1, 36, 0, ZoneOffset.UTC), t);
		try {
			// Without milliseconds and the Z zone the text does not parse.
			CompactIsoDatePicker.convertStringToDateTime("2015-09-01T08:01:36");
			fail("milliseconds and zone are required");
		} catch (DateTimeParseException e) {
			// expected
		}

		// The default zone is changed for this test and restored in the finally block, so later
		// tests see the original zone.
		TimeZone zone = TimeZone.getDefault();
		// the UTC day, also where it is already the next day
		TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Auckland"));
		try {
			List<Object> edits = new ArrayList<Object>();
			FieldID start = new FieldID("start");
			// Records every value that reaches the model and returns it unchanged.
			Model model = new Model(null) {
				@Override
				public Object update(Editor e, FieldID fieldID, Object value) {
					edits.add(value);
					return value;
				}
			};
			Editor editor = new Editor() {
				private static final long serialVersionUID = 1L;

				{
					// The instance initializer sets the model before build(), so the panel it
					// builds reports its edits to this model.
					setModel(model);
					build();
				}

				@Override
				protected void build() {
					makeCompactIsoDateTimePanel(this, start, null, t);
				}
			};
			// retrieve gives the field registered under start, and its parent is the picker.
			CompactIsoDatePicker picker = (CompactIsoDatePicker) editor.retrieve(start).getParent();
			picker.initDateTime("2018-10-01T11:12:13.000Z");
			// The initial time is cut to the minute, so 11:12:13 shows as 11:12:00.
			assertEquals("to the minute", "2018-10-01T11:12:00.000Z", picker.getIsoDateTimeField().getText());
			assertEquals("2018-10-01", ((JSpinner.DateEditor) ((JSpinner) picker.getComponent(2)).getEditor()).getTextField().getText());
			((JSpinner) picker.getComponent(6)).setValue(59); // the minute
			assertEquals("2018-10-01T11:59:00.000Z", edits.get(edits.size() - 1));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
