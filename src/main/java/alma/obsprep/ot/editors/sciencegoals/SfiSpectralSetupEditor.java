package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of the spectral setup of a science goal.
 */
public class SfiSpectralSetupEditor {

	/** The polarisation products; published as their String name. */
	public static final FieldID FID_POLARIZATION = new FieldID("SfiSpectralSetupEditor.polarization");
}
