package alma.obsprep.util;

/**
 * UnitMapConfigurator: registers the unit maps of all quantities with
 * {@link alma.hla.runtime.obsprep.util.UnitMap}.
 */
public class UnitMapConfigurator {

	/** Registers every quantity's units with their factors to its model unit (factor 1). */
	public static void configureUnitMaps() {
		for (String q : new String[] {"Angle", "Latitude", "Longitude"}) {
			// Degrees are the model unit of all three angle quantities. A factor converts to it:
			// arcsec at 1/3600 means 3600 arcsec make 1 deg.
			register(q, "mas", 1 / 3.6e6, "arcsec", 1 / 3600.0, "arcmin", 1 / 60.0, "deg", 1.0, "rad", 180 / Math.PI);
		}
		register("Frequency", "Hz", 1e-9, "kHz", 1e-6, "MHz", 1e-3, "GHz", 1.0);
		register("Time", "ns", 1e-9, "us", 1e-6, "ms", 1e-3, "s", 1.0, "min", 60.0, "h", 3600.0, "d", 86400.0);
		register("BasicTime", "s", 1.0, "min", 60.0, "h", 3600.0, "d", 86400.0);
		register("IntTimeSource", "ms", 1e-3, "s", 1.0, "min", 60.0, "h", 3600.0);
		register("IntTimeReference", "ms", 1e-3, "s", 1.0, "min", 60.0, "h", 3600.0);
		register("Flux", "uJy", 1e-6, "mJy", 1e-3, "Jy", 1.0);
		register("Sensitivity", "uJy", 1e-6, "mJy", 1e-3, "Jy", 1.0);
		register("Temperature", "uK", 1e-6, "mK", 1e-3, "K", 1.0);
		register("Speed", "m/s", 1e-3, "km/s", 1.0);
		// Here the smaller unit is the model unit: 1 arcsec/yr is 1000 mas/yr.
		register("AngularVelocity", "mas/yr", 1.0, "arcsec/yr", 1e3);
		register("DataRate", "kB/s", 1e-3, "MB/s", 1.0, "GB/s", 1e3);
		register("StorageVolume", "kB", 1e-3, "MB", 1.0, "GB", 1e3, "TB", 1e6);
		register("Length", "mm", 1e-3, "m", 1.0, "km", 1e3);
	}

	/** Registers a unit map from pairs of unit name and factor. */
	private static void register(String quantity, Object... unitsAndFactors) {
		alma.hla.runtime.obsprep.util.UnitMap map = new alma.hla.runtime.obsprep.util.UnitMap();
		for (int i = 0; i < unitsAndFactors.length; i += 2) {
			// Arguments must alternate name and factor, and every factor must be a Double; an int
			// such as 1 fails the cast, and an odd count runs past the end.
			map.put((String) unitsAndFactors[i], (Double) unitsAndFactors[i + 1]);
		}
		alma.hla.runtime.obsprep.util.UnitMap.setUnits(quantity, map);
	}
}
