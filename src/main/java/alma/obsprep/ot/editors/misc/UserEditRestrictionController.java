package alma.obsprep.ot.editors.misc;

import alma.obsprep.ot.persistence.ImpexFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JComponent;

/**
 * Restricts the edits a user may make to a project past Phase 1 and records the major changes
 * made, which are saved with the project.
 */
public class UserEditRestrictionController {

	/**
	 * One recorded major change, saved with the project.
	 */
	public static class MajorChangePersistence implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/** The major changes recorded so far. */
	private final ArrayList<MajorChangePersistence> majorChangePersistenceData = new ArrayList<MajorChangePersistence>();

	/** The components whose edits count as major changes. */
	private final Set<JComponent> affectedComponents = Collections.newSetFromMap(new WeakHashMap<JComponent, Boolean>());

	private static UserEditRestrictionController instance;

	/** The controller, which takes over the major changes saved with each project read. */
	public static synchronized UserEditRestrictionController getInstance() {
		// The import listener is added only once, with the one instance.
		if (instance == null) {
			instance = new UserEditRestrictionController();
			ImpexFactory.getInstance().addProjectImportListener((project, data) -> {
				// Each project read replaces the list and does not add to it. A project with no
				// data leaves the list empty.
				instance.majorChangePersistenceData.clear();
				if (data != null)
					instance.majorChangePersistenceData.addAll(data.getMajorChangePersistenceData());
			});
		}
		return instance;
	}

	public ArrayList<MajorChangePersistence> getMajorChangePersistenceData() {
		// This is the live list, not a copy.
		return majorChangePersistenceData;
	}

	/**
	 * Puts the components under the restriction; a component registered twice is held once.
	 */
	public void registerUserChangeRestrictionAffectedComponents(List<JComponent> components) {
		// Adding the same list again changes nothing.
		affectedComponents.addAll(components);
	}

	/**
	 * Takes the components out from under the restriction.
	 */
	public void removeUserChangeRestrictionAffectedComponents(List<JComponent> components) {
		affectedComponents.removeAll(components);
	}
}
