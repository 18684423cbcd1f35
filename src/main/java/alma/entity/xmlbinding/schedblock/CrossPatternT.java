package alma.entity.xmlbinding.schedblock;

/**
 * Castor bean of a cross pattern.
 */
public class CrossPatternT extends FieldPatternT {

	/**
	 * Adds no state beyond the name and type in FieldPatternT.
	 */
	private static final long serialVersionUID = 1L;
}
