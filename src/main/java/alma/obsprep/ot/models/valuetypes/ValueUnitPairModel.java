package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Model of a value with a unit, published as a value field and a unit field.
 */
public class ValueUnitPairModel extends AbstractValueUnitPairModel {

	/**
	 * A model without document whose fields get generated ids.
	 */
	public ValueUnitPairModel() {
		super(null);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param valueFID the field of the value; the unit field gets a generated id
	 */
	public ValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID) {
		super(vup);
		throw new UnsupportedOperationException("gap");
	}

	public ValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID, FieldID unitFID) {
		super(vup);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the field under which the unit is published and edited
	 */
	public FieldID getUnitFID() {
		throw new UnsupportedOperationException("gap");
	}
}
