package alma.obsprep.bo.workbooks;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * WorkbookPage: a page of a workbook, shown for the business object it belongs to.
 */
public class WorkbookPage extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected WorkbookPage(Object castorObject) {
		// Protected: only subclasses create pages.
		super(castorObject);
	}
}
