package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ArrayTimeT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Time;

/**
 * Generated-style base of {@link ArrayTime}: the estimated time on one array.
 */
public class ArrayTimeData extends BusinessObject {

	/** Array name of the 12-m array. */
	public static final String ARRAYNAME_TWELVE_M = "TWELVE-M";
	/** Array name of the 7-m array. */
	public static final String ARRAYNAME_SEVEN_M = "SEVEN-M";
	/** Array name of the total-power array. */
	public static final String ARRAYNAME_TP_ARRAY = "TP-Array";
	/** Array name of the ACA (7-m and total-power arrays together). */
	public static final String ARRAYNAME_ACA = "ACA";
	/** Array name of the whole observatory (12-m array and ACA). */
	public static final String ARRAYNAME_ALMA = "ALMA";

	/**
	 * Protected: instances are made as ArrayTime.
	 */
	protected ArrayTimeData(ArrayTimeT castorObject) {
		super(castorObject);
	}

	@Override
	public ArrayTimeT getCastorObject() {
		return (ArrayTimeT) super.getCastorObject();
	}

	/** @return the name of the array, one of the <code>ARRAYNAME_...</code> names. */
	public String getArrayName() {
		// Returned as stored; DataRateBreakdown matches names with equals, so case counts, as in
		// "TP-Array".
		return getCastorObject().getArrayName();
	}

	public void setArrayName(String arrayName) {
		// Read before the bean changes, so the event carries the previous name.
		String old = getArrayName();
		getCastorObject().setArrayName(arrayName);
		firePropertyChange("arrayName", old, arrayName);
	}

	public Time getEstimatedTime() {
		return wrap(getCastorObject().getEstimatedTime());
	}

	public void setEstimatedTime(Time estimatedTime) {
		Time old = getEstimatedTime();
		// The time is adopted by this array time, and the event carries the previous one.
		getCastorObject().setEstimatedTime((TimeT) adopt(estimatedTime));
		firePropertyChange("estimatedTime", old, estimatedTime);
	}
}
