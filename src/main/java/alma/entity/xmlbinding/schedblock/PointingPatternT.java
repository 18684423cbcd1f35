package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a pointing pattern.
 */
public class PointingPatternT extends FieldPatternT {

	private static final long serialVersionUID = 1L;
}
