/*
 * Builds a field source with two offset pointings and edits them through a
 * PointingPatternTableModel, which wraps a PointingPatternModel. Text typed into a cell goes
 * through setValueAt into the pattern's phase centre coordinates. Changes of unit and of position
 * kind go through model.update with the editor's field IDs, and the column names and shown values
 * follow them. Switching to absolute positions and back checks that each pointing keeps its place
 * on the sky.
 */
package alma.obsprep.ot.models.schedblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import org.junit.Test;

/**
 * Pointings edited in the table, as offsets or as absolute positions, are stored in the pattern.
 */
public class PointingPatternTableModelTest {

	@Test
	public void offsetsAndAbsolutePositionsAreStored() {
		FieldSource source = FieldSource.createFieldSource();
		source.getSourceCoordinates().getLongitude().setContentAndUnit(11.888, Angle.UNIT_DEG);
		source.getSourceCoordinates().getLatitude().setContentAndUnit(-25.288, Angle.UNIT_DEG);
		PointingPattern pattern = PointingPattern.createPointingPattern();
		// Pointing 0 is at offset 0 and pointing 1 at longitude 10 in the offsets' default unit,
		// which row 1 shows as "10" under "RA [arcsec]".
		for (int i = 0; i < 2; i++) {
			SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
			offset.getLongitude().setContent(10.0 * i);
			pattern.addPhaseCenterCoordinates(offset);
		}
		// The source gives the centre that absolute positions are counted from: with offset 0, row
		// 0 later shows the source's own 11.888.
		source.setFieldPattern(pattern);
		PointingPatternModel model = new PointingPatternModel(pattern);
		PointingPatternTableModel table = new PointingPatternTableModel(model);

		assertEquals("RA [arcsec]", table.getColumnName(0));
		assertEquals("10", table.getValueAt(1, 0));
		table.setValueAt("12.5", 1, 0);
		assertEquals(12.5, pattern.getPhaseCenterCoordinates(1).getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		// After the switch to arcmin, the column names and the typed text use arcmin: "-0.5" is
		// stored as -30 arcsec.
		model.update(null, PointingPatternEditor.OFFSET_UNIT_FID, Angle.UNIT_ARCMIN);
		assertEquals("Dec [arcmin]", table.getColumnName(1));
		table.setValueAt("-0.5", 1, 1);
		assertEquals(-30.0, pattern.getPhaseCenterCoordinates(1).getLatitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		// Text that is not a number is refused, so the latitude keeps its stored content of -0.5
		// in arcmin.
		table.setValueAt("north", 1, 1);
		assertEquals("refused text leaves the offset", -0.5, pattern.getPhaseCenterCoordinates(1).getLatitude().getContent(), 1e-12);

		// as absolute positions the pointings keep their places on the sky
		model.update(null, PointingPatternEditor.POSITION_KIND_FID, PointingPatternModel.ABSOLUTE);
		assertFalse(pattern.isOffsetPointingPattern());
		assertEquals("11.888", table.getValueAt(0, 0));
		table.setSexagesimal(true);
		// -25.288 deg in sexagesimal: 0.288 deg is 17.28 arcmin, and 0.28 arcmin is 16.8 arcsec,
		// which gives -25:17:16.800.
		assertEquals("-25:17:16.800", table.getValueAt(0, 1));
		// Right ascension is typed in hours: 47 min 40.5 s is 2860.5 s of time, or 0.794583 h, and
		// times 15 that is 11.91875 deg.
		table.setValueAt("00:47:40.5", 0, 0);
		assertEquals(11.91875, pattern.getPhaseCenterCoordinates(0).getLongitude().getContentInUnits(Angle.UNIT_DEG), 1e-9);

		model.update(null, PointingPatternEditor.POSITION_KIND_FID, PointingPatternModel.OFFSETS);
		assertTrue(pattern.isOffsetPointingPattern());
		assertEquals(-30.0, pattern.getPhaseCenterCoordinates(1).getLatitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		// Back as offsets, the RA step is shrunk by cos(dec): 0.03075 deg is 110.7 arcsec, and
		// times cos(25.288°) of about 0.904 that is about 100.1 arcsec.
		assertEquals((11.91875 - 11.888) * 3600 * Math.cos(Math.toRadians(25.288)),
				pattern.getPhaseCenterCoordinates(0).getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-3);
	}
}
