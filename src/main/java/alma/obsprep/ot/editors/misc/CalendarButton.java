package alma.obsprep.ot.editors.misc;

import java.time.ZonedDateTime;

import javax.swing.JButton;

/**
 * A button that opens a calendar to pick a day; the picked date is reported as the new value of
 * a property change.
 */
public class CalendarButton extends JButton {

	private static final long serialVersionUID = 1L;

	/** The date the calendar opens on. */
	private ZonedDateTime targetDate;

	public ZonedDateTime getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(ZonedDateTime targetDate) {
		this.targetDate = targetDate;
	}
}
