package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a fill pattern.
 */
public class FillPatternT extends FieldPatternT {

	private static final long serialVersionUID = 1L;
}
