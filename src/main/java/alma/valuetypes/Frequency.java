package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

import java.math.BigDecimal;

/**
 * Frequency: a frequency (model unit GHz).
 */
public class Frequency extends AbstractDoubleWithUnit<Frequency> {

	public static final String UNIT_HZ = "Hz";
	public static final String UNIT_KHZ = "kHz";
	public static final String UNIT_MHZ = "MHz";
	public static final String UNIT_GHZ = "GHz";

	/** @param castorObject the bean holding content and unit. */
	public Frequency(FrequencyT castorObject) {
		super(castorObject);
	}

	/** @return a new zero frequency in the default unit. */
	public static Frequency createFrequency() {
		return createFrequencyGHZ(0.0);
	}

	/**
	 * Always stores the value in GHz.
	 */
	public static Frequency createFrequencyGHZ(double ghz) {
		Frequency f = new Frequency(new FrequencyT());
		f.setContentAndUnit(ghz, UNIT_GHZ);
		return f;
	}

	public double getContentInGHz() {
		return getContentInUnits(UNIT_GHZ);
	}

	public double getContentInMHz() {
		return getContentInUnits(UNIT_MHZ);
	}

	/** Sets the value in MHz (the unit becomes MHz). */
	public void setContentInMHz(double mhz) {
		setContentAndUnit(mhz, UNIT_MHZ);
	}

	/** Sets the value in GHz (the unit becomes GHz). */
	public void setContentInGHz(double ghz) {
		setContentAndUnit(ghz, UNIT_GHZ);
	}

	/** @return a plain bean of the frequency in GHz, or null; for the context of user units. */
	static FrequencyT ghzBean(Frequency f) {
		// Null in, null out.
		if (f == null) {
			return null;
		}
		// Always in GHz, whatever unit f holds: 230000 MHz becomes 230 GHz.
		FrequencyT bean = new FrequencyT();
		bean.setContent(f.getContentInGHz());
		bean.setUnit(UNIT_GHZ);
		return bean;
	}

	/** @return the frequency of a bean in GHz, 0 for none. */
	static double ghz(FrequencyT bean) {
		// A missing bean counts as 0 rather than failing.
		return bean == null ? 0.0 : new Frequency(bean).getContentInGHz();
	}

	/** @return the decimal form of a double (its shortest decimal representation). */
	private static BigDecimal decimal(double d) {
		// valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 instead of the binary
		// value 0.1000000000000000055….
		return BigDecimal.valueOf(d);
	}

	/**
	 * @param effective true for the effective result, computed on the decimal values so that no
	 *        binary rounding noise enters it (e.g. 0.1 + 0.2 GHz gives exactly 0.3 GHz); false
	 *        for the nominal result of plain double arithmetic.
	 */
	public Frequency plus(AbstractDoubleWithUnit<?> other, boolean effective) {
		// The other value is first converted into this value's unit: 100 GHz plus 500 MHz adds 0.5
		// to 100.
		return effective ? withContent(decimal(getContent()).add(decimal(other.getContentInUnits(getUnit()))).doubleValue())
				: plus(other);
	}

	/** @param effective true for the effective (decimal), false for the nominal result. */
	public Frequency minus(AbstractDoubleWithUnit<?> other, boolean effective) {
		return effective ? withContent(decimal(getContent()).subtract(decimal(other.getContentInUnits(getUnit()))).doubleValue())
				: minus(other);
	}

	/** @param effective true for the effective (decimal), false for the nominal result. */
	public Frequency multiply(double factor, boolean effective) {
		// The factor is also taken as a decimal, so 0.3 times 3 gives 0.9 rather than
		// 0.8999999999999999.
		return effective ? withContent(decimal(getContent()).multiply(decimal(factor)).doubleValue()) : multiply(factor);
	}

	/** @param effective true for the effective (decimal), false for the nominal result. */
	public Frequency half(boolean effective) {
		// Half of 0.3 GHz with effective true is exactly 0.15 GHz.
		return multiply(0.5, effective);
	}

	/** @return this rest frequency as seen from a source moving with the given velocity. */
	public Frequency dopplerShifted(Velocity velocity) {
		return velocity.dopplerShift(this);
	}

	/** @return the rest frequency of this sky frequency for a source moving with the given velocity. */
	public Frequency inverseDopplerShifted(Velocity velocity) {
		return velocity.reverseShift(this);
	}
}
