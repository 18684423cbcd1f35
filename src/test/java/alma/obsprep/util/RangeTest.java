package alma.obsprep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/** Range arithmetic and containment, as spectral setups and the SB generator use them. */
public class RangeTest {

	private static Frequency ghz(double ghz) {
		return Frequency.createFrequencyGHZ(ghz);
	}

	private static Angle arcsec(double arcsec) {
		return Angle.createAngle(arcsec, Angle.UNIT_ARCSEC);
	}

	@Test
	public void overlappingRangesMergeInOrder() {
		List<VupRange<Frequency>> merged = VupRange.aggregate(Arrays.asList(new FrequencyRange(ghz(104), ghz(106)),
				new FrequencyRange(ghz(100), ghz(102)), new FrequencyRange(ghz(105), ghz(107)),
				new FrequencyRange(ghz(101), ghz(101.5))));
		assertEquals(2, merged.size());
		assertEquals(100, merged.get(0).min().getContentInGHz(), 1e-9);
		assertEquals(2, merged.get(0).range().getContentInGHz(), 1e-9);
		assertEquals(107, merged.get(1).max().getContentInGHz(), 1e-9);
		assertEquals(105.5, merged.get(1).mid().getContentInGHz(), 1e-9);
		FrequencyRange whole = FrequencyRange.wholeRange(new FrequencyRange[] { new FrequencyRange(ghz(104), ghz(106)),
				new FrequencyRange(ghz(100), ghz(102)) });
		assertEquals(100, whole.min().getContentInGHz(), 1e-9);
		assertEquals(106, whole.max().getContentInGHz(), 1e-9);
	}

	@Test
	public void containmentIncludesTheBounds() {
		FrequencyRange band = FrequencyRange.centredOn(ghz(100), Frequency.createFrequencyGHZ(2).convertToUnit(Frequency.UNIT_MHZ));
		assertEquals(99, band.min().getContentInGHz(), 1e-9);
		assertTrue(band.contains(ghz(101)));
		assertFalse(band.contains(ghz(101.001)));
		assertTrue(band.contains(FrequencyRange.fastCentredOn(ghz(100.5), ghz(1))));
		assertFalse(band.contains(FrequencyRange.fastCentredOn(ghz(100.6), ghz(1))));
	}

	@Test
	public void angleRangesSeparateOnlyWhenApart() {
		AngleRange range = AngleRange.wholeRange(arcsec(2), arcsec(1));
		assertEquals(1, range.min().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		assertEquals(1.5, range.separation(AngleRange.createRange(arcsec(3.5), arcsec(4))).get()
				.getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		assertEquals(1.5, AngleRange.createRange(arcsec(3.5), arcsec(4)).separation(range).get()
				.getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
		assertFalse(range.separation(AngleRange.createRange(arcsec(1.5), arcsec(5))).isPresent());
	}
}
