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

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public String getType() {
		throw new UnsupportedOperationException("gap");
	}

	public void setType(String type) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isRectanglePattern() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isPointingPattern() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumberOfPointings() {
		throw new UnsupportedOperationException("gap");
	}
}
