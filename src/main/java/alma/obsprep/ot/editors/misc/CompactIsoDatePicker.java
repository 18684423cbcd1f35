/*
 * Edits one UTC date-time, shown as a day spinner, a calendar button and hour and minute spinners,
 * and stores it as ISO text (for example 2015-09-01T08:01:36.000Z) in a hidden text field. Each
 * control's change listener builds a new ZonedDateTime and hands it to setDateTime. setDateTime
 * updates the date model, the calendar button and the hidden field, and tells the Editor about
 * field fid when the text changes. The calendar field holds the last settled value, and the
 * listeners compare against it so that changes do not bounce back and forth. commitChanges sends
 * half-typed spinner text down the same path, and the optional Close button calls a
 * FinaliseEditingInterface.
 */
package alma.obsprep.ot.editors.misc;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.obsproject.FinaliseEditingInterface;
import alma.obsprep.ot.gui.toplevel.InitServices;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang3.StringUtils;

public class CompactIsoDatePicker extends JPanel {
	private static final long serialVersionUID = 8657646270715252064L;
	private static final String isoDateTimeFieldToolTip = "<html><p>Times are to the nearest minute.</p>"
			+ "<p>Click on the displayed date to change it.</p>" + 
			"<p>Hours and Minutes can be entered either where they are displayed or by using the up and down arrows</p></html>";
	private static final String calendarButtonToolTip = "Click on date to select using calendar";
	/**
	 * The 'Z' is matched as literal text, so this pattern carries no zone; callers attach UTC
	 * themselves.
	 */
	static private final DateTimeFormatter dateTimeFormat = DateTimeFormatter
			.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	static private final DateTimeFormatter dateFormat = DateTimeFormatter
			.ofPattern("yyyy-MM-dd");
	
	/**
	 * Reads the full ISO form; for example 2015-09-01T08:01:36.000Z becomes 08:01:36 on 2015-09-01
	 * in UTC, and any other shape throws DateTimeParseException.
	 */
	public static ZonedDateTime convertStringToDateTime(String text) throws DateTimeParseException{
		LocalDateTime localDateTime = LocalDateTime.parse(text, dateTimeFormat);
		ZonedDateTime utcDateTime = localDateTime.atZone(ZoneOffset.UTC );
		return utcDateTime;
	}
	
	/**
	 * Parses a bare day such as 2015-09-01 and returns midnight UTC on it; used for the text typed
	 * into the date spinner.
	 */
	private static ZonedDateTime convertStringToDate(String text) throws DateTimeParseException{
		LocalDate date = LocalDate.parse(text, dateFormat);
		ZonedDateTime utcDateTime = ZonedDateTime.of(date, LocalTime.of(0, 0), ZoneOffset.UTC );
		return utcDateTime;
	}	
	
	/**
	 * The output always ends in a literal Z and the formatter does not convert zones, so the value
	 * should already be in UTC.
	 */
	private static String convertDateTimeToString(ZonedDateTime time) throws DateTimeException{
		return time.format(dateTimeFormat);
	}
	
	// Private data

	private ZonedDateTime calendar;

	private Editor editor;

	private FieldID fid;

	/**
	 * Hidden; its text is the stored ISO value, read back by the minute and hour listeners and
	 * returned by getIsoDateTimeField.
	 */
	private JTextField isoDateTimeField;

	private CalendarButton calendarButton;

	private JSpinner dateSpinner;

	private JSpinner hourSpinner;

	private JSpinner minuteSpinner;

	/**
	 * Set through setEditingCompletionListener; while null the Close button does nothing.
	 */
	private FinaliseEditingInterface parentEditor = null;

	private boolean isCloseButtonNeeded = false;

	public CompactIsoDatePicker(Editor editor, FieldID fid, ZonedDateTime dateTime) {
		setupDatePicker(editor, fid, dateTime);
	}

	public CompactIsoDatePicker(Editor editor, FieldID fid, String dateTimeStr, boolean isCloseButtonNeeded) {
		ZonedDateTime dateTime= convertStringToDateTime(dateTimeStr);
		// Assigned before setupDatePicker because initComponents reads it to decide whether to add
		// the Close button.
		this.isCloseButtonNeeded = isCloseButtonNeeded;
		setupDatePicker(editor, fid, dateTime);
	}

	
	/**
	 * Stores editor, fid and the value before building components, because spinner listeners fired
	 * during initComponents read calendar.
	 */
	private void setupDatePicker(Editor editor, FieldID fid, ZonedDateTime dateTime) {
		this.editor = editor;
		this.fid = fid;
		this.calendar = dateTime;
		initComponents(dateTime);

	}
	
	public JTextField getIsoDateTimeField(){
		return isoDateTimeField;
	}
	/**
	 * Deferred with invokeLater so the selection is made after the current focus or mouse event
	 * has been handled; selects from start to end, end exclusive.
	 */
	private void highlightTextInField(final JTextField field, final int start, final int end) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				field.setCaretPosition(start);
				field.moveCaretPosition(end);
			}
		});
	}

	/**
	 * In the yyyy-MM-dd text the year is at 0-3, the month at 5-6 and the day at 8-9, so caret 0
	 * to 5 selects the year, 6 to 8 the month, and 9 onward the day.
	 */
	private void highlightCorrectSubfield(JTextField jtf) {
		int cursorPos = jtf.getCaretPosition();
		boolean inYear = cursorPos < 6;
		boolean inMonth = 5 < cursorPos && cursorPos < 9;
		if (inYear) {
			highlightTextInField(jtf, 0, 4);
		} else if (inMonth) {
			highlightTextInField(jtf, 5, 7);
		} else {
			highlightTextInField(jtf, 8, 10);
		}
	}

	@SuppressWarnings("serial")
	void initComponents(ZonedDateTime timePassedIn) {

		// The hidden field starts with the full ISO text, seconds and milliseconds included.
		String dateTimeString = convertDateTimeToString(timePassedIn);

		isoDateTimeField = new JTextField(dateTimeString);
		isoDateTimeField.setVisible(false);

        calendarButton = new CalendarButton();
        // Takes only the day from the button's value and keeps the spinners' hour and minute,
        // while that value's seconds remain. It skips setDateTime when the result equals the
        // button's current target, so the same date sent again is ignored.
        calendarButton.addPropertyChangeListener(new PropertyChangeListener() {
        	@Override
        	public void propertyChange(PropertyChangeEvent evt) {
        		Object newValue = evt.getNewValue();
        		if(newValue instanceof ZonedDateTime){
        			int hourVal = (Integer) hourSpinner.getValue();
	        		int minuteVal = (Integer) minuteSpinner.getValue();
					ZonedDateTime targetDate = calendarButton.getTargetDate();

					ZonedDateTime dateTime = ((ZonedDateTime)newValue).withHour(hourVal).withMinute(minuteVal);
					if (targetDate == null){
        			setDateTime(dateTime, true);
					}else if(! targetDate.equals(dateTime)){
						setDateTime(dateTime, true);
					}
        		}
        	}
        });
        
		// The starting value is set before the listener is attached, so it fires no change.
		SpinnerDateModel spinnerDateModel = new SpinnerDateModel();
		spinnerDateModel.setValue(Date.from(timePassedIn.toInstant()));
		// On each date change this rebuilds calendar from the spinners with seconds at zero. It
		// passes that same object to setDateTime, which then leaves the date model alone because
		// the reference matches.
		spinnerDateModel.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				calendar = getZonedVersionOfDateFromSpinnerInfo();
				Log.logger(this).finest("State change triggered: calendar is now "+calendar);
				setDateTime(calendar, true);
			}
			
		});
		
		dateSpinner = new JSpinner(spinnerDateModel);
		JSpinner.DateEditor editor = new JSpinner.DateEditor(dateSpinner, "yyyy-MM-dd");
		// The day is shown in UTC to match the UTC day read by
		// getZonedVersionOfDateFromSpinnerInfo; setting the value again reformats the text with
		// that zone.
		editor.getFormat().setTimeZone(TimeZone.getTimeZone("UTC"));
		editor.getTextField().setValue(spinnerDateModel.getValue());
		dateSpinner.setEditor(editor);

		// A second listener for the same change; syncModelToDateSpinner acts only when calendar no
		// longer matches the spinners.
		dateSpinner.addChangeListener(arg0 -> syncModelToDateSpinner());
		
		// Focus and click both select the year, month or day under the caret, so typing replaces
		// just that part.
		editor.getTextField().addFocusListener(new FocusAdapter() {
			@SuppressWarnings("unused")
			public void focusGained(FocusEvent e) {
				JTextField jtf = (JTextField) e.getSource();
				highlightCorrectSubfield(jtf);
				super.focusGained(e);
			}

			@SuppressWarnings("unused")
			public void focusLost(FocusEvent e) {

			}
		});

		editor.getTextField().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JTextField jtf = (JTextField) e.getSource();
				highlightCorrectSubfield(jtf);
				super.mouseClicked(e);
			}

		});

		// The start values 12 and 0 are overwritten by initDateTime below when a value is given;
		// the ranges are 0-23 and 0-59.
		SpinnerNumberModel hoursSpinnerModel = new SpinnerNumberModel(12, 0, 23, 1);
		hourSpinner = new DigitSpinner(2, hoursSpinnerModel);
		hourSpinner.addChangeListener(e -> syncModelToHourSpinner());

		SpinnerNumberModel minutesSpinnerModel = new SpinnerNumberModel(0, 0, 59, 1);
		minuteSpinner = new DigitSpinner(2, minutesSpinnerModel);
		minuteSpinner.addChangeListener(e -> syncModelToMinutesSpinner());
		
		// Left to right: glue, hidden ISO field, day, calendar button, hour, colon, minute.
		setLayout(new BoxLayout(this,  BoxLayout.LINE_AXIS));
		add(Box.createHorizontalGlue());
		add(isoDateTimeField);
		add(dateSpinner);
		add(calendarButton);
		add(hourSpinner);
		add(new JLabel(":"));
		add(minuteSpinner);
		
		calendarButton.setToolTipText(calendarButtonToolTip);
		setToolTipText(isoDateTimeFieldToolTip);
		
		// Runs after every listener is attached, so setting the spinners here goes through the
		// sync methods.
		initDateTime(timePassedIn);
		
		if (isCloseButtonNeeded) {
			add(Box.createHorizontalGlue());
			JButton jbClose = new JButton("Close");
			jbClose.setName("AcceptDateChanges");
			jbClose.setToolTipText("Accept the date changes");
			jbClose.addActionListener(event -> {
					if (parentEditor != null) {
						parentEditor.finaliseEditing();
					}
			});
			add(jbClose);
		}

	}

	/**
	 * Tells the editor only when both editor and fid are set; with nulls, as in main, changes stay
	 * inside the panel.
	 */
	private void updateIsoDateTimeInModel(){
		if (editor != null && fid != null && isoDateTimeField.getText() != null) {
			editor.updateField(fid);
		}
	}
	
	/**
	 * A null value clears the hidden field and leaves the date model, the button and the spinners
	 * as they are. The date model is rewritten only when dateTime is a different object from
	 * calendar. The editor is notified only when the ISO text actually changes. The text is
	 * written before the time spinners, so their listeners find text and calendar already matching
	 * and do nothing.
	 */
	private void setDateTime(ZonedDateTime dateTime, boolean updateSpinners) {
		String dateTimeString = "";
		if (dateTime != null) {
			dateTimeString = dateTimeFormat.format(dateTime);
			Log.logger(this).info("setting new datetime: dateTime=" + dateTime + " ,  dateTimeString =" +dateTimeString );
			if (calendar != dateTime) {
				SpinnerDateModel model=(SpinnerDateModel)dateSpinner.getModel();
				model.setValue(Date.from(dateTime.toInstant()));
				calendar = dateTime;
			}
			calendarButton.setTargetDate(dateTime);
			
		}
		
		if (! dateTimeString.equals(isoDateTimeField.getText())){
			isoDateTimeField.setText(dateTimeString);
			updateIsoDateTimeInModel();
		}
		if (updateSpinners) {
			setTimeSpinners(dateTime);
		}
	}

	/**
	 * Unparseable text is logged and leaves the picker unchanged; a good value also moves focus to
	 * the date field. In main, loading 2018-10-01T11:12:13.000Z over 2015-09-01T08:01:36.000Z
	 * leaves the hidden field at 2018-10-01T11:12:00.000Z, because the date-model listener
	 * rebuilds the value from the spinners with seconds at zero.
	 */
	public void initDateTime(String dateTimeString) {
		try {
			ZonedDateTime dateTime= convertStringToDateTime(dateTimeString);
			
		  	initDateTime(dateTime);
		  	makeYearFocus();
		  	
		} catch (DateTimeParseException e) {
			Log.logger(this).finest("The date passed in ," +dateTimeString + " could not be parsed :" + e.getMessage());
		}
	}

	/**
	 * requestFocusInWindow only asks for focus; when focus arrives, the focus listener selects the
	 * part under the caret.
	 */
	public void makeYearFocus(){
		Log.logger(this).finest("Setting the focus ..." );
		JSpinner.DateEditor dateEditor = (JSpinner.DateEditor) dateSpinner.getEditor();
		dateEditor.getTextField().requestFocusInWindow();
	}
	
	/**
	 * Sets the hour, then the minute, then the day. Each setValue that changes a spinner fires its
	 * listener, which calls setDateTime, so the hidden field and the editor are updated through
	 * those listeners rather than here.
	 */
	private void initDateTime(ZonedDateTime dateTime) {
	  	
		if (dateTime != null) {
		  	hourSpinner.setValue(dateTime.getHour());
		  	minuteSpinner.setValue(dateTime.getMinute());

		  	SpinnerDateModel dateModel=(SpinnerDateModel)dateSpinner.getModel();
		  	dateModel.setValue(Date.from(dateTime.toInstant()));
		  	
			calendarButton.setTargetDate(dateTime);
			if(calendar!=dateTime) {
				calendar=dateTime;
			}
			calendarButton.setTargetDate(dateTime);
		}
	}

	
	/**
	 * Recolours only the panel's direct children: black when valid, red otherwise.
	 */
	public void setValid(Boolean valid) {
		Color colorToUseForData = valid ? Color.BLACK : Color.RED;
		Component[] node = getComponents();

		for (Component child : node) {
			child.setForeground(colorToUseForData);
		}
	}

	/**
	 * calendar is set before the spinners so that syncModelToHourSpinner, which compares against
	 * calendar's hour, sees no change.
	 */
	private void setTimeSpinners(ZonedDateTime dateTime) {
		if (dateTime != null) {
			calendar=dateTime;
			hourSpinner.setValue(dateTime.getHour());
			minuteSpinner.setValue(dateTime.getMinute());
		}
	}

	/**
	 * Commits typed spinner text first, then rebuilds the value from the date text at midnight UTC
	 * plus the spinner hour and minute. For example 2015-09-01 with 8 and 1 gives
	 * 2015-09-01T08:01Z. updateSpinners is false because the spinners already hold those numbers.
	 */
	public void commitChanges() {
		commitOutstandingChangesInEditor();

		JFormattedTextField tf = ((JSpinner.DateEditor) dateSpinner.getEditor()).getTextField();
		String enteredText = tf.getText();
		try {
			boolean hasEnteredText = StringUtils.isNotEmpty(enteredText);
			if (hasEnteredText) {
				Log.logger(this).finest("Date changes committed"+ enteredText);
				ZonedDateTime timeOfReference = convertStringToDate(enteredText);
				boolean changed = false;
				int hourVal = (Integer) hourSpinner.getValue();
				if (hourVal != timeOfReference.getHour()){
					timeOfReference=timeOfReference.withHour(hourVal);
					changed=true;
				}
				
				int minutes  = (Integer) minuteSpinner.getValue();
				if (minutes != timeOfReference.getMinute()){
					timeOfReference=timeOfReference.withMinute(minutes);
					changed=true;
				}
				if (changed){
					setDateTime(timeOfReference, false);
				}
			}
		} catch (Exception ex) {
			// Invalid input is ignored silently
		}

	}

	/**
	 * Each commit is tried separately, so a bad entry in one spinner does not block the others; a
	 * successful commit moves the text into the model and fires that spinner's listener.
	 */
	private void commitOutstandingChangesInEditor() {
		try {
			hourSpinner.commitEdit();
		} catch (ParseException e1) {
			Log.logger(this).finest("Problem commiting hour changes :" + e1.toString());
		}
		try {
			minuteSpinner.commitEdit();
		} catch (ParseException e) {
			Log.logger(this).finest("Problem commiting minute changes : " + e.toString());
		}
		try {
			dateSpinner.commitEdit();
		} catch (ParseException e) {
			Log.logger(this).finest("Problem commiting date changes : " + e.toString());
		}
	}

	/**
	 * Keeps the date, hour and seconds from the hidden ISO text and takes only the minute from the
	 * spinner; for example 2015-09-01T08:01:36.000Z with minute 5 becomes 08:05:36. Empty text
	 * does nothing, and failures are logged as warnings.
	 */
	private void syncModelToMinutesSpinner() {
		String dateTimeString = isoDateTimeField.getText();
		Log.logger(this).fine("syncModelToMinutesSpinner : dateTimeString ="+dateTimeString);
		try {
			if (StringUtils.isNotEmpty(dateTimeString)) {
				ZonedDateTime d1 = convertStringToDateTime(dateTimeString);
				int minutes  = (Integer) minuteSpinner.getValue();
				if (minutes != d1.getMinute()){
					d1=d1.withMinute((Integer) minuteSpinner.getValue());
					calendar = d1;
					setDateTime(d1, true);
				}
			}
			
		} catch (Exception e3) {
			Log.logger(this).warning(e3.getMessage());
		}
	}

	/**
	 * Works like the minute sync, but compares the hour against calendar rather than the text, and
	 * drops failures without logging.
	 */
	private void syncModelToHourSpinner() {
		String dateTimeString = isoDateTimeField.getText();
		try {
			if (StringUtils.isNotEmpty(dateTimeString)) {
				ZonedDateTime d1 = convertStringToDateTime(dateTimeString);
				int minutes  = (Integer) hourSpinner.getValue();
				if (minutes != calendar.getHour()){
					d1=d1.withHour((Integer) hourSpinner.getValue());
					calendar = d1;
					setDateTime(d1, true);
				}
			}
			
		} catch (Exception e3) {
		}		
	}
	/**
	 * isEqual compares instants; calendar must be non-null here.
	 */
	private void syncModelToDateSpinner() {
		ZonedDateTime zonedVersionOfDateFromSpinnerInfo = getZonedVersionOfDateFromSpinnerInfo();
		boolean notInSync = ! calendar.isEqual(zonedVersionOfDateFromSpinnerInfo);
		
		if (notInSync) {
			calendar = zonedVersionOfDateFromSpinnerInfo;
			setDateTime(calendar, true);
		}
	}
    /**
     * Non-static so it can call the outer highlightTextInField. It casts its editor to
     * NumberEditor, so it needs a number model. Width sets the text columns, and focus or click
     * selects the whole number so typing replaces it.
     */
    class DigitSpinner extends JSpinner {
		private static final long serialVersionUID = -8025725876597017596L;

		DigitSpinner(int width, SpinnerModel model) {
			super(model);
			JFormattedTextField jtf = ((JSpinner.NumberEditor) getEditor()).getTextField();
			jtf.setColumns(width);
			jtf.addFocusListener(new FocusAdapter(){
				@Override
				public void focusGained(FocusEvent e) {
					JTextField jtf = (JTextField) e.getSource();
					int end=jtf.getText().length();
					int start=0;
					highlightTextInField(jtf, start, end);
					super.focusGained(e);
				}

			});
			
			jtf.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					JTextField jtf = (JTextField) e.getSource();
					int end=jtf.getText().length();
					int start=0;
					highlightTextInField(jtf, start, end);
					super.mouseClicked(e);
				}

			});
			
		}

	}

	/**
	 * The day is read in UTC, while hour and minute come from the spinners.
	 * The result is labelled UTC with seconds at zero, for example day 2015-09-01, hour 8 and
	 * minute 1 give 2015-09-01T08:01Z. Returns null if the date spinner model is not a
	 * SpinnerDateModel.
	 */
	private ZonedDateTime getZonedVersionOfDateFromSpinnerInfo() {
    	ZonedDateTime d1=null;
		SpinnerModel model = dateSpinner.getModel();
		int hour = (Integer) hourSpinner.getValue();
		int minute = (Integer) minuteSpinner.getValue();
		if (model instanceof SpinnerDateModel) {
			Date d= ((SpinnerDateModel) model).getDate();
			LocalDate localDate = d.toInstant().atZone(ZoneOffset.UTC).toLocalDate();
			LocalTime localTime = LocalTime.of(hour, minute);
			d1 = ZonedDateTime.of(localDate, localTime, ZoneOffset.UTC); 
		}
		return d1;
    }
	
	

	/**
	 * Demo window with null editor and fid, so no model is updated; it shows the picker after
	 * loading a second value over the first.
	 */
	public static void main(String[] args) {
		
		InitServices.initModelSupportClasses();
		final String newDateTime = "2018-10-01T11:12:13.000Z";
		JFrame jf = new JFrame(
				"Date Picker");
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		CompactIsoDatePicker isoDatePickerDuo = new CompactIsoDatePicker(null, null, "2015-09-01T08:01:36.000Z",
				false);
		
		isoDatePickerDuo.initDateTime(newDateTime);
		
		jf.getContentPane().add(isoDatePickerDuo, BorderLayout.CENTER);
		jf.setLocationRelativeTo(null);
		jf.pack();
		jf.setVisible(true);

	}
	
	/**
	 * The given parent's finaliseEditing is called by the Close button; this has no effect when no
	 * Close button was added.
	 */
	public void setEditingCompletionListener(FinaliseEditingInterface parent) {
		parentEditor = parent;
	}


}
