package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.valuetypes.data.SkyCoordinatesData;

/**
 * SkyCoordinates: a position on the sky, absolute or as an offset from a centre.
 * <p>
 * Systems convert through ICRS: J2000 by the frame bias (IERS Conventions 2003), galactic by the
 * Hipparcos rotation (ESA 1997), ecliptic by the J2000 obliquity. Offsets are the direction
 * cosines (l, m) of the position in the tangent plane of the centre (orthographic projection),
 * on the axes of the offset's system.
 */
public class SkyCoordinates extends SkyCoordinatesData {

	/**
	 * One milliarcsecond in radians, 1/3.6e6 deg, about 4.848e-9 rad; the bias angles and the
	 * obliquity below are given in mas.
	 */
	private static final double MAS = Math.toRadians(1.0 / 3.6e6);

	/** ICRS to the mean equator and equinox of J2000: Rx(-eta0) Ry(xi0) Rz(da0). */
	private static final double[][] ICRS_TO_J2000 = mul(rotX(6.8192 * MAS), mul(rotY(-16.6170 * MAS), rotZ(-14.6 * MAS)));

	/**
	 * Each row is one galactic axis given in ICRS, so apply() takes an ICRS vector to galactic.
	 * transform() reverses it by transposing, which holds only while the rows stay orthonormal.
	 */
	private static final double[][] ICRS_TO_GALACTIC = {
			{-0.054875560416215368, -0.873437090234885049, -0.483835015548713227},
			{+0.494109427875583674, -0.444829629960011178, +0.746982244497218891},
			{-0.867666149019004701, -0.198076373431201528, +0.455983776175066922}};

	/** ICRS to ecliptic coordinates of J2000 (obliquity 84381.406 arcsec). */
	private static final double[][] ICRS_TO_ECLIPTIC = mul(rotX(84381.406e3 * MAS), ICRS_TO_J2000);

	/** @param castorObject the bean holding the position. */
	public SkyCoordinates(SkyCoordinatesT castorObject) {
		super(castorObject);
	}

	/** @return a new absolute ICRS position at 0, 0. */
	public static SkyCoordinates createSkyCoordinates() {
		return createSkyCoordinates(TYPE_ABSOLUTE);
	}

	/**
	 * @param type {@link #TYPE_ABSOLUTE} or {@link #TYPE_RELATIVE}: an ICRS position at 0, 0 in
	 *        deg, or a zero offset in arcsec.
	 */
	public static SkyCoordinates createSkyCoordinates(String type) {
		// Other types are rejected before any bean is built.
		if (!TYPE_ABSOLUTE.equals(type) && !TYPE_RELATIVE.equals(type)) {
			throw new IllegalArgumentException("Unknown coordinate type " + type);
		}
		SkyCoordinatesT bean = new SkyCoordinatesT();
		bean.setType(type);
		bean.setSystem(SYSTEM_ICRS);
		SkyCoordinates c = new SkyCoordinates(bean);
		// Absolute positions hold degrees and offsets arcsec; absolute() and getOffsetCoordinates
		// write plain contents with setContent and rely on these units.
		String unit = TYPE_ABSOLUTE.equals(type) ? Angle.UNIT_DEG : Angle.UNIT_ARCSEC;
		c.setLongitude(Longitude.createLongitude(0.0, unit));
		c.setLatitude(Latitude.createLatitude(0.0, unit));
		return c;
	}

	/** @return a new zero offset. */
	public static SkyCoordinates createOffsetCoordinates() {
		return createSkyCoordinates(TYPE_RELATIVE);
	}

	/** @return a new absolute position at 0, 0. */
	public static SkyCoordinates createAbsoluteCoordinates() {
		return createSkyCoordinates(TYPE_ABSOLUTE);
	}

	/** @return whether the system has right ascension and declination as axes. */
	public static boolean isEquatorial(String system) {
		// Galactic and ecliptic systems are not equatorial.
		return SYSTEM_ICRS.equals(system) || SYSTEM_J2000.equals(system);
	}

	public boolean isGalactic() {
		return SYSTEM_GALACTIC.equals(getSystem());
	}

	public boolean isOffsetCoordinates() {
		return TYPE_RELATIVE.equals(getType());
	}

	/** @return this position converted to ICRS. */
	public SkyCoordinates getICRSSkyCoordinates() {
		return inSystem(SYSTEM_ICRS);
	}

	/** @return this position converted to J2000. */
	public SkyCoordinates getJ2000SkyCoordinates() {
		return inSystem(SYSTEM_J2000);
	}

	/**
	 * @return the absolute position of this offset from the given (absolute) centre, in the
	 *         centre's system; a copy of this position if it is absolute already.
	 */
	public SkyCoordinates getAbsoluteCoordinates(SkyCoordinates centre) {
		if (!isOffsetCoordinates()) {
			return deepCopy();
		}
		// An offset with no system lies on the centre's axes. The centre is converted into the
		// offset's system, so a galactic offset around an ICRS centre is projected on galactic
		// axes.
		String frame = getSystem() == null ? centre.getSystem() : getSystem();
		double[] c = centre.position(frame);
		double l = Math.toRadians(getLongitude().getContentInDeg());
		double m = Math.toRadians(getLatitude().getContentInDeg());
		// n is the third direction cosine. It is NaN when l² + m² exceeds 1. An offset of 36
		// arcsec gives l = 1.745e-4 rad and n just below 1.
		double n = Math.sqrt(1.0 - l * l - m * m);
		if (Double.isNaN(n)) {
			throw new IllegalArgumentException("Offset (" + getLongitude() + ", " + getLatitude() + ") lies beyond 90 deg");
		}
		double lat0 = Math.toRadians(c[1]);
		// Inverse of the projection in getOffsetCoordinates. With lat0 = 0 and m = 0 this gives
		// lat = 0 and lon = lon0 + atan2(l, n).
		double lat = Math.asin(m * Math.cos(lat0) + n * Math.sin(lat0));
		double lon = Math.toRadians(c[0]) + Math.atan2(l, n * Math.cos(lat0) - m * Math.sin(lat0));
		// Back into the centre's system. transform also wraps lon into 0 to 360 when the two
		// systems agree.
		double[] p = transform(Math.toDegrees(lon), Math.toDegrees(lat), frame, centre.getSystem());
		return absolute(p, centre.getSystem());
	}

	/**
	 * @return the offset of this absolute position from the given (absolute) centre, on the axes
	 *         of the centre's system; a copy of this position if it is an offset already.
	 */
	public SkyCoordinates getOffsetCoordinates(SkyCoordinates centre) {
		if (isOffsetCoordinates()) {
			return deepCopy();
		}
		// Both positions are taken in the centre's system; an offset centre throws
		// IllegalStateException here.
		double[] c = centre.position(centre.getSystem());
		double[] p = position(centre.getSystem());
		double lat0 = Math.toRadians(c[1]);
		double lat = Math.toRadians(p[1]);
		double dLon = Math.toRadians(p[0] - c[0]);
		// Direction cosines of the position around the centre. A point 1 arcmin north of a centre
		// at latitude 0 gives l = 0 and m = sin(1/60 deg), about 2.909e-4.
		double l = Math.cos(lat) * Math.sin(dLon);
		double m = Math.sin(lat) * Math.cos(lat0) - Math.cos(lat) * Math.sin(lat0) * Math.cos(dLon);
		SkyCoordinates offset = createOffsetCoordinates();
		offset.setSystem(centre.getSystem());
		// Stored as the arcsec of an angle whose radians equal the cosine (2.909e-4 gives 60
		// arcsec), matching what getAbsoluteCoordinates reads back.
		offset.getLongitude().setContent(Math.toDegrees(l) * 3600.0);
		offset.getLatitude().setContent(Math.toDegrees(m) * 3600.0);
		return offset;
	}

	@Override
	public SkyCoordinates deepCopy() {
		return (SkyCoordinates) super.deepCopy();
	}

	/** @return this absolute position in the given system. */
	private SkyCoordinates inSystem(String system) {
		return absolute(position(system), system);
	}

	/** @return longitude and latitude in degrees of this absolute position in the given system. */
	private double[] position(String system) {
		// Offsets have no position of their own, since they need a centre.
		if (isOffsetCoordinates()) {
			throw new IllegalStateException("An offset has no position without its centre");
		}
		return transform(getLongitude().getContentInDeg(), getLatitude().getContentInDeg(), getSystem(), system);
	}

	/** @return a new absolute position from longitude and latitude in degrees. */
	private SkyCoordinates absolute(double[] lonLat, String system) {
		SkyCoordinates c = createAbsoluteCoordinates();
		c.setSystem(system);
		c.getLongitude().setContent(lonLat[0]);
		c.getLatitude().setContent(lonLat[1]);
		// The result keeps this position's field name.
		c.setFieldName(getCastorObject().getFieldName());
		return c;
	}

	/** @return longitude (0 to 360) and latitude in degrees converted between two systems. */
	private static double[] transform(double lonDeg, double latDeg, String from, String to) {
		double lon = Math.toRadians(lonDeg);
		double lat = Math.toRadians(latDeg);
		double[] v = {Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat)};
		// The same system skips the rotation but still normalises longitude and latitude. A null
		// source system always reaches fromIcrs, which throws.
		if (from == null || !from.equals(to)) {
			double[][] f = fromIcrs(from);
			double[] icrs = new double[3];
			for (int i = 0; i < 3; i++) {
				// Multiplies by the transposed matrix, the inverse rotation, which takes the
				// vector from the source system back to ICRS.
				icrs[i] = f[0][i] * v[0] + f[1][i] * v[1] + f[2][i] * v[2];
			}
			v = apply(fromIcrs(to), icrs);
		}
		double l = Math.toDegrees(Math.atan2(v[1], v[0]));
		// atan2 gives -180 to 180, so this is shifted into 0 to 360. Clamping keeps a rounding
		// excess above 1 from turning asin into NaN.
		return new double[] {l < 0 ? l + 360.0 : l, Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, v[2]))))};
	}

	/** @return the rotation from ICRS to the system. */
	private static double[][] fromIcrs(String system) {
		if (SYSTEM_ICRS.equals(system)) {
			// The identity.
			return rotZ(0.0);
		} else if (SYSTEM_J2000.equals(system)) {
			return ICRS_TO_J2000;
		} else if (SYSTEM_GALACTIC.equals(system)) {
			return ICRS_TO_GALACTIC;
		} else if (SYSTEM_ECLIPTIC.equals(system)) {
			return ICRS_TO_ECLIPTIC;
		}
		// Every other system lands here, null included.
		throw new IllegalArgumentException("No conversion for the " + system + " system (it needs a time and a site)");
	}

	private static double[] apply(double[][] r, double[] v) {
		double[] w = new double[3];
		for (int i = 0; i < 3; i++) {
			w[i] = r[i][0] * v[0] + r[i][1] * v[1] + r[i][2] * v[2];
		}
		return w;
	}

	/**
	 * The product a·b: column i of the result is a applied to column i of b, so mul(rotX, rotY)
	 * applies rotY first.
	 */
	private static double[][] mul(double[][] a, double[][] b) {
		double[][] c = new double[3][3];
		for (int i = 0; i < 3; i++) {
			c[i] = apply(a, new double[] {b[0][i], b[1][i], b[2][i]});
		}
		return transpose(c);
	}

	private static double[][] transpose(double[][] a) {
		return new double[][] {{a[0][0], a[1][0], a[2][0]}, {a[0][1], a[1][1], a[2][1]}, {a[0][2], a[1][2], a[2][2]}};
	}

	/** Rotations of the frame about the x, y and z axes (SOFA conventions). */
	private static double[][] rotX(double a) {
		// These rotate the frame, not the point. For example, rotZ(a) moves a point at longitude 0
		// to longitude -a.
		return new double[][] {{1, 0, 0}, {0, Math.cos(a), Math.sin(a)}, {0, -Math.sin(a), Math.cos(a)}};
	}

	private static double[][] rotY(double a) {
		return new double[][] {{Math.cos(a), 0, -Math.sin(a)}, {0, 1, 0}, {Math.sin(a), 0, Math.cos(a)}};
	}

	private static double[][] rotZ(double a) {
		return new double[][] {{Math.cos(a), Math.sin(a), 0}, {-Math.sin(a), Math.cos(a), 0}, {0, 0, 1}};
	}
}
