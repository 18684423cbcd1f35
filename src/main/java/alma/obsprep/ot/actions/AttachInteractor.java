package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import java.util.Iterator;
import java.util.List;

/**
 * Supplies {@link AttachPerformer} with the selected object and the user's choice of components.
 */
public interface AttachInteractor {

	/**
	 * @return the business object the components are attached to
	 */
	BusinessObject getSelectedBO();

	/**
	 * Lets the user choose among the possible components.
	 * @param possible all components that can be attached
	 * @param existing the components attached now
	 * @return the components to be attached afterwards, or null if the user cancelled
	 */
	Iterator select(List possible, List existing);

	/**
	 * Shows a failure that happened while the chosen components were being attached.
	 */
	void error(String message);
}
