/*
 * Turns one target with intent into a new scheduling-block field source, choosing the route by the
 * target's runtime class. Science targets take their field source from a FieldSourceWorker built
 * for the array's control block name and the goal, read at the target's position in the goal's
 * target list; only after that, and only on the total power array, is a non-rectangle pattern
 * replaced by a square raster. Calibrator and query targets get a fresh field source filled from
 * deepCopy values of their coordinates and, for queries, of their search limits. Any other target
 * class ends in a WizardSBGenerationException.
 */
package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.FieldSourceWorker;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

import java.util.Arrays;
import java.util.List;

/**
 * FieldSourceCreator: creates the field source of a target (position, velocity and pointing
 * pattern for the array). Science targets come from the {@link FieldSourceWorker} of their goal;
 * on the total power array a target that is not a rectangle becomes a raster map covering its
 * pointings with two 12-m beams to spare, scanned in rows a third of a beam apart. A calibration
 * source chosen by the user is observed where it is; a calibrator query becomes a field source
 * that is a query, at the query centre.
 */
public class FieldSourceCreator {

	public static FieldSource getFieldSource(TargetWithIntent targetParameters, RequestedArray requestedArray,
			SpectralSetupParameters ssp, SpectralSpec spectralSpec, SBGenerationContext context) {
		// Science targets return here, so the branches below only ever see calibrators and
		// queries.
		if (targetParameters instanceof TargetParameters) {
			return getScienceFieldSource((TargetParameters) targetParameters, requestedArray, ssp);
		}
		FieldSource fs = FieldSource.createFieldSource();
		if (targetParameters instanceof CalibrationTargetParameters) {
			CalibrationTargetParameters ctp = (CalibrationTargetParameters) targetParameters;
			fs.setName(ctp.getIntendedUse() + " calibrator");
			fs.setSourceName(ctp.gettrueSourceName());
			fs.setSourceCoordinates(ctp.getSourceCoordinates().deepCopy());
			// The velocity is set only when the calibrator has one; otherwise the new field source
			// keeps the velocity it was created with.
			if (ctp.gettrueSourceVelocity() != null) {
				fs.setSourceVelocity((alma.valuetypes.Velocity) ctp.gettrueSourceVelocity().deepCopy());
			}
			fs.setNonSiderealMotion(ctp.gettrueNonSiderealMotion());
			fs.setSolarSystemObject(ctp.getSolarSystemObject());
		} else if (targetParameters instanceof QuerySource) {
			QuerySource q = (QuerySource) targetParameters;
			fs.setName(q.getIntendedUse() + " query");
			fs.setSourceName("query");
			fs.setSourceCoordinates(q.getQueryCenter().deepCopy());
			// The block-side query is a different class from the proposal's QuerySource of the
			// same simple name, hence the full package name.
			alma.obsprep.bo.schedblock.QuerySource query = alma.obsprep.bo.schedblock.QuerySource.createQuerySource(q.getIntendedUse());
			query.setQueryCenter(q.getQueryCenter().deepCopy());
			query.setSearchRadius(q.getSearchRadius().deepCopy());
			query.setMinFrequency(q.getMinFrequency().deepCopy());
			query.setMaxFrequency(q.getMaxFrequency().deepCopy());
			query.setMinFlux(q.getMinFlux().deepCopy());
			fs.setQuerySource(query);
		} else {
			throw new WizardSBGenerationException("No field source can be made for " + targetParameters);
		}
		return fs;
	}

	private static FieldSource getScienceFieldSource(TargetParameters tp, RequestedArray array, SpectralSetupParameters ssp) {
		// The parent must be a science goal, because both the worker and the target list used for
		// the lookup come from it.
		if (!(tp.getParent() instanceof ScienceGoal)) {
			throw new WizardSBGenerationException("The target " + tp.getSourceName() + " belongs to no science goal");
		}
		ScienceGoal goal = (ScienceGoal) tp.getParent();
		List<TargetParameters> all = Arrays.asList(goal.getTargetParameters());
		// The position is found by reference identity rather than equals, and if the same object
		// appeared twice the last position would win.
		int index = -1;
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i) == tp) {
				index = i;
			}
		}
		// The worker's list is read at the target's index in the goal's target array, so the two
		// lists are taken to be in the same order.
		FieldSource fs = new FieldSourceWorker(array.getControlBlockArray().getName(), goal).getTargetFieldSources().get(index);
		// A rectangle the user already drew is kept as it is on total power; every other array
		// keeps the worker's pattern whatever it is.
		if (array == RequestedArray.TP && !(fs.getFieldPattern() instanceof RectanglePattern)) {
			fs.setFieldPattern(rasterMap(fs.getFieldPattern(), ssp));
		}
		return fs;
	}

	/** A raster map covering the pointings of the pattern, two 12-m beams wider. */
	private static RectanglePattern rasterMap(FieldPattern pattern, SpectralSetupParameters ssp) {
		// Stays 0 for patterns other than pointing patterns, which gives a map just two beams
		// wide.
		double extent = 0.0;
		if (pattern instanceof PointingPattern) {
			SkyCoordinates[] p = ((PointingPattern) pattern).getPhaseCenterCoordinates();
			for (SkyCoordinates a : p) {
				for (SkyCoordinates b : p) {
					// Only pairs that are both offsets count, so absolute positions never widen
					// the map; the distance is a flat hypot of arcsec offsets, with no sky
					// projection.
					if (a.isOffsetCoordinates() && b.isOffsetCoordinates()) {
						double dx = a.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC) - b.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
						double dy = a.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC) - b.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
						extent = Math.max(extent, Math.hypot(dx, dy));
					}
				}
			}
		}
		// The beam of one 12-m antenna at the setup's representative sky frequency, in arcsec.
		double beam = Antenna.ANTENNA_12M.getBeamSize(ssp.getRepresentativeFrequencyWithSkyOffset()).getArcsec();
		RectanglePattern map = RectanglePattern.createRectanglePattern();
		map.setScanningCoordinateSystem(SkyCoordinates.SYSTEM_ICRS);
		// Example: two pointings 30 arcsec apart with a 27 arcsec beam give a square of 30 + 2 ×
		// 27 = 84 arcsec on each side.
		map.getLongitudeLength().setContentAndUnit(extent + 2 * beam, Angle.UNIT_ARCSEC);
		map.getLatitudeLength().setContentAndUnit(extent + 2 * beam, Angle.UNIT_ARCSEC);
		// Rows a third of a beam apart, 9 arcsec in that example; rasterTime in
		// TotalPowerSBGenerator then counts ceil(84 / 9) + 1 = 11 rows of 11 steps, 121 × 1.008 s
		// ≈ 122 s per raster.
		map.setOrthogonalStep(UserAngle.createUserAngle(beam / 3.0, Angle.UNIT_ARCSEC));
		return map;
	}
}
