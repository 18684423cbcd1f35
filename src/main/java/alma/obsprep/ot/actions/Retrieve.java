package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.ot.persistence.ProjectRepository.StoredProject;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.IHelpfulError;
import alma.obsprep.util.job.AbstractJob;

import java.util.List;
import java.util.function.Supplier;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Retrieve: reads a project kept on the server into the tool, as its primary project (File &gt;
 * Open Project &gt; Retrieve from Server) or as the template of a new project (File &gt; Use
 * Project as Template &gt; From Server). The user logs in and picks the project from those the
 * server lets them retrieve; a template may become a new proposal of a kind (File &gt; Open Project
 * as New Proposal). Without a server (offline) the action is disabled.
 */
public class Retrieve extends OTAction {

	private static final long serialVersionUID = 1L;

	private final ObservingToolController controller;

	private final ObservingToolGui gui;

	private final boolean asTemplate;

	/** Makes a new proposal of the kind the copy becomes (File &gt; Open Project as New Proposal), or null. */
	private final Supplier<ObsProject> newProposalKind;

	public Retrieve(ObservingToolController controller, ObservingToolGui gui, boolean asTemplate) {
		this(controller, gui, asTemplate, null);
	}

	/** Opens a copy of the project as a new proposal of the kind the supplier makes. */
	public Retrieve(ObservingToolController controller, ObservingToolGui gui, Supplier<ObsProject> newProposalKind) {
		this(controller, gui, true, newProposalKind);
	}

	private Retrieve(ObservingToolController controller, ObservingToolGui gui, boolean asTemplate, Supplier<ObsProject> newProposalKind) {
		this.controller = controller;
		this.gui = gui;
		this.asTemplate = asTemplate;
		this.newProposalKind = newProposalKind;
		setPerformer(new Performer(this) {
			public void perform() {
				new AbstractJob("retrieve project", false) {
					@Override
					public void job() {
						retrieve();
					}
				}.go();
			}
		});
		// Checked once, at construction: with no repository URL (offline) the action stays
		// disabled.
		setEnabled(controller.heap().getProjectRepository().getUrl() != null);
	}

	/** Logs in, lets the user pick a project and reads it; runs off the event thread. */
	private void retrieve() {
		ProjectRepository repository = controller.heap().getProjectRepository();
		try {
			String[] credentials = repository.login(controller.getUserAuthenticator(), controller.getRoleDirectory(), "Retrieve a project from the server");
			List<StoredProject> projects = repository.list(credentials);
			// Returns before the dialog, because choose() selects row 0 and needs at least one
			// row.
			if (projects.isEmpty()) {
				GUIUtilities.info(null, "The server keeps no project that you may retrieve.");
				return;
			}
			// The one-element array carries the choice out of the lambda, which can capture only
			// effectively final locals.
			StoredProject[] chosen = new StoredProject[1];
			// The dialog must be built and shown on the event thread; invokeAndWait holds this job
			// until the user answers.
			SwingUtilities.invokeAndWait(() -> chosen[0] = choose(projects));
			if (chosen[0] == null) {
				return;
			}
			ObsProject read = repository.retrieve(chosen[0].code, credentials);
			// A template gets renewed entity ids; a retrieved project keeps those read from the
			// server.
			ObsProject project = asTemplate ? Apdm_to_BO.renewEntityIds(read) : read;
			// Only the status, cycle and proposal type come from the new-proposal kind; everything
			// else is as read.
			if (newProposalKind != null) {
				ObsProject kind = newProposalKind.get();
				project.setStatus(kind.getStatus());
				project.getObsProposal().setCycle(kind.getObsProposal().getCycle());
				project.getObsProposal().setProposalTypeString(kind.getObsProposal().getProposalTypeString());
			}
			// GUI changes go back to the event thread. invokeLater does not wait, so the job ends
			// here.
			SwingUtilities.invokeLater(() -> show(project, chosen[0].code));
		} catch (Exception e) {
			// Errors that carry a meaning for the user show it instead of the raw exception
			// message.
			String why = e instanceof IHelpfulError ? ((IHelpfulError) e).getUserMeaning() : e.getMessage();
			GUIUtilities.error(null, "Could not retrieve a project from the server:\n" + why, e);
		}
	}

	/** @return the project the user picked from the list, or null */
	private StoredProject choose(List<StoredProject> projects) {
		String[][] rows = new String[projects.size()][];
		for (int i = 0; i < rows.length; i++) {
			StoredProject p = projects.get(i);
			rows[i] = new String[] { p.code, p.name, p.pi, p.status, p.version };
		}
		JTable table = new JTable(rows, new String[] { "Code", "Title", "PI", "Status", "Version" }) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table.setName("Retrieve.projects");
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Preselects the first row, so OK without a click takes it; the list is never empty here.
		table.setRowSelectionInterval(0, 0);
		int[] widths = { 120, 300, 80, 120, 60 };
		for (int i = 0; i < widths.length; i++) {
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
		}
		JScrollPane pane = new JScrollPane(table);
		pane.setPreferredSize(new java.awt.Dimension(700, 200));
		String title = asTemplate ? "Use Project from Server as Template" : "Retrieve Project from Server";
		int answer = JOptionPane.showConfirmDialog(gui.frame, pane, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		int row = table.getSelectedRow();
		// Cancel, closing the dialog or having no row selected all give null. The view row is
		// mapped to the model row before indexing the list.
		return answer == JOptionPane.OK_OPTION && row >= 0 ? projects.get(table.convertRowIndexToModel(row)) : null;
	}

	/** Makes the project the primary project, once the user agrees to drop unsaved changes. */
	private void show(ObsProject project, String code) {
		// If the user keeps the unsaved changes, the project read from the server is discarded.
		if (!gui.mayDropChanges()) {
			return;
		}
		gui.setPrimaryProject(project, null, true);
		gui.getEditors().modelFor(ObsProject.class).setDocument(project);
		gui.setProgressText(asTemplate ? "New project made from " + code + " on the server" : "Project " + code + " retrieved from the server");
		ActionLog.performed(asTemplate ? "Template" : "Retrieve", project, "from server", code);
	}
}
