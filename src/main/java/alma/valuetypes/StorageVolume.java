package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.StorageVolumeT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * StorageVolume: a data volume (model unit MB).
 */
public class StorageVolume extends AbstractDoubleWithUnit<StorageVolume> {

	public static final String UNIT_MB = "MB";

	/** @param castorObject the bean holding content and unit. */
	public StorageVolume(StorageVolumeT castorObject) {
		super(castorObject);
	}

	/** @return a new zero volume in the default unit. */
	public static StorageVolume createStorageVolume() {
		StorageVolume v = new StorageVolume(new StorageVolumeT());
		// Zero in the model unit gives a new volume a defined value and unit before anything is
		// set.
		v.setContentAndUnit(0.0, UNIT_MB);
		return v;
	}
}
