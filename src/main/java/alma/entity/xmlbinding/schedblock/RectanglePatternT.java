package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a rectangle pattern.
 */
public class RectanglePatternT extends FieldPatternT {

	private static final long serialVersionUID = 1L;
}
