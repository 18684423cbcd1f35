package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingPatternT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.valuetypes.SkyCoordinates;

/**
 * A field pattern given as a list of pointings (phase centres).
 */
public class PointingPattern extends FieldPattern {

	public PointingPattern(PointingPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public PointingPatternT getCastorObject() {
		return (PointingPatternT) super.getCastorObject();
	}

	public static PointingPattern createPointingPattern() {
		PointingPattern pattern = new PointingPattern(new PointingPatternT());
		pattern.initAsNew();
		return pattern;
	}

	public SkyCoordinates[] getPhaseCenterCoordinates() {
		return getCastorObject().getPhaseCenterCoordinates().stream().map(b -> (SkyCoordinates) wrap(b))
				.toArray(SkyCoordinates[]::new);
	}

	public int getPhaseCenterCoordinatesCount() {
		return getCastorObject().getPhaseCenterCoordinates().size();
	}

	public void addPhaseCenterCoordinates(SkyCoordinates coordinates) {
		getCastorObject().getPhaseCenterCoordinates().add((SkyCoordinatesT) adopt(coordinates));
		firePropertyChange("phaseCenterCoordinates", null, coordinates);
	}
}
