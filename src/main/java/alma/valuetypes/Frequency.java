package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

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
		throw new UnsupportedOperationException("gap");
	}

	public static Frequency createFrequencyGHZ(double ghz) {
		throw new UnsupportedOperationException("gap");
	}

	public double getContentInGHz() {
		throw new UnsupportedOperationException("gap");
	}

	public double getContentInMHz() {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the value in MHz (the unit becomes MHz). */
	public void setContentInMHz(double mhz) {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets the value in GHz (the unit becomes GHz). */
	public void setContentInGHz(double ghz) {
		throw new UnsupportedOperationException("gap");
	}

	/** @param effective true for the effective, false for the nominal result. */
	public Frequency plus(AbstractDoubleWithUnit<?> other, boolean effective) {
		throw new UnsupportedOperationException("gap");
	}

	/** @param effective true for the effective, false for the nominal result. */
	public Frequency minus(AbstractDoubleWithUnit<?> other, boolean effective) {
		throw new UnsupportedOperationException("gap");
	}

	/** @param effective true for the effective, false for the nominal result. */
	public Frequency multiply(double factor, boolean effective) {
		throw new UnsupportedOperationException("gap");
	}

	/** @param effective true for the effective, false for the nominal result. */
	public Frequency half(boolean effective) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return this rest frequency as seen from a source moving with the given velocity. */
	public Frequency dopplerShifted(Velocity velocity) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the rest frequency of this sky frequency for a source moving with the given velocity. */
	public Frequency inverseDopplerShifted(Velocity velocity) {
		throw new UnsupportedOperationException("gap");
	}
}
