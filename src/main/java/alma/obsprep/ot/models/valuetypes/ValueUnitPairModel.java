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
		// No value and no field ids are given; the base model generates the ids.
		super(null);
	}

	/**
	 * @param valueFID the field of the value; the unit field gets a generated id
	 */
	public ValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID) {
		// A new FieldID per model, so no two models share a unit field.
		super(vup, valueFID, new FieldID());
	}

	public ValueUnitPairModel(ValueUnitPair<?> vup, FieldID valueFID, FieldID unitFID) {
		super(vup, valueFID, unitFID);
	}
}
