package alma.hla.runtime.obsprep.util;

import alma.obsprep.util.UnitMapConfigurator;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UnitMap: the units of one quantity (frequency, angle, time, ...), each mapped to its factor
 * to the model unit of that quantity, whose factor is 1. The maps of all quantities are kept by
 * name; {@link UnitMapConfigurator} registers them, on first use at the latest.
 */
public class UnitMap extends HashMap<String, Double> {

	private static final long serialVersionUID = 1L;

	private static final Map<String, UnitMap> MAPS = new ConcurrentHashMap<>();

	/** Whether the configurator has run for the lookups. */
	private static volatile boolean configured;

	/** @return the unit names ordered by ascending factor. */
	public Object[] getUnitsSorted() {
		// Factors 0.001, 1 and 1000 sort in that order. Units with equal factors come in no
		// defined order, since the entries come from a HashMap.
		return entrySet().stream().sorted(Map.Entry.comparingByValue()).map(Map.Entry::getKey).toArray();
	}

	/** @return the model unit: the unit whose factor is 1. */
	public String getDefaultUnit() {
		for (Map.Entry<String, Double> e : entrySet()) {
			// Exact comparison. If several units have factor 1, the one returned depends on
			// HashMap order.
			if (e.getValue() == 1.0) {
				return e.getKey();
			}
		}
		// A map without a model unit cannot convert, so this is a configuration error rather than
		// a null result.
		throw new IllegalStateException("No unit with factor 1 in " + keySet());
	}

	/**
	 * @return the factor of the unit to the model unit.
	 * @throws IllegalArgumentException for a unit not in this map.
	 */
	public double factor(String unit) {
		Double f = get(unit);
		if (f == null) {
			throw new IllegalArgumentException("Unknown unit '" + unit + "', expected one of " + keySet());
		}
		return f;
	}

	/** Registers the unit map of a quantity under its name. */
	public static void setUnits(String name, UnitMap units) {
		// A later registration under the same name replaces the earlier one.
		MAPS.put(name, units);
	}

	/** @return the unit map registered under the name, or null if there is none. */
	public static UnitMap findUnits(String name) {
		// The volatile flag lets lookups after configuration skip the lock. configured is set only
		// after the configurator returns, so a configurator that throws is run again on the next
		// lookup.
		if (!configured) {
			synchronized (MAPS) {
				if (!configured) {
					UnitMapConfigurator.configureUnitMaps();
					configured = true;
				}
			}
		}
		return MAPS.get(name);
	}

	/**
	 * @param name the name of a quantity, e.g. "BasicTime".
	 * @return the unit map registered under that name.
	 */
	public static UnitMap getUnits(String name) {
		// Unlike findUnits, this never returns null.
		UnitMap map = findUnits(name);
		if (map == null) {
			throw new IllegalArgumentException("No units registered for " + name);
		}
		return map;
	}

	public static UnitMap getFrequencyUnits() {
		return getUnits("Frequency");
	}

	public static UnitMap getAngleUnits() {
		return getUnits("Angle");
	}

	public static UnitMap getFluxUnits() {
		return getUnits("Flux");
	}

	public static UnitMap getLatitudeUnits() {
		return getUnits("Latitude");
	}

	public static UnitMap getLongitudeUnits() {
		return getUnits("Longitude");
	}

	public static UnitMap getSpeedUnits() {
		return getUnits("Speed");
	}

	public static UnitMap getTemperatureUnits() {
		return getUnits("Temperature");
	}

	public static UnitMap getSensitivityUnits() {
		return getUnits("Sensitivity");
	}

	public static UnitMap getIntTimeSourceUnits() {
		return getUnits("IntTimeSource");
	}

	public static UnitMap getIntTimeReferenceUnits() {
		return getUnits("IntTimeReference");
	}

	public static UnitMap getLengthUnits() {
		return getUnits("Length");
	}
}
