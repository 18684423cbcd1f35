package alma.obsprep.services.experts;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.util.Convert;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * CalibratorExpert: finds calibrators in the source catalogue, the bright quasars of the copy
 * shipped with the tool ({@code calibrators/calibrators.csv}).
 */
public class CalibratorExpert {

	/** The catalogue, read once. */
	private static List<Calibrator> catalogue;

	/**
	 * Access to the calibrator source catalogue.
	 */
	public static class SourceCatalog {

		/** true if the catalogue may be read from the copy shipped with the tool. */
		private static boolean enableOfflineCatalogAccess;

		public static void setEnableOfflineCatalogAccess(boolean enableOfflineCatalogAccess) {
			SourceCatalog.enableOfflineCatalogAccess = enableOfflineCatalogAccess;
		}
	}

	/**
	 * A catalogue source: its ICRS position and its flux density at 100 and 345 GHz.
	 */
	public static class Calibrator {
		private final String name;
		private final double raDeg, decDeg, flux100, flux345;

		Calibrator(String name, double raDeg, double decDeg, double flux100, double flux345) {
			this.name = name;
			this.raDeg = raDeg;
			this.decDeg = decDeg;
			this.flux100 = flux100;
			this.flux345 = flux345;
		}

		public String getName() {
			return name;
		}

		/** @return the flux density at 345 GHz, in Jy */
		public double getFlux345GHz() {
			return flux345;
		}

		/**
		 * @return the flux density in Jy at the given frequency, from the power law through the
		 *         two measurements
		 */
		public double getFluxAt(double ghz) {
			// Both fluxes must be positive, otherwise the index is NaN or infinite. Example: 2 Jy
			// at 100 GHz and 1 Jy at 345 GHz give an index of about -0.56 and about 1.36 Jy at 200
			// GHz.
			double index = Math.log(flux345 / flux100) / Math.log(345.0 / 100.0);
			return flux100 * Math.pow(ghz / 100.0, index);
		}

		/** @return the angle between this source and the position, in degrees */
		public double separationDeg(double ra, double dec) {
			double d1 = Math.toRadians(decDeg), d2 = Math.toRadians(dec);
			double cos = Math.sin(d1) * Math.sin(d2) + Math.cos(d1) * Math.cos(d2) * Math.cos(Math.toRadians(raDeg - ra));
			// The clamp keeps rounding beyond ±1 from making acos return NaN for identical or
			// opposite positions.
			return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos))));
		}
	}

	/**
	 * @return the sources of the catalogue
	 */
	public static synchronized List<Calibrator> getCatalogue() {
		// Loaded at most once; synchronization keeps concurrent first callers from reading the
		// file twice.
		if (catalogue == null) {
			List<Calibrator> list = new ArrayList<Calibrator>();
			// Without a leading slash, the resource path is resolved relative to this class's
			// package.
			try (InputStream in = CalibratorExpert.class.getResourceAsStream("calibrators/calibrators.csv")) {
				if (in == null) {
					throw new IllegalStateException("The calibrator catalogue is missing");
				}
				BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				for (String line = r.readLine(); line != null; line = r.readLine()) {
					if (line.startsWith("#") || line.trim().isEmpty()) {
						continue;
					}
					// Fields: name, RA hh:mm:ss, Dec dd:mm:ss, flux at 100 GHz, flux at 345 GHz. A
					// short line or a bad number throws an uncaught runtime exception.
					String[] f = line.split(",");
					list.add(new Calibrator(f[0], Convert.HHMMSSToDeg(f[1]), Convert.DDMMSSToDeg(f[2]), Double.parseDouble(f[3]),
							Double.parseDouble(f[4])));
				}
			} catch (IOException | InvalidCoordException e) {
				// Any failure leaves the catalogue null, so the next call tries to read it again.
				throw new IllegalStateException("The calibrator catalogue cannot be read", e);
			}
			Log.logger(CalibratorExpert.class).fine(list.size() + " calibrators in the catalogue");
			// Unmodifiable, because the one list is shared by all callers.
			catalogue = Collections.unmodifiableList(list);
		}
		return catalogue;
	}

	/**
	 * @return the catalogue source nearest to the ICRS position (degrees)
	 */
	public static Calibrator findNearest(double raDeg, double decDeg) {
		// An empty catalogue makes get() throw NoSuchElementException.
		return getCatalogue().stream().min(Comparator.comparingDouble(c -> c.separationDeg(raDeg, decDeg))).get();
	}

	/**
	 * @return the sources the query finds now: within its search radius of its centre, with a
	 *         flux density at the given frequency within its flux range, nearest first, at most
	 *         its maximum number of sources
	 */
	public static List<Calibrator> findCalibrators(IQuerySource query, Frequency frequency) {
		SkyCoordinates centre = query.getQueryCenter().getICRSSkyCoordinates();
		double ra = centre.getLongitude().getContentInDeg(), dec = centre.getLatitude().getContentInDeg();
		double radius = query.getSearchRadius().getContentInUnits(Angle.UNIT_DEG);
		double ghz = frequency.getContentInGHz();
		double min = query.getMinFlux().getContentInUnits(Flux.UNIT_JY), max = query.getMaxFlux().getContentInUnits(Flux.UNIT_JY);
		// Both flux bounds are inclusive; a negative maximum count yields an empty list, since
		// limit rejects negative values.
		return getCatalogue().stream().filter(c -> c.separationDeg(ra, dec) <= radius && c.getFluxAt(ghz) >= min && c.getFluxAt(ghz) <= max)
				.sorted(Comparator.comparingDouble(c -> c.separationDeg(ra, dec))).limit(Math.max(0, query.getMaxSources()))
				.collect(Collectors.toList());
	}
}
