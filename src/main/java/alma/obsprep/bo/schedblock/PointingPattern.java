package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingPatternT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.valuetypes.SkyCoordinates;

/**
 * A field pattern given as a list of pointings (phase centres).
 */
public class PointingPattern extends FieldPattern implements PointingPatternI {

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

	@Override
	public SkyCoordinates getPhaseCenterCoordinates(int index) {
		// The index runs from 0 to getPhaseCenterCoordinatesCount() minus 1.
		return wrap(getCastorObject().getPhaseCenterCoordinates().get(index));
	}

	/** Offsets when the first phase centre is one (and for a pattern without phase centres). */
	@Override
	public boolean isOffsetPointingPattern() {
		// Only the first phase centre is looked at, so a pattern mixing offset and absolute
		// centres is judged by it alone.
		return getPhaseCenterCoordinatesCount() == 0 || getPhaseCenterCoordinates(0).isOffsetCoordinates();
	}

	/** @return the coordinates of the source (of the field source or target holding this), or null */
	@Override
	public SkyCoordinates getSourceCoordinates() {
		// Checked in this order. With any other parent, or none, there are no source coordinates.
		if (getParent() instanceof FieldSource) return ((FieldSource) getParent()).getSourceCoordinates();
		if (getParent() instanceof TargetParameters) return ((TargetParameters) getParent()).getSourceCoordinates();
		return null;
	}

	@Override
	public int getPhaseCenterCoordinatesCount() {
		return getCastorObject().getPhaseCenterCoordinates().size();
	}

	public void addPhaseCenterCoordinates(SkyCoordinates coordinates) {
		// Appended at the end; the old value is null because nothing is replaced.
		getCastorObject().getPhaseCenterCoordinates().add((SkyCoordinatesT) adopt(coordinates));
		firePropertyChange("phaseCenterCoordinates", null, coordinates);
	}
}
