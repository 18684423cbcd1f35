package alma.obsprep.ot.project;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.TreePath;

/**
 * ProjectTreePanels: the Phase 1 tree (project, proposal, its science goals) and the Phase 2 tree
 * (project, programme, its goals and its plan of ObsUnitSets and SchedBlocks) of one project, as
 * two tabs. Selecting a node shows its business object in the main window's editor area.
 */
public class ProjectTreePanels {

	private final ObservingToolGui gui;
	private final boolean editable;
	private final ProjectTree phase1 = new ProjectTree(ProjectTreePanels::phase1Children);
	private final ProjectTree phase2 = new ProjectTree(ProjectTreePanels::phase2Children);
	private final JTabbedPane tabs = new JTabbedPane();
	private ObsProject project;

	/**
	 * @param gui the main window
	 * @param editable whether the trees may be edited
	 */
	public ProjectTreePanels(ObservingToolGui gui, boolean editable) {
		this.gui = gui;
		this.editable = editable;
		tabs.setName("ProjectTreeTabs");
		addTab("Proposal", phase1);
		addTab("Program", phase2);
		// Switching tabs shows the selection of the newly shown tree in the editor.
		tabs.addChangeListener(e -> showSelection(visibleTree()));
	}

	private void addTab(String title, ProjectTree tree) {
		tree.getTree().setName(title + "Tree");
		JScrollPane scroll = new JScrollPane(tree.getTree());
		tabs.addTab(title, scroll);
		tree.getTree().addTreeSelectionListener(e -> {
			// The new path is null when the selection is cleared, for example when setRoot
			// replaces the model; the editor then keeps what it shows.
			if (e.getNewLeadSelectionPath() != null) {
				// A selection in a hidden tree brings its tab to the front. If the tab changes,
				// the change listener shows the same object first.
				tabs.setSelectedComponent(scroll);
				showSelection(tree);
			}
		});
	}

	/** @return the tree of the tab shown, the one of the last selection */
	public ProjectTree visibleTree() {
		// Index 1 is the Program tab, from the order of the addTab calls.
		return tabs.getSelectedIndex() == 1 ? phase2 : phase1;
	}

	private void showSelection(ProjectTree tree) {
		BusinessObject bo = tree.getSelectedBusinessObject();
		if (bo != null && gui != null) {
			gui.businessObjectSelected(bo);
		}
	}

	/**
	 * Adds the popup menus of the trees; a null entry is a separator. Read-only trees get none.
	 */
	public void setPopupActions(List<Action> phase1Actions, List<Action> phase2Actions) {
		if (editable) {
			addPopup(phase1, phase1Actions);
			addPopup(phase2, phase2Actions);
		}
	}

	private static void addPopup(ProjectTree tree, List<Action> actions) {
		JPopupMenu popup = new JPopupMenu();
		for (Action a : actions) {
			if (a == null) popup.addSeparator();
			else popup.add(a);
		}
		tree.getTree().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				maybeShow(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				maybeShow(e);
			}

			private void maybeShow(MouseEvent e) {
				if (e.isPopupTrigger()) {
					TreePath path = tree.getTree().getPathForLocation(e.getX(), e.getY());
					// The node under the pointer is selected first, so the actions apply to it.
					// Outside any node, the menu acts on the earlier selection.
					if (path != null) tree.select(path);
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	/**
	 * @return the component that shows the two trees
	 */
	public JComponent getComponent() {
		return tabs;
	}

	public ProjectTree getPhase1Tree() {
		return phase1;
	}

	public ProjectTree getPhase2Tree() {
		return phase2;
	}

	/**
	 * @return the project the trees show
	 */
	public ObsProject getObsProject() {
		return project;
	}

	/**
	 * Shows the project in both trees.
	 */
	public void setObsProject(ObsProject project) {
		this.project = project;
		// Each tree builds its own nodes from the same project.
		phase1.setRoot(project);
		phase2.setRoot(project);
	}

	static List<BusinessObject> phase1Children(BusinessObject bo) {
		try {
			if (bo instanceof ObsProject) {
				return listOf(((ObsProject) bo).getObsProposal());
			}
			if (bo instanceof ObsProposal) {
				// The cast makes the array's elements the varargs, rather than the array being a
				// single argument.
				return listOf((Object[]) ((ObsProposal) bo).getAbstractScienceGoal());
			}
		} catch (UnknownEntityException e) {
			// Rethrown unchecked because the children function cannot throw checked exceptions.
			throw new IllegalStateException("The project refers to a document it does not hold", e);
		}
		return Collections.emptyList();
	}

	static List<BusinessObject> phase2Children(BusinessObject bo) {
		try {
			if (bo instanceof ObsProject) {
				return listOf(((ObsProject) bo).getObsProgram());
			}
			if (bo instanceof ObsProgram) {
				ObsProgram program = (ObsProgram) bo;
				// Science goals come before the plan, in the order the tree shows them.
				List<BusinessObject> l = listOf((Object[]) program.getAbstractScienceGoal());
				l.addAll(listOf(program.getObsPlan()));
				return l;
			}
			if (bo instanceof ObsUnitSet) {
				ObsUnitSet ous = (ObsUnitSet) bo;
				List<BusinessObject> l = listOf((Object[]) ous.getObsUnitSet());
				l.addAll(listOf((Object[]) ous.getSchedBlock()));
				return l;
			}
			if (bo instanceof alma.obsprep.bo.schedblock.SchedBlock) {
				alma.obsprep.bo.schedblock.SchedBlock sb = (alma.obsprep.bo.schedblock.SchedBlock) bo;
				List<BusinessObject> l = new ArrayList<BusinessObject>(sb.getAllTargets(java.util.Optional.empty()));
				l.addAll(listOf((Object[]) sb.getFieldSource()));
				l.addAll(listOf((Object[]) sb.getInstrumentSpec()));
				l.addAll(listOf((Object[]) sb.getObservingParameters()));
				l.addAll(listOf((Object[]) sb.getObservingGroup()));
				return l;
			}
			if (bo instanceof alma.obsprep.bo.schedblock.FieldSource) {
				return listOf(((alma.obsprep.bo.schedblock.FieldSource) bo).getFieldPattern());
			}
		} catch (UnknownEntityException e) {
			throw new IllegalStateException("The project refers to a document it does not hold", e);
		}
		return Collections.emptyList();
	}

	/** @return the business objects among the given ones, nulls left out */
	private static List<BusinessObject> listOf(Object... objects) {
		List<BusinessObject> l = new ArrayList<BusinessObject>();
		if (objects != null) {
			for (Object o : Arrays.asList(objects)) {
				// Any object that is not a business object makes this cast fail.
				if (o != null) l.add((BusinessObject) o);
			}
		}
		return l;
	}
}
