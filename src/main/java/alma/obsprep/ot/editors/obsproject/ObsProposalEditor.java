/*
 * Lays out the proposal fields and the principal investigator fields in two forms stacked at the
 * top, each widget bound to the ObsProposalModel through its field id. Cycle and the count of
 * science goals are read-only labels. When the model reports a title change, the widget is updated
 * first and the project trees are refreshed afterwards.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.sciencegoals.FormPanel;
import alma.obsprep.ot.models.obsproject.ObsProposalModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Editor of the proposal: title, abstract, cycle, proposal type and principal investigator. A new
 * title is shown in the project trees.
 */
public class ObsProposalEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** The proposal type (regular, large, VLBI, ...). */
	public static final FieldID PROPOSALTYPE_FID = new FieldID("ObsProposalEditor.proposalType");

	public ObsProposalEditor(ObsProposalModel model) {
		setName("ObsProposalEditor");
		setModel(model);
		build();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		JPanel panel = new JPanel(new BorderLayout());
		FormPanel proposal = new FormPanel("Proposal");
		proposal.row("Title", makeTextField(ObsProposalModel.FID_TITLE, 40, true, "The title of the proposal"));
		proposal.row("Cycle", makeLabel(ObsProposalModel.FID_CYCLE));
		// Bound to the field id declared in this class, with the choices taken from
		// ObsProposalModel.
		proposal.row("Proposal type", makeComboBox(PROPOSALTYPE_FID, ObsProposalModel.getProposalTypes(), "The kind of proposal"));
		proposal.row("Science goals", makeLabel(ObsProposalModel.FID_GOALS));
		JTextArea abstractText = makeTextArea(ObsProposalModel.FID_ABSTRACT, "The abstract of the proposal");
		abstractText.setRows(8);
		proposal.row("Abstract", new JScrollPane(abstractText));
		panel.add(proposal, BorderLayout.NORTH);
		FormPanel pi = new FormPanel("Principal Investigator");
		pi.row("Name", makeTextField(ObsProposalModel.FID_PI_NAME, 30, true, "The full name of the PI"));
		pi.row("E-mail", makeTextField(ObsProposalModel.FID_PI_EMAIL, 30, true, "The e-mail address of the PI"));
		pi.row("User ID", makeTextField(ObsProposalModel.FID_PI_USERID, 20, true, "The user ID of the PI at the observatory"));
		panel.add(pi, BorderLayout.CENTER);
		add(panel, BorderLayout.NORTH);
	}

	@Override
	public void update(FieldID fieldID, Object value) {
		// The editor's own update runs first, so the title widget already shows the new value.
		super.update(fieldID, value);
		if (ObsProposalModel.FID_TITLE.equals(fieldID)) {
			// Deferred with invokeLater so the trees are refreshed only after the current event
			// has been handled.
			SwingUtilities.invokeLater(SingleFieldScienceGoalEditor::refreshProjectTrees);
		}
	}
}
