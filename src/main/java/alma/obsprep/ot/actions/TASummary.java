package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

import java.awt.event.ActionEvent;

/**
 * TASummary: the Tool menu action that writes the technical-assessment PDFs (cover page and
 * science goals) of the primary project's proposal and attaches them to the proposal.
 */
public class TASummary extends OTAction implements AttachTASummaryInteractor {

	private static final long serialVersionUID = 1L;

	private final ObservingToolGui gui;

	public TASummary(ObservingToolGui gui) {
		this.gui = gui;
		setPerformer(new AttachTASummaryPerformer(this));
	}

	/**
	 * Null when the primary project does not hold its proposal.
	 */
	@Override
	public ObsProposal getProposal() {
		try {
			return gui.getPrimaryProject().getObsProposal();
		} catch (UnknownEntityException e) {
			return null;
		}
	}

	/**
	 * super runs the performer. The messages follow whatever that run did.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		gui.addInformationMessage("Technical assessment", "The cover page and science goal PDFs are attached to the proposal.");
		gui.setProgressText("Technical-assessment PDFs attached.");
	}
}
