package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of the control and performance parameters of a science goal.
 */
public class SfiControlParameterEditor {

	/** Whether the 7 m array observes too; published as a Boolean. */
	public static final FieldID FID_ACAOBSERVATION = new FieldID("SfiControlParameterEditor.acaObservation");
}
