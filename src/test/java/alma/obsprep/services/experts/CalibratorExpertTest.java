package alma.obsprep.services.experts;

import static org.junit.Assert.assertEquals;

import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.services.sfi.QuasarFluxDensityCalculator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

import java.util.List;

import org.junit.Test;

/**
 * Calibrators found in the catalogue: the nearest quasar, and the sources a query finds.
 */
public class CalibratorExpertTest {

	@Test
	public void nearestQuasarAndQueryMatches() {
		// TW Hya (11:01:51.9, -34:42:17): J1037-2934 lies 7 deg away, 0.7 Jy at 345 GHz
		assertEquals(0.7, QuasarFluxDensityCalculator.getInstance().findQuasarFluxDensityMeasurement(165.466, -34.705), 1e-9);
		QuerySource query = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_PHASE);
		query.getQueryCenter().getLongitude().setContentInDeg(165.466);
		query.getQueryCenter().getLatitude().setContentInDeg(-34.705);
		// The default search radius finds only the nearest quasar.
		assertEquals(1, CalibratorExpert.findCalibrators(query, Frequency.createFrequencyGHZ(345)).size());
		// Within 30 deg and up to five sources, two are found.
		query.setSearchRadius(Angle.createAngle(30, Angle.UNIT_DEG));
		query.setMaxSources(5);
		List<CalibratorExpert.Calibrator> found = CalibratorExpert.findCalibrators(query, Frequency.createFrequencyGHZ(345));
		assertEquals("J1037-2934", found.get(0).getName());
		// nearest first, none beyond the radius
		assertEquals("J1107-4449", found.get(1).getName());
		assertEquals(2, found.size());
		// A minimum flux of 2 excludes both calibrators found above.
		query.getMinFlux().setContent(2);
		assertEquals(0, CalibratorExpert.findCalibrators(query, Frequency.createFrequencyGHZ(345)).size());
	}
}
