package alma.obsprep.bo.enumerations;

import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * The antenna types of the arrays, used for beam-size calculations.
 */
public enum Antenna {
	ANTENNA_12M,
	ANTENNA_7M;

	/**
	 * Returns the primary-beam size (full width at half maximum) of this antenna at the given
	 * frequency.
	 */
	public Angle getBeamSize(Frequency frequency) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Returns the primary-beam area of this antenna at the given frequency. The content is a solid
	 * angle: {@link Angle#getArcsec()} gives it in square arcseconds.
	 */
	public Angle getBeamArea(Frequency frequency) {
		throw new UnsupportedOperationException("gap");
	}
}
