package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.editors.misc.CompactIsoDatePicker;
import alma.valuetypes.Time;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * MonitoringConstraint: a monitoring campaign requested by a time-constrained science goal.
 */
public class MonitoringConstraint extends BusinessObject {

	/** The format of start times, that of the date picker: ISO date and time in UTC, e.g. 2027-01-20T15:09:00.000Z. */
	public static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected MonitoringConstraint(MonitoringConstraintT castorObject) {
		super(castorObject);
	}

	/** A new campaign starts at any time, one day long, with a margin of one hour. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// The start time is stored already formatted, e.g. 2027-01-20T15:09:00.000Z. nowInUTC
		// drops the sub-second part, so the millisecond field is always 000.
		getCastorObject().setStartTime(FORMAT.format(nowInUTC()));
		// Length and margin are adopted as beans. Here a 24 h campaign may start up to 1 h away
		// from its start time.
		getCastorObject().setMonitoringLength((TimeT) adopt(Time.createTime(24, Time.UNIT_H)));
		getCastorObject().setAllowedMargin((TimeT) adopt(Time.createTime(1, Time.UNIT_H)));
	}

	public static MonitoringConstraint createMonitoringConstraint() {
		MonitoringConstraint mc = new MonitoringConstraint(new MonitoringConstraintT());
		mc.initAsNew();
		return mc;
	}

	@Override
	public MonitoringConstraintT getCastorObject() {
		return (MonitoringConstraintT) super.getCastorObject();
	}

	/**
	 * @return the current time in UTC, to the second
	 */
	public static ZonedDateTime nowInUTC() {
		// Truncating to seconds keeps the stored start time free of stray milliseconds. UTC
		// matters because FORMAT prints 'Z' as a literal and converts no zone.
		return ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
	}

	/**
	 * @return true when the campaign must start at the given start time
	 */
	public boolean getIsFixedStart() {
		return getCastorObject().getIsFixedStart();
	}

	public void setIsFixedStart(boolean isFixedStart) {
		boolean old = getIsFixedStart();
		getCastorObject().setIsFixedStart(isFixedStart);
		firePropertyChange("isFixedStart", old, isFixedStart);
	}

	/**
	 * @return the start time as an ISO date-time string in UTC
	 */
	public String getStartTime() {
		return getCastorObject().getStartTime();
	}

	/**
	 * @param startTime an ISO date-time in UTC as the date picker gives it, e.g. 2027-03-01T12:00:00.000Z
	 * @throws java.time.format.DateTimeParseException if it is not one
	 */
	public void setStartTime(String startTime) {
		String old = getStartTime();
		// The input is trimmed and parsed, then written again with FORMAT, so the stored string
		// always has FORMAT's shape whatever spelling the picker accepts. A null argument throws
		// on trim. FORMAT converts no zone; it prints the parsed fields as they are.
		String value = FORMAT.format(CompactIsoDatePicker.convertStringToDateTime(startTime.trim()));
		getCastorObject().setStartTime(value);
		// The event carries the normalised string, not the raw input.
		firePropertyChange("startTime", old, value);
	}

	public Time getMonitoringLength() {
		return wrap(getCastorObject().getMonitoringLength());
	}

	/**
	 * @return how far the start may move from the start time
	 */
	public Time getAllowedMargin() {
		return wrap(getCastorObject().getAllowedMargin());
	}
}
