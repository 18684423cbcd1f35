package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of the proposal.
 */
public class ObsProposalEditor {

	/** The proposal type (regular, large, VLBI, ...). */
	public static final FieldID PROPOSALTYPE_FID = new FieldID("ObsProposalEditor.proposalType");
}
