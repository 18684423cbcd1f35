package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FieldPatternT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The pattern of pointings observed around a field source.
 */
public abstract class FieldPattern extends BusinessObject {

	/** Type of a pattern of single pointings. */
	public static final String TYPE_POINT = "point";

	protected FieldPattern(FieldPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public FieldPatternT getCastorObject() {
		return (FieldPatternT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public String getType() {
		return getCastorObject().getType();
	}

	public void setType(String type) {
		String old = getCastorObject().getType();
		getCastorObject().setType(type);
		firePropertyChange("type", old, type);
	}

	public boolean isRectanglePattern() {
		// A test by instanceof, so subclasses of RectanglePattern also count as rectangle
		// patterns.
		return this instanceof RectanglePattern;
	}

	public boolean isPointingPattern() {
		return this instanceof PointingPattern;
	}

	/**
	 * The number of pointings of the pattern: the phase centres of a pointing pattern (one when
	 * it has none), one for a pattern scanned around a single position.
	 */
	public int getNumberOfPointings() {
		// A pointing pattern with no phase centres still counts as one pointing; 7 centres give 7,
		// any other pattern gives 1.
		return isPointingPattern() ? Math.max(1, ((PointingPattern) this).getPhaseCenterCoordinatesCount()) : 1;
	}
}
