package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ObsProject;

import java.awt.Component;

/**
 * Tells the user that the project was submitted, with a summary of it.
 */
public class ConguratulationsDialog {

	public static void showDialog(Component parent, ObsProject project) {
		throw new UnsupportedOperationException("gap");
	}
}
