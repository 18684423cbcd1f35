package alma.entity.xmlbinding.obsproject;

/**
 * SinglePointT: Castor bean of a single pointing.
 */
public class SinglePointT extends FieldT {

	/**
	 * Adds no fields; only the type sets it apart from other FieldT kinds.
	 */
	private static final long serialVersionUID = 1L;
}
