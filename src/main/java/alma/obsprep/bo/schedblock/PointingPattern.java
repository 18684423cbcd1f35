package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingPatternT;
import alma.valuetypes.SkyCoordinates;

/**
 * A field pattern given as a list of pointings (phase centres).
 */
public class PointingPattern extends FieldPattern {

	public PointingPattern(PointingPatternT castorObject) {
		super(castorObject);
	}

	public static PointingPattern createPointingPattern() {
		throw new UnsupportedOperationException("gap");
	}

	public SkyCoordinates[] getPhaseCenterCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	public int getPhaseCenterCoordinatesCount() {
		throw new UnsupportedOperationException("gap");
	}

	public void addPhaseCenterCoordinates(SkyCoordinates coordinates) {
		throw new UnsupportedOperationException("gap");
	}
}
