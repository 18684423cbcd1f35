package alma.obsprep.ot.project;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

/**
 * ProjectTreePanels.
 */
public class ProjectTreePanels {

	/**
	 * @param gui the main window
	 * @param editable whether the trees may be edited
	 */
	public ProjectTreePanels(ObservingToolGui gui, boolean editable) {
		throw new UnsupportedOperationException("gap");
	}

	public ProjectTree getPhase1Tree() {
		throw new UnsupportedOperationException("gap");
	}

	public ProjectTree getPhase2Tree() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the project the trees show
	 */
	public ObsProject getObsProject() {
		throw new UnsupportedOperationException("gap");
	}
}
