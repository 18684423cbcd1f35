package alma.obsprep.ot.editors.misc;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.widgets.OTTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel to pick a date and time, kept as ISO 8601 text ("yyyy-MM-ddTHH:mm:ss.SSSZ"): a field for
 * the text, registered with the editor under the field id, and a {@link CalendarButton} that
 * replaces the day. The editor is told of the text when the user presses Enter, leaves the field
 * or picks a day.
 */
public class IsoDatePicker extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The 'Z' is literal text, so a time has to be in UTC before it is formatted.
	 */
	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	private final JTextField text = new OTTextField();

	public IsoDatePicker(Editor editor, FieldID fieldID) {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		text.setColumns(20);
		editor.register(text, fieldID);
		text.addActionListener(e -> editor.updateField(fieldID));
		text.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A temporary loss of focus does not count, such as a switch to another window.
				// Only a permanent one updates the field.
				if (!e.isTemporary()) editor.updateField(fieldID);
			}
		});
		CalendarButton calendar = new CalendarButton();
		calendar.setToolTipText("Pick the day from a calendar");
		calendar.addActionListener(e -> {
			try {
				// If the text cannot be read, the calendar opens on this month and a pick gets
				// 00:00 UTC.
				calendar.setTargetDate(CompactIsoDatePicker.convertStringToDateTime(text.getText()));
			} catch (DateTimeParseException ex) {
				calendar.setTargetDate(null);
			}
		});
		calendar.addPropertyChangeListener(CalendarButton.DATE_PROPERTY, e -> {
			ZonedDateTime picked = (ZonedDateTime) e.getNewValue();
			// The pick keeps the zone of the target date, so it is turned into UTC first.
			// Otherwise the literal 'Z' would mislabel the time.
			text.setText(picked.withZoneSameInstant(ZoneOffset.UTC).format(ISO));
			editor.updateField(fieldID);
		});
		add(text);
		add(calendar);
	}

	@Override
	public void setToolTipText(String text) {
		// The text field covers most of the panel, so the tip is set on it as well.
		super.setToolTipText(text);
		this.text.setToolTipText(text);
	}
}
