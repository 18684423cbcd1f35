package alma.obsprep.ot.editors.misc;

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

	public static UserEditRestrictionController getInstance() {
		throw new UnsupportedOperationException("gap");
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
