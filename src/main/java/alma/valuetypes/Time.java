package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Time: a time span (model unit s).
 */
public class Time extends AbstractDoubleWithUnit<Time> {

	public static final String UNIT_NS = "ns";
	public static final String UNIT_MS = "ms";
	public static final String UNIT_S = "s";
	public static final String UNIT_MIN = "min";
	public static final String UNIT_H = "h";

	/** @param castorObject the bean holding content and unit. */
	public Time(TimeT castorObject) {
		super(castorObject);
	}

	/** @return a new zero time in the default unit. */
	public static Time createTime() {
		return createTime(0.0, UNIT_S);
	}

	public static Time createTime(double content, String unit) {
		Time t = new Time(new TimeT());
		t.setContentAndUnit(content, unit);
		return t;
	}

	public static Time createTimeSec(double seconds) {
		return createTime(seconds, UNIT_S);
	}

	/** @return the value in seconds. */
	public double getSecs() {
		return getContentInUnits(UNIT_S);
	}

	/** @return this time rounded up to a whole multiple of the given time. */
	public Time adjustToIntegerMultipleOf(Time unitTime) {
		// The small epsilon stops float noise from adding a step. For example, a ratio of
		// 3.0000000001 stays 3, and 100 s against 30 s gives ceil(3.33) = 4, so 120 s.
		double n = Math.ceil(getSecs() / unitTime.getSecs() - 1e-9);
		// The result keeps this time's unit. For example, 2 min against 45 s gives ceil(2.67) = 3,
		// so 3 * 0.75 = 2.25 min.
		return createTime(n * unitTime.getContentInUnits(getUnit()), getUnit());
	}
}
