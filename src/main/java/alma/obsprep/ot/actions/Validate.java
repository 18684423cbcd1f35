package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.valdef.ValidatorSetFactory;

/**
 * Validate: checks the primary project with the standard validators and shows the problems found
 * in the problems panel.
 */
public class Validate extends OTAction {

	private static final long serialVersionUID = 1L;

	public Validate(ObservingToolGui gui) {
		setPerformer(new Performer(this) {
			public void perform() {
				// The problems go to the project's own model and are only shown. Unlike
				// submission, errors stop nothing.
				ObsProject project = gui.getPrimaryProject();
				ValidatorSetFactory.createStandardValidatorSet().validate(project, gui.getProblemModel(project));
				gui.showProblems();
				ActionLog.performed("Validated", project);
			}
		});
	}
}
