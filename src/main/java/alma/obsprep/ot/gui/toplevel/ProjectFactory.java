package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * Creates the projects the tool starts from.
 */
public class ProjectFactory {

	/**
	 * @return a new, empty project ready to be edited
	 */
	public static ObsProject emptyProject() {
		throw new UnsupportedOperationException("gap");
	}
}
