package alma.obsprep.ot.editors.misc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * A button that opens a calendar to pick a day; the picked date is reported as the new value of
 * a property change ({@link #DATE_PROPERTY}). The calendar opens on the month of the target date
 * (this month when there is none); the picked day keeps the time and zone of the target date
 * (00:00 UTC when there is none). The calendar takes no focus, so a table editing the date goes on.
 */
public class CalendarButton extends JButton {

	private static final long serialVersionUID = 1L;

	/** Name of the property change that reports the picked date. */
	public static final String DATE_PROPERTY = "date";

	/** The date the calendar opens on. */
	private ZonedDateTime targetDate;

	private final JPopupMenu popup = new JPopupMenu();

	/** The month the calendar shows. */
	private YearMonth shown;

	public CalendarButton() {
		super("\u25a6");
		setMargin(new java.awt.Insets(0, 2, 0, 2));
		addActionListener(e -> {
			// The month is worked out on each press, so the calendar opens on whatever target date
			// was set just before it is shown.
			shown = YearMonth.from(targetDate != null ? targetDate : ZonedDateTime.now(ZoneOffset.UTC));
			fillCalendar();
			// The calendar opens just below the button, lined up with its left edge.
			popup.show(this, 0, getHeight());
		});
	}

	public ZonedDateTime getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(ZonedDateTime targetDate) {
		this.targetDate = targetDate;
	}

	/** Reports the day as the picked date. */
	private void pick(LocalDate day) {
		// Setting the day keeps the time of day and the zone of the target date. Without a target
		// date, the picked day gets 00:00 UTC.
		ZonedDateTime picked = targetDate != null ? targetDate.with(day) : ZonedDateTime.of(day, LocalTime.MIDNIGHT, ZoneOffset.UTC);
		// The calendar is closed before listeners hear of the pick.
		popup.setVisible(false);
		// Picking the day that is already in the target date gives an equal value, and a property
		// change carries no event when the old and new values are equal.
		firePropertyChange(DATE_PROPERTY, targetDate, picked);
	}

	/** Shows the month: a title between buttons to the months before and after, then the days. */
	private void fillCalendar() {
		// The content is rebuilt on each show and each move, so the old content must go first, or
		// months would pile up.
		popup.removeAll();
		JPanel panel = new JPanel(new BorderLayout());
		JPanel title = new JPanel(new BorderLayout());
		JButton previous = new JButton("<");
		previous.addActionListener(e -> move(-1));
		// No part of the calendar takes focus, so a text field or table cell being edited keeps
		// it.
		previous.setFocusable(false);
		JButton next = new JButton(">");
		next.addActionListener(e -> move(1));
		next.setFocusable(false);
		title.add(previous, BorderLayout.WEST);
		title.add(new JLabel(shown.getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " " + shown.getYear(),
				SwingConstants.CENTER), BorderLayout.CENTER);
		title.add(next, BorderLayout.EAST);
		JPanel days = new JPanel(new GridLayout(0, 7));
		for (DayOfWeek d : DayOfWeek.values()) {
			days.add(new JLabel(d.getDisplayName(TextStyle.SHORT, Locale.US), SwingConstants.CENTER));
		}
		// Weeks start on Monday (value 1). A month whose first day is a Wednesday (value 3) gets
		// two blank cells first.
		for (int i = 1; i < shown.atDay(1).getDayOfWeek().getValue(); i++) {
			days.add(new JLabel());
		}
		for (int d = 1; d <= shown.lengthOfMonth(); d++) {
			LocalDate day = shown.atDay(d);
			JButton b = new JButton(String.valueOf(d));
			b.setName("day" + d);
			b.setMargin(new java.awt.Insets(1, 1, 1, 1));
			b.setFocusable(false);
			// The day of the target date is marked in blue.
			if (targetDate != null && day.equals(targetDate.toLocalDate())) b.setForeground(java.awt.Color.BLUE);
			b.addActionListener(e -> pick(day));
			days.add(b);
		}
		panel.add(title, BorderLayout.NORTH);
		panel.add(days, BorderLayout.CENTER);
		popup.add(panel);
		popup.pack();
	}

	private void move(int months) {
		shown = shown.plusMonths(months);
		fillCalendar();
		// The calendar is already on screen, so its new content has to be laid out and drawn
		// again.
		popup.revalidate();
		popup.repaint();
	}
}
