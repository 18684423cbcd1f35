package alma.obsprep.ot.gui.bott;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * BOTTModel.
 */
public class BOTTModel {

	/**
	 * @param bo the root of the business object tree to show
	 */
	public BOTTModel(BusinessObject bo) {
		throw new UnsupportedOperationException("gap");
	}
}
