package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TechnicalJustificationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * TechnicalJustification: the PI's technical justification of a science goal.
 */
public class TechnicalJustification extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public TechnicalJustification(TechnicalJustificationT castorObject) {
		super(castorObject);
	}

	public String getJustificationText() {
		// The bean is cast on each call because getCastorObject is not narrowed in this class.
		return ((TechnicalJustificationT) getCastorObject()).getJustificationText();
	}
}
