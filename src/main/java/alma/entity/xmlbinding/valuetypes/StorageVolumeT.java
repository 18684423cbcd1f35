package alma.entity.xmlbinding.valuetypes;

/**
 * StorageVolumeT: Castor bean of a storage volume.
 */
public class StorageVolumeT extends DoubleWithUnitT {

	/**
	 * Adds no fields; only the class name distinguishes the quantity.
	 */
	private static final long serialVersionUID = 1L;
}
