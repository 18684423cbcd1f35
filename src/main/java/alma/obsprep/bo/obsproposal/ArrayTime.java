package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayTimeT;
import alma.obsprep.bo.obsproposal.data.ArrayTimeData;
import alma.valuetypes.Time;

/**
 * The estimated time of a proposal on one array.
 */
public class ArrayTime extends ArrayTimeData {

	public ArrayTime(ArrayTimeT castorObject) {
		super(castorObject);
	}

	/** Creates an array time for the named array, one of the <code>ARRAYNAME_...</code> names. */
	public static ArrayTime createArrayTime(String arrayName) {
		// Going through initAsNew gives the new time its estimated time before the name is set;
		// the name is not checked against the ARRAYNAME_ names.
		ArrayTime arrayTime = new ArrayTime(new ArrayTimeT());
		arrayTime.initAsNew();
		arrayTime.setArrayName(arrayName);
		return arrayTime;
	}

	/** A new array time starts at zero. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		setEstimatedTime(Time.createTime());
	}
}
