package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * TechnicalJustification: the PI's technical justification of a science goal.
 */
public class TechnicalJustification extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected TechnicalJustification(Object castorObject) {
		super(castorObject);
	}

	public String getJustificationText() {
		throw new UnsupportedOperationException("gap");
	}
}
