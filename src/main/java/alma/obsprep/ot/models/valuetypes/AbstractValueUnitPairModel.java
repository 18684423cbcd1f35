package alma.obsprep.ot.models.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Common base of the models whose document is one value with a unit.
 */
public abstract class AbstractValueUnitPairModel extends Model {

	protected AbstractValueUnitPairModel(Object document) {
		super(document);
	}

	/**
	 * @return the document as a value with a unit
	 */
	public ValueUnitPair<?> getVUP() {
		throw new UnsupportedOperationException("gap");
	}
}
