package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * BOUtilities: helpers that work on trees of business objects.
 */
public class BOUtilities {

	/**
	 * @return the topmost ancestor of the given business object (the object itself when it has
	 *         no parent)
	 */
	public static BusinessObject findTreeRoot(BusinessObject bo) {
		// The parent chain must end in null; a cycle would loop forever.
		while (bo.getParent() != null)
			bo = bo.getParent();
		return bo;
	}
}
