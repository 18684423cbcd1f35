package alma.obsprep.ot.editors.spatialvisual;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.annotations.RectanglePatternI;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.ot.editors.spatialvisual.subform.MosaicParameters;
import alma.obsprep.util.astro.PointingCoordsConverter;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RectangleMosaic {

	public enum TilingPattern {
		TILE_RECTANGLE("Rectangle Grid"),
		TILE_TRIANGLE("Triangle Grid");

		private String label;

		private TilingPattern(String label) {
			this.label = label;
		}

		public static TilingPattern getTilingPattern(String label) {
			for (TilingPattern e : values()) {
				// Matching is exact and case-sensitive; no match gives null.
				if (e.label.equals(label))
					return e;
			}
			return null;
		}

		/**
		 * Return the human readable label of the instance.  
		 */
		public String toString() {
			return label;
		}
	};
	/**
	 * Each pattern gets one algorithm instance, built in the constructor and bound to the same
	 * rectangle.
	 */
	private Map<TilingPattern, TilingAlgorithm> tilings = new HashMap<TilingPattern, TilingAlgorithm>();

	final AlmaPolicies apol = AlmaPolicies.getInstance();
	final int MAX_POINTING_COUNTS = apol.getMaxNumberPointings();
	final int WARN_NUMBER_POINTINGS = apol.getWarningNumberPointings();
	private RectanglePatternI rectangle;
	private Antenna antenna;

	public RectangleMosaic(RectanglePatternI r, Antenna ant) {
		rectangle = r;
		antenna = ant;
		//
		// Probably we can do this in a Factory class.
		//
		tilings.put(TilingPattern.TILE_RECTANGLE, new RectangularTiling(r));
		tilings.put(TilingPattern.TILE_TRIANGLE, new TriangularTiling(r));
	}
	
	public RectangleMosaic(RectanglePatternI r) {
		// Without an antenna, the 12 m antenna is used for beam-size calculations.
		this(r, Antenna.ANTENNA_12M);
	}

	/**
	 * Whether a warning for too many pointings is shown.
	 *
	 * @return true. 
	 */
	public boolean showsTooManyPointingsWarning() {
		return true;
	}

	/**
	 * This always returns false. The getPointingPattern() method gives a
	 * best effort in generating a pointing pattern even if the intended mosaic
	 * contains too many pointings; it only logs the condition.
	 *
	 * @return false.
	 */
	public boolean abortsByTooManyPointings() {
		return false;
	}

	/**
	 * Return the object for the current tiling pattern. The tiling pattern
	 * is read from the RectanglePatternI instance of 'rectangle' attribute.
	 */
	public TilingAlgorithm getTiling() {
		MosaicParameters param = rectangle.getMosaicParameters();
		// Without mosaic parameters there is no tiling, and getPointings returns null.
		if (param == null) {
			// Single pointing pattern has no mosaic tiling
			return null;
		}
		TilingPattern tp = TilingPattern.getTilingPattern(param.getType());
		// An unknown type label maps to a null key, and the lookup then returns null.
		return tilings.get(tp);
	}

	/**
	 * Generate pointing positions for the region defined in 'rectangle' object.
	 *
	 * This does not take the input phaseCenter into account, so returns
	 * a List<Point2D> instead of the PointingPattern object. The 
	 * getPointingPattern() returns herein-generated pointings in offset
	 * absolute coordinates.
	 *
	 * The distortion due to astronomical grid (non-Cartesian) happens in
	 * getPointingPattern() which converts offset pointings into absolute
	 * coordinates.
	 */
	public List<Point2D> getPointings() {
		if (rectangle == null)
			return null;
		
		TilingAlgorithm tiling = getTiling();
		if (tiling == null)
			return null;
		
		return tiling.getPointings();
	}

	/** @return the pointings, or the centre alone for a rectangle without mosaic tiling */
	private List<Point2D> getPointingsOrCentre() {
		List<Point2D> pointings = getPointings();
		return pointings != null ? pointings : Collections.<Point2D>singletonList(new Point2D.Double(0, 0));
	}

	/**
	 * Generate pointings for the region described in 'rectangle'. The center
	 * of the pointing pattern will be the phaseCenter of 'rectangle'.
	 */
	public PointingPattern getPointingPattern() {
		List<Point2D> deltaCoords = getPointingsOrCentre();
		// Exceeding the limit is only logged; the full pattern is still built, which matches
		// abortsByTooManyPointings() returning false.
		if (deltaCoords.size() > MAX_POINTING_COUNTS) {
			String str = "There are too many (" + 
				deltaCoords.size() + 
				") pointings in this region.\n" +
				"Cannot create the pointed mosaic, try reducing map size or increasing spacing";
			Log.logger(RectangleMosaic.class).fine(str);
		}
		//
		// AT THIS POINT, the delta coords go from [-width/2, +width/2]
		//
		PointingPattern result = PointingPattern.createPointingPattern();
		SkyCoordinates phaseCenter = rectangle.getOrigin();
		SkyCoordinates centerCoords = rectangle.getFieldCenterCoordinates().
			getAbsoluteCoordinates(phaseCenter);
		// Sometimes centerCoords and phaseCenter could be in different
		// coordinate system, using a PointingCoordsConverter is just easier.
		PointingCoordsConverter converter2 = new PointingCoordsConverter(centerCoords);
		PointingCoordsConverter converter1 = new PointingCoordsConverter(phaseCenter);
		for (Point2D pt : deltaCoords) {
			SkyCoordinates ptSP = null;
			ptSP = SkyCoordinates.createOffsetCoordinates();
			ptSP.getLongitude().setContentAndUnit(pt.getX(), Longitude.UNIT_DEG);
			ptSP.getLatitude().setContentAndUnit(pt.getY(), Latitude.UNIT_DEG);
			ptSP.setSystem(phaseCenter.getSystem());
			// The point is first made absolute around the field centre, then turned back into an
			// offset from the phase centre. This order puts the pattern around the field centre
			// while storing offsets relative to the phase centre.
			ptSP = converter1.absoluteToOffset(converter2.offsetToAbsolute(ptSP));
			result.addPhaseCenterCoordinates(ptSP);
		}
		return result;
	}
	
	public PointingPattern getPointingPattern(SkyCoordinates phaseCenter) {
		SkyCoordinates centerCoords = rectangle.getFieldCenterCoordinates();
		List<Point2D> deltaCoords = getPointingsOrCentre();
		if (deltaCoords.size() > MAX_POINTING_COUNTS) {
			String str = "There are too many (" + 
				deltaCoords.size() + 
				") pointings in this region.\n" +
				"Cannot create the pointed mosaic, try reducing map size or increasing spacing";
			Log.logger(this).warning(str);
		}
		//
		// AT THIS POINT, the delta coords go from [-width/2, +width/2]
		//
		PointingPattern result = PointingPattern.createPointingPattern();
	    SkyCoordinates centerCoords2 = phaseCenter.getAbsoluteCoordinates(centerCoords);
		// Sometimes centerCoords and phaseCenter could be in different
		// coordinate system, using a PointingCoordsConverter is just easier.
		PointingCoordsConverter converter1 = new PointingCoordsConverter(centerCoords);
		PointingCoordsConverter converter2 = new PointingCoordsConverter(centerCoords2);
		for (Point2D pt : deltaCoords) {
			SkyCoordinates ptSP = null;
			ptSP = SkyCoordinates.createOffsetCoordinates();
			ptSP.getLongitude().setContentAndUnit(pt.getX(), Longitude.UNIT_DEG);
			ptSP.getLatitude().setContentAndUnit(pt.getY(), Latitude.UNIT_DEG);
			ptSP.setSystem(phaseCenter.getSystem());
			// Here the field centre coordinates act as the base for offsetToAbsolute, and the
			// result is re-expressed as an offset from centerCoords2.
			ptSP = converter2.absoluteToOffset(converter1.offsetToAbsolute(ptSP));
			result.addPhaseCenterCoordinates(ptSP);
		}
		return result;
	}
	
	//
	// Return a new Point2D by applying a given rotation matrix. The
	// rotation angle is given by a pair of precalculated sine and cosine
	// values.
	//
	private Point2D.Double applyRotate(Point2D pt, double cosTheta, double sinTheta) {
		double x = pt.getX();
		double y = pt.getY();
		// This is a counter-clockwise rotation by theta about the origin.
		return new Point2D.Double(x * cosTheta - y * sinTheta, x * sinTheta + y * cosTheta);
	}
	
	private boolean isEven(int n) {
		return (n % 2) == 0;
	}

	/**
	 * Base class for tiling algorithm. The purpose of this class is
	 * to move refactor some of the common methods into here.
	 *
	 * Subclasses should implement the pointings-generating method.
	 * The derived class of this class needs to implement getPointings() 
	 * method in order to generate positions for the pointings.
	 */
	public abstract class TilingAlgorithm {
		protected RectanglePatternI rect;

		/**
		 * The constructor of the base class. Sets the instance
		 * attribute with the input param.
		 *
		 * @param r a RectanglePatternI instance to be tiled. 
		 */
		public TilingAlgorithm(RectanglePatternI r) {
			rect = r;
		}
		
		/**
		 * Calculate the set of points to tile the region, given the
		 * envelope rectangle and the spacing between pointings. 
		 *
		 * @return a list of Point2D, offset coordinates in degree.
		 * Please note that all points shall be with absolute offset
		 * in degree and in (0, 0).
		 */
		abstract public List<Point2D> getPointings(double longSideDeg, 
			double shortSideDeg, 
			double spacingDeg);
		
		abstract public List<Point2D> getPointings();
		
		abstract public Rectangle getEnvelopeRectangle();

		public boolean isLandscape() {
			double longSideDeg = rect.getLongitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double shortSideDeg = rect.getLatitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			// A square counts as landscape.
			return longSideDeg >= shortSideDeg;
		}

		public double getLongSideDeg() {
			if (isLandscape())
				return rect.getLongitudeLength().getContentInUnits(Angle.UNIT_DEG);
			else
				return rect.getLatitudeLength().getContentInUnits(Angle.UNIT_DEG);
		}

		public double getShortSideDeg() {
			if (isLandscape())
				return rect.getLatitudeLength().getContentInUnits(Angle.UNIT_DEG);
			else
				return rect.getLongitudeLength().getContentInUnits(Angle.UNIT_DEG);
		}

		//
		// Convenience method to get the beam size. 
		//
		protected Angle getBeamsize() {
			Angle beamsize;
			Frequency freq = rect.getObservingFrequency();
			// A missing or zero frequency yields no beam size. Callers must handle null, and
			// getSpacing and needsFiller both do.
			if (freq == null || freq.getContent() == 0.0) {
				beamsize = null;
			} else {
				beamsize = antenna.getBeamSize(freq);
			}
			return beamsize;
		}

		protected int needsFiller(double length, double spacing, int sampleN) {
			if (antenna == null)
				return 0;

			Angle beamsize = getBeamsize();
			if (beamsize == null)
				return 0;

			// Adds one extra step per side when the length is wider than the span of sampleN
			// points plus one beam width. Without an antenna or a beam size, no filler is added.
			return length > spacing * (sampleN - 1) + beamsize.getContentInUnits(Angle.UNIT_DEG) ?
				1 : 0;
		}

		/**
		 * Return the spacing, involving the complications for 
		 * mosaic of Tunneling.
		 */
		protected Angle getSpacing() {
			Angle angle;
			// Ends with mess at this point because no one cleared up these
			// INTERFACE, LOOK AT all handling of null
			if (this.rect instanceof RectanglePattern) {
				// For RectanglePattern the spacing comes from the mosaic parameters, read in
				// arcseconds.
				MosaicParameters param = this.rect.getMosaicParameters();
				angle = Angle.createAngle(param.getSpacing(),
					Angle.UNIT_ARCSEC);
				return angle;
			} else {
				Angle spacing = this.rect.getSpacing();
				if (!(spacing instanceof UserAngle))
					return spacing;
				UserAngle uangle = (UserAngle) spacing;
				// Spacing given in model units is used as is. Otherwise the user content is a
				// multiple of the beam size, e.g. 0.5 times a 60 arcsec beam gives 30 arcsec.
				if (uangle.inModelUnit()) {
					return uangle;
				} else {
					if (getBeamsize() == null) {
						// We have an oddball situation here where the frequency
						// information is missing. This should not happen for a
						// valid configuration. However, there's no reason to crash
						// the system here. let's recover by defaulting to a
						// freshly created angle.
						angle = Angle.createAngle();
					} else {
						angle = (Angle) getBeamsize().multiply(uangle.getUserContent());
					}
				} // if UserAngle in model unit
				return angle;
			} // if more than one type of RectanglePattern
		} // getSpacing()
		
	} // TilingAlgorithm
	/**
	 * Tiling on a rectangular grid.
	 */
	public class RectangularTiling extends TilingAlgorithm {

		public RectangularTiling(RectanglePatternI r) {
			super(r);
		}
		
		private int getNumberPointingsWidth(double width, double spacing) {
			// This is the number of points on each side of the centre, so a row holds 2n+1 points.
			// Example: width 1 deg, spacing 0.3 gives floor(1.67) = 1, so points at -0.3, 0 and
			// 0.3.
			return (int) Math.floor(width / 2d / spacing);
		}
		
		private int getNumberPointingsHeight(double height, double spacing) {
			return (int) Math.floor(height / 2d / spacing);
		}

		public List<Point2D> getPointings(double longSideDeg, 
			double shortSideDeg,
			double spacingDeg) {
			List<Point2D> deltaCoords = new ArrayList<Point2D>();
			if (spacingDeg<=0.0) return deltaCoords;
			int nWidth = getNumberPointingsWidth(longSideDeg, spacingDeg);
			int nHeight = getNumberPointingsHeight(shortSideDeg, spacingDeg);
			// Produces a (2*nHeight+1) by (2*nWidth+1) grid centred on the origin, before
			// rotation.
			for (int y = -nHeight; y <= nHeight; y++) {
				for (int x = -nWidth; x <= nWidth; x++) {
					deltaCoords.add(new Point2D.Double(x * spacingDeg, y * spacingDeg));
				}
			}
			return deltaCoords;			
		}
		
		public List<Point2D> getPointings() {
			double longSideDeg = this.rect.getLongitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double shortSideDeg = this.rect.getLatitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double angle = this.rect.getRotationAngle().
				getContentInUnits(Angle.UNIT_RAD);
			double spacingDeg = getSpacing().getContentInUnits(Angle.UNIT_DEG);

			double cosTheta = Math.cos(angle);
			double sinTheta = Math.sin(angle);

			List<Point2D> points = new ArrayList<Point2D>();
			for (Point2D pt : getPointings(longSideDeg, shortSideDeg, spacingDeg)) {
				points.add(applyRotate(pt, cosTheta, sinTheta));
			}
			return points;
		}

		public Rectangle getEnvelopeRectangle() {
			// The envelope starts from a deep copy of the Rectangle. RectanglePattern inputs are
			// rejected with an exception after logging.
			if (!(rect instanceof Rectangle)) {
				String s = "getEnvelopeRectangle does not support RectanglePattern object";
				Log.logger(this).warning(s);
				throw new RuntimeException(s);
			}
			double longSideDeg = this.rect.getLongitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double shortSideDeg = this.rect.getLatitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double spacingDeg = getSpacing().getContentInUnits(Angle.UNIT_DEG);

			int nWidth = getNumberPointingsWidth(longSideDeg, spacingDeg);
			int nHeight = getNumberPointingsHeight(shortSideDeg, spacingDeg);

			Rectangle r = ((Rectangle) rect).deepCopy();
			// The envelope spans the outermost pointings: 2n steps. In the example above that is
			// 0.6 deg, which can be smaller than the requested side.
			r.getLong().setContentAndUnit((nWidth * 2) * spacingDeg, Angle.UNIT_DEG);
			r.getShort().setContentAndUnit((nHeight * 2) * spacingDeg, Angle.UNIT_DEG);
			return r;
		}
	}
	/**
	 * Create a triangular tiling. This class serves as the context class,
	 * strategy class, and subclass; all at the same time.
	 */
	public class TriangularTiling extends TilingAlgorithm {
		private TilingAlgorithm shiftTriangularTiling;
		private TilingAlgorithm baseTriangularTiling;

		public TriangularTiling(RectanglePatternI r) {
			super(r);
			baseTriangularTiling = new BaseTriangularTiling(r);
			shiftTriangularTiling = new ShiftTriangularTiling(r);
		}
		
		/**
		 * Return the suitable tiling pattern for the given rectangle.
		 * This class is a convenient wrapper to hide the details of the 
		 * two sub-classes, and also to yield reusability.
		 */
		private TilingAlgorithm getTiling() {
			double shortSideDeg = getShortSideDeg();
			double spacingDeg = getSpacing().getContentInUnits(Angle.UNIT_DEG);
			double rowSpacing = Math.sqrt(3d) / 2 * spacingDeg;
			// Row spacing is sqrt(3)/2 of the point spacing, so neighbouring points form
			// equilateral triangles. The parity of the row count picks the variant: an even count
			// uses the shifted tiling, which has no row through 0, and an odd count uses the base
			// tiling. Example: short side 1 deg, spacing 0.2 deg gives a row spacing of about
			// 0.1732 and ceil(5.77) = 6 rows, which selects the shifted tiling.
			int nRows = (int) Math.ceil(shortSideDeg / rowSpacing);
			if (nRows % 2 == 0) {
				return shiftTriangularTiling;
			} else {
				return baseTriangularTiling;
			}
		}
		
		public List<Point2D> getPointings(double longSideDeg, double shortSideDeg, double spacingDeg) {
			return getTiling().getPointings(longSideDeg, shortSideDeg, spacingDeg);
		}

		public List<Point2D> getPointings() {
			return getTiling().getPointings();
		}

		public Rectangle getEnvelopeRectangle() {
			return getTiling().getEnvelopeRectangle();
		}
	}
	
	public abstract class AbstractTriangularTiling extends TilingAlgorithm{

		public AbstractTriangularTiling(RectanglePatternI r) {
			super(r);
		}
		
		public List<Point2D> getPointings() {
			double longSideDeg = this.rect.getLongitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double shortSideDeg = this.rect.getLatitudeLength().
				getContentInUnits(Angle.UNIT_DEG);
			double angle = this.rect.getRotationAngle().
				getContentInUnits(Angle.UNIT_RAD);
			double spacingDeg = getSpacing().getContentInUnits(Angle.UNIT_DEG);
			
			List<Point2D> points = new ArrayList<Point2D>();
			if (isLandscape()) {
				double cosTheta = Math.cos(angle);
				double sinTheta = Math.sin(angle);
				for (Point2D pt : getPointings(longSideDeg, shortSideDeg, spacingDeg)) {
					points.add(applyRotate(pt, cosTheta, sinTheta));
				}
			} else {
				// Portrait shapes are tiled as landscape with the sides swapped, then turned by an
				// extra 90 degrees. This keeps rows running along the long side.
				double rotAngle = angle + Math.PI / 2;
				double cosTheta = Math.cos(rotAngle);
				double sinTheta = Math.sin(rotAngle);
				for (Point2D pt : getPointings(shortSideDeg, longSideDeg, spacingDeg)) {
					points.add(applyRotate(pt, cosTheta, sinTheta));
				}
			}
			// For rectangle of size zero, set points to be 0, 0
			if (points.size()==1){
				points.clear();
				points.add(new Point2D.Double(0, 0));			
			}
			return points;
		}
		
		public Rectangle getEnvelopeRectangle() {
			if (!(rect instanceof Rectangle)) {
				String s = "getEnvelopeRectangle does not support RectanglePattern object";
				Log.logger(this).warning(s);
				throw new RuntimeException(s); 
			}
			Rectangle envelope = Rectangle.createRectangle();
			envelope.setCentre(this.rect.getFieldCenterCoordinates());
			// Assumes the rectangle's spacing is a UserAngle; any other type fails the cast.
			envelope.setSpacing((UserAngle) this.rect.getSpacing());
			envelope.setRotationAngle(this.rect.getRotationAngle());
			envelope.setReferenceFrequency(this.rect.getObservingFrequency());

			double spacingDeg = getSpacing().getContentInUnits(Angle.UNIT_DEG);

			// If grid space is zero, then return original rectangle
			if (spacingDeg == 0.0){
				// With zero spacing the loop below would be meaningless, so the input rectangle is
				// copied unchanged.
				return ((Rectangle) this.rect).deepCopy();
			}
			
			double minKx, maxKx, minKy, maxKy;
			maxKx = maxKy = - Double.MAX_VALUE;
			minKx = minKy = Double.MAX_VALUE;
			for (Point2D coord: getPointings(getLongSideDeg(), getShortSideDeg(), spacingDeg)){
				double kx = coord.getX();
				double ky = coord.getY();
				maxKx = (maxKx<kx)? kx : maxKx;
				minKx = (minKx>kx)? kx : minKx;
				maxKy = (maxKy<ky)? ky : maxKy;
				minKy = (minKy>ky)? ky : minKy;
			}
			double dx = maxKx-minKx;
			double dy = maxKy-minKy;
			// x always runs along the long side. In portrait that extent is the latitude side, so
			// it goes into getShort, matching how getLong pairs with the longitude length
			// elsewhere.
			if (isLandscape()) {
				envelope.getLong().setContentAndUnit(dx, Angle.UNIT_DEG);
				envelope.getShort().setContentAndUnit(dy, Angle.UNIT_DEG);
			} else {
				envelope.getShort().setContentAndUnit(dx, Angle.UNIT_DEG);
				envelope.getLong().setContentAndUnit(dy, Angle.UNIT_DEG);
			}
			return envelope;
		} // getEnvelopeRect
	}

	// Triangular tiling whose central row passes through (0, 0).
	private class BaseTriangularTiling extends AbstractTriangularTiling {
		public BaseTriangularTiling(RectanglePatternI r) {
			super(r);
		}
		public List<Point2D> getPointings(double longSideDeg, 
				double shortSideDeg, 
				double spacingDeg) {

			List<Point2D> list = new ArrayList<Point2D>();
			// Non-positive spacing yields no points, which avoids dividing by zero below.
			if (spacingDeg<=0.0) return list; 
			double stepX = spacingDeg;
			double stepY = Math.sqrt(3) / 2 * spacingDeg;
			int nWidth = (int) Math.floor((longSideDeg / 2) / stepX);
			nWidth = nWidth + needsFiller(longSideDeg, stepX, 2*nWidth+1);
			// Interleaved rows sit at half-step positions. nShiftWidth per side gives 2n points
			// via the loop -n..n-1. Example: length 1 deg, step 0.3 gives floor(1.67+0.5) = 2, so
			// points at -0.45, -0.15, 0.15 and 0.45.
			int nShiftWidth = (int) Math.floor((longSideDeg / 2) / stepX + 0.5);
			nShiftWidth = nShiftWidth + needsFiller(longSideDeg, stepX, 2*nShiftWidth);
			int nHeight = (int) Math.floor((shortSideDeg / 2) / stepY);
			nHeight = nHeight + needsFiller(shortSideDeg, stepY, 2*nHeight+1);
			
			for (int nY = -nHeight; nY <= nHeight; nY++) {
				// n % 2 is -1 for negative odd n, so isEven tests against zero only and alternates
				// correctly below the origin. Even rows hold points on x = 0 and odd rows are
				// offset by half a step.
				if (isEven(nY)) {
					// Rectangular tiling at the same tiling as is 
					// For the tiling in Y direction
					for (int nX = -nWidth; nX <= nWidth; nX++) {
						list.add(new Point2D.Double(nX*stepX, nY*stepY));
					}
				}else{
					// Filling in the rows inbetween
					for (int nX = -nShiftWidth; nX < nShiftWidth; nX++) {
						list.add(new Point2D.Double((nX+0.5)*stepX,nY*stepY));
					}
				}
			}
			// For rectangle of size zero, set points to be 0, 0
			if (list.size()==1){
				list.clear();
				list.add(new Point2D.Double(0, 0));			
			}
			return list;
		}
	}

	// aka up-shift: rows are shifted by half a row spacing, so no row
	// passes through (0, 0)
	public class ShiftTriangularTiling extends AbstractTriangularTiling {
		public ShiftTriangularTiling(RectanglePatternI r) {
			super(r);
		}
		public List<Point2D> getPointings(double longSideDeg, 
				double shortSideDeg, 
				double spacingDeg) {

			List<Point2D> list = new ArrayList<Point2D>();
			if (spacingDeg<=0.0) return list;
			double stepX = spacingDeg;
			double stepY = Math.sqrt(3) / 2 * spacingDeg;
			int nWidth = (int) Math.floor((longSideDeg / 2) / stepX + 0.5);
			nWidth = nWidth + needsFiller(longSideDeg, stepX, 2*nWidth);
			int nShiftWidth = (int) Math.floor((longSideDeg / 2) / stepX);
			nShiftWidth = nShiftWidth + needsFiller(longSideDeg, stepX, 2*nShiftWidth+1);
			// Calculate the height, up shift version is ONE ROWS shorter
			//                               *
			//  before       *                 *
			//               *                     
			int nHeight = (int) Math.floor((shortSideDeg-stepY)/ 2 / stepY + 1);
			nHeight = nHeight + needsFiller(shortSideDeg, stepY, 2*nHeight);
			for (int nY = -nHeight; nY < nHeight; nY++) {
				if (isEven(nY)) {
					// Rectangular tiling at the same tiling as is 
					// For the tiling in Y direction
					for (int nX = -nWidth; nX < nWidth; nX++) {
						list.add(new Point2D.Double((nX+0.5)*stepX, (nY+0.5)*stepY));
					}
				}else{
					// Filling in the rows inbetween
					for (int nX = -nShiftWidth; nX <= nShiftWidth; nX++) {
						list.add(new Point2D.Double(nX*stepX,(nY+0.5)*stepY));
					}
				}
			}
			// For rectangle of size zero, set points to be 0, 0
			if (list.size()==1){
				list.clear();
				list.add(new Point2D.Double(0, 0));			
			}
			return list;
		}
	}
}
