package alma.obsprep.ot.editors.misc;

import alma.obsprep.ot.persistence.ImpexFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

	private static UserEditRestrictionController instance;

	/** The controller, which takes over the major changes saved with each project read. */
	public static synchronized UserEditRestrictionController getInstance() {
		if (instance == null) {
			instance = new UserEditRestrictionController();
			ImpexFactory.getInstance().addProjectImportListener((project, data) -> {
				instance.majorChangePersistenceData.clear();
				if (data != null)
					instance.majorChangePersistenceData.addAll(data.getMajorChangePersistenceData());
			});
		}
		return instance;
	}

	public ArrayList<MajorChangePersistence> getMajorChangePersistenceData() {
		return majorChangePersistenceData;
	}

	/**
	 * Puts the components under the restriction.
	 */
	public void registerUserChangeRestrictionAffectedComponents(List<JComponent> components) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Takes the components out from under the restriction.
	 */
	public void removeUserChangeRestrictionAffectedComponents(List<JComponent> components) {
		throw new UnsupportedOperationException("gap");
	}
}
