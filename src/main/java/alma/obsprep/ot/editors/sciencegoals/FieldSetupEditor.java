package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of the field setup of a science goal.
 */
public class FieldSetupEditor {

	/** The tabs of the targets; published with the science goal when a tab is chosen. */
	public static final FieldID FID_TABBEDPANE = new FieldID("FieldSetupEditor.tabbedPane");
}
