/*
 * Checks the pointing positions that RectangleMosaic lays over a rectangle. rectangle() builds a
 * minimal RectanglePatternI from side lengths, position angle, spacing and tiling. The grid tests
 * measure pointing offsets in arcsec. The last test mosaics a real target's single rectangle and
 * checks that the pointing pattern is centred on the rectangle.
 */
package alma.obsprep.ot.editors.spatialvisual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.annotations.RectanglePatternI;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.ot.editors.spatialvisual.subform.MosaicParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.util.List;

import org.junit.Test;

/**
 * The pointings with which a rectangle is mosaicked.
 */
public class RectangleMosaicTest {

	/** @return a rectangle of the given sides (arcsec) and tiling, the spacing in arcsec */
	private static RectanglePatternI rectangle(double longSide, double shortSide, double pa, double spacing, RectangleMosaic.TilingPattern tiling) {
		// Fixed field centre, origin and a 100 GHz frequency; the tiling is passed to
		// MosaicParameters by its name.
		return new RectanglePatternI() {
			public SkyCoordinates getFieldCenterCoordinates() { return SkyCoordinates.createOffsetCoordinates(); }
			public SkyCoordinates getOrigin() { return SkyCoordinates.createAbsoluteCoordinates(); }
			public Angle getLongitudeLength() { return Angle.createAngle(longSide, Angle.UNIT_ARCSEC); }
			public Angle getLatitudeLength() { return Angle.createAngle(shortSide, Angle.UNIT_ARCSEC); }
			public Angle getRotationAngle() { return Angle.createAngle(pa, Angle.UNIT_DEG); }
			public Angle getSpacing() { return Angle.createAngle(spacing, Angle.UNIT_ARCSEC); }
			public Frequency getObservingFrequency() { return Frequency.createFrequencyGHZ(100); }
			public MosaicParameters getMosaicParameters() { return new MosaicParameters(tiling.toString(), spacing, getObservingFrequency()); }
		};
	}

	private static double maxAbs(List<Point2D> points, boolean x) {
		// Returns the largest absolute x or y offset; the factor 3600 turns degrees into arcsec,
		// so the offsets are taken to be in degrees.
		return points.stream().mapToDouble(p -> Math.abs((x ? p.getX() : p.getY()) * 3600)).max().getAsDouble();
	}

	@Test
	public void rectangularGridCoversTheSidesAndTurnsWithThePositionAngle() {
		// 60" by 30" with 10" spacing: the columns run from -30" to 30" (7 of them) and the rows
		// from -10" to 10" (3 of them), since a fourth row would lie beyond the 15" half side.
		List<Point2D> points = new RectangleMosaic(rectangle(60, 30, 0, 10, RectangleMosaic.TilingPattern.TILE_RECTANGLE)).getPointings();
		// 7 columns at -30..30" and 3 rows at -10..10"
		assertEquals(21, points.size());
		assertEquals(30, maxAbs(points, true), 1e-9);
		assertEquals(10, maxAbs(points, false), 1e-9);
		// A position angle of 90 degrees swaps the axes, so the widest offsets move from x to y.
		List<Point2D> turned = new RectangleMosaic(rectangle(60, 30, 90, 10, RectangleMosaic.TilingPattern.TILE_RECTANGLE)).getPointings();
		assertEquals(10, maxAbs(turned, true), 1e-9);
		assertEquals(30, maxAbs(turned, false), 1e-9);
	}

	@Test
	public void triangularGridHasEquilateralNeighbours() {
		// The rows of a triangular grid are 10 x sqrt(3)/2 = 8.66" apart, so that each point's
		// nearest neighbours are 10" away.
		List<Point2D> points = new RectangleMosaic(rectangle(60, 30, 0, 10, RectangleMosaic.TilingPattern.TILE_TRIANGLE)).getPointings();
		// 30" holds ceil(30 / 8.66) = 4 rows, an even number: the rows are shifted off the centre line
		assertTrue(points.stream().noneMatch(p -> Math.abs(p.getY()) < 1e-12));
		for (Point2D p : points) {
			double nearest = points.stream().filter(q -> q != p).mapToDouble(q -> q.distance(p) * 3600).min().getAsDouble();
			assertEquals(10, nearest, 1e-6);
		}
		// The rows may reach one row spacing beyond the 15" half side.
		assertTrue(maxAbs(points, false) <= 15 + 8.66);
	}

	@Test
	public void mosaicOfATargetIsCentredOnTheRectangle() {
		// A target whose representative window lies at 230.538 GHz, so the spacing is derived from
		// that frequency, not from the 100 GHz used above.
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		TargetParameters target = TargetParameters.createTargetParameters();
		goal.setTargetParameters(target);
		goal.getSpectralSetupParameters().addNewSpectralWindow().getCenterFrequency().setContentInGHz(230.538);
		goal.getSpectralSetupParameters().setRepresentativeSpectralWindow(goal.getSpectralSetupParameters().getScienceSpectralWindow(0));
		target.getSourceCoordinates().getLongitude().setContentInDeg(83.8);
		target.getSourceCoordinates().getLatitude().setContentInDeg(-5.4);
		target.setFieldSetupType(TargetParameters.TYPE_F_SINGLERECTANGLE);
		Rectangle r = target.getSingleRectangle();
		r.getLong().setContentAndUnit(120, Angle.UNIT_ARCSEC);
		r.getShort().setContentAndUnit(60, Angle.UNIT_ARCSEC);
		// The rectangle's centre is offset 20" in latitude, so the mean latitude of the pointings
		// must come out near 20".
		r.getCentre().getLatitude().setContentAndUnit(20, Angle.UNIT_ARCSEC);
		PointingPattern pattern = new RectangleMosaic(r).getPointingPattern();
		// Nyquist spacing of a 12 m antenna at 230.5 GHz: 0.511 x 27.6" = 14.1"
		assertEquals(target.getNumberOfPointings(), pattern.getPhaseCenterCoordinatesCount());
		// Sums the latitude offsets of all phase centres, in arcsec, to take their mean.
		double lat = 0;
		for (int i = 0; i < pattern.getPhaseCenterCoordinatesCount(); i++) {
			lat += pattern.getPhaseCenterCoordinates(i).getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
		}
		assertEquals(20, lat / pattern.getPhaseCenterCoordinatesCount(), 0.5);
		// With a spacing of about 14.1", a 120" by 60" rectangle needs more than 30 pointings.
		assertTrue(pattern.getPhaseCenterCoordinatesCount() > 30);
	}
}
