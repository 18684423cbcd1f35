package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * DataRate: a data rate (model unit MB/s).
 */
public class DataRate extends AbstractDoubleWithUnit<DataRate> {

	public static final String UNIT_MB_S = "MB/s";

	/** @param castorObject the bean holding content and unit. */
	public DataRate(DataRateT castorObject) {
		super(castorObject);
	}

	/** @return a new zero data rate in the default unit. */
	public static DataRate createDataRate() {
		return createDataRate(0.0, UNIT_MB_S);
	}

	public static DataRate createDataRate(double content, String unit) {
		DataRate r = new DataRate(new DataRateT());
		r.setContentAndUnit(content, unit);
		return r;
	}

	/** @return the volume written at this rate during the given time. */
	public StorageVolume getStorageVolume(Time duration) {
		StorageVolume v = StorageVolume.createStorageVolume();
		// MB/s times seconds gives MB: 2 MB/s for a Time of one minute gives 120. The duration is
		// read in seconds, whatever unit it holds.
		v.setContent(getContentInUnits(UNIT_MB_S) * duration.getSecs());
		return v;
	}
}
