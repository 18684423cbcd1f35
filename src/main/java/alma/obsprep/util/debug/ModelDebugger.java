package alma.obsprep.util.debug;

import alma.obsprep.ot.persistence.Apdm_to_BO;

/**
 * ModelDebugger: a developer window that shows the business objects of a project as a tree.
 */
public class ModelDebugger {

	/** @param bundle the business objects of the project to show. */
	public ModelDebugger(Apdm_to_BO.BoBundle bundle) {
		throw new UnsupportedOperationException("gap");
	}

	public void showFrame() {
		throw new UnsupportedOperationException("gap");
	}
}
