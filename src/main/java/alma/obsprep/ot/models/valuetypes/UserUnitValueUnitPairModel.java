package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.FieldID;

import java.text.NumberFormat;

/**
 * Model of a value that the user may give in a unit of his own choice (such as a multiple of the
 * beam), besides the units of the value type.
 */
public class UserUnitValueUnitPairModel extends ValueUnitPairModel {

	public UserUnitValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID) {
		super(vup, valueFID);
		throw new UnsupportedOperationException("gap");
	}

	public UserUnitValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID, FieldID unitFID) {
		super(vup, valueFID, unitFID);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Sets the format in which the value is published.
	 */
	public void setNumberFormat(NumberFormat format) {
		throw new UnsupportedOperationException("gap");
	}
}
