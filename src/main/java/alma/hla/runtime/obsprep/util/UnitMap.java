package alma.hla.runtime.obsprep.util;

import java.util.HashMap;

/**
 * UnitMap: the units of one quantity (frequency, angle, time, ...), each mapped to its factor
 * to the base unit of that quantity. The maps of all quantities are kept by name.
 */
public class UnitMap extends HashMap<String, Double> {

	private static final long serialVersionUID = 1L;

	/** @return the unit names ordered by ascending factor. */
	public Object[] getUnitsSorted() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param name the name of a quantity, e.g. "BasicTime".
	 * @return the unit map registered under that name.
	 */
	public static UnitMap getUnits(String name) {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getFrequencyUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getAngleUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getFluxUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getLatitudeUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getLongitudeUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getSpeedUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getTemperatureUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getSensitivityUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getIntTimeSourceUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getIntTimeReferenceUnits() {
		throw new UnsupportedOperationException("gap");
	}

	public static UnitMap getLengthUnits() {
		throw new UnsupportedOperationException("gap");
	}
}
