package alma.obsprep.services.sfi;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.FormPanel;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.models.obsproject.RectangleModel;
import alma.obsprep.ot.models.sciencegoals.SgNoteModel;
import alma.obsprep.ot.project.ProjectTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Editor of a single-field science goal: one tab each for its name and note, field setup,
 * spectral setup, calibration setup, and control and performance parameters.
 */
public class SingleFieldScienceGoalEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/**
	 * The variants of the editor, each showing what applies to one kind of science goal.
	 */
	public enum ScienceGoalEditorSubviews {
		DEFAULTVIEW,
		VLBI,
		SOLAR,
		ACASUPPLEMENTALCALL
	}

	private final JLabel kind = new JLabel();

	public SingleFieldScienceGoalEditor(SingleFieldScienceGoalModel model) {
		setName("SingleFieldScienceGoalEditor");
		setModel(model);
		// build reads the sub-models through getModel, so setModel must come before it.
		build();
		// the rectangle of a target follows the arrays used and the polarisation products
		RectangleModel rectangle = model.getSgFieldSetupModel().getTargetParametersModel().getRectangleModel();
		model.getSfiControlParameterModel().subscribe(rectangle.getAcaEnabledUpdater());
		model.getSpectralSetupParametersModel().subscribe(rectangle.getPolarizationChangeListener());
		// a target made the Sun changes the kind of goal
		model.getSgFieldSetupModel().getTargetParametersModel().subscribe(model);
	}

	@Override
	public SingleFieldScienceGoalModel getModel() {
		// The constructor sets a SingleFieldScienceGoalModel; if a model of another kind is set
		// later, this throws ClassCastException.
		return (SingleFieldScienceGoalModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		SingleFieldScienceGoalModel m = getModel();
		JTabbedPane tabs = new JTabbedPane();
		tabs.setName("SingleFieldScienceGoalEditor.tabs");
		GeneralEditor general = new GeneralEditor(m.getSgNoteModel());
		// The label sits below the name and note. It is filled only by modelChanged.
		general.add(kind);
		tabs.addTab("General", scrolled(general));
		tabs.addTab("Field Setup", scrolled(new FieldSetupEditor(m.getSgFieldSetupModel())));
		tabs.addTab("Spectral Setup", scrolled(new SfiSpectralSetupEditor(m.getSpectralSetupParametersModel())));
		tabs.addTab("Calibration Setup", scrolled(new CalibrationSetupParametersEditor(m)));
		tabs.addTab("Control and Performance", scrolled(new SfiControlParameterEditor(m.getSfiControlParameterModel())));
		add(tabs, BorderLayout.CENTER);
	}

	private JScrollPane scrolled(Editor editor) {
		registerSubView(editor);
		JPanel top = new WidthTrackingPanel();
		// In NORTH the editor keeps its preferred height. Extra space stays empty below it instead
		// of stretching the fields.
		top.add(editor, BorderLayout.NORTH);
		// The panel tracks the viewport width, so these scroll panes only ever scroll vertically.
		return new JScrollPane(top);
	}

	/** Shows which kind of goal the editor shows. */
	@Override
	public void modelChanged(Model source, FieldID fieldID, Object value) {
		if (SingleFieldScienceGoalModel.EDITOR_SUBVIEW_FID.equals(fieldID)) {
			ScienceGoalEditorSubviews view = (ScienceGoalEditorSubviews) value;
			// DEFAULTVIEW, like any other value, shows a single blank rather than "". The blank
			// keeps the label one line high, so the tab does not jump when the kind changes.
			kind.setText(view == ScienceGoalEditorSubviews.VLBI ? "A science goal of a VLBI proposal"
					: view == ScienceGoalEditorSubviews.SOLAR ? "A solar science goal"
							: view == ScienceGoalEditorSubviews.ACASUPPLEMENTALCALL ? "A science goal of the supplemental call (7 m array)" : " ");
		} else {
			// All other fields go to the default handling of Editor.
			super.modelChanged(source, fieldID, value);
		}
	}

	/**
	 * Repaints the labels of the project trees of the main window, after a name has changed.
	 */
	public static void refreshProjectTrees() {
		// getOTGui is called only once an instance exists. Without one, as in batch mode, there
		// are no trees to repaint.
		ObservingToolGui gui = ObservingToolController.getMyInstance() == null ? null : ObservingToolController.getOTGui();
		if (gui == null || gui.activeProjectCompartment() == null) {
			return;
		}
		for (ProjectTree tree : new ProjectTree[] { gui.activeProjectCompartment().getProjectTreePanels().getPhase1Tree(),
				gui.activeProjectCompartment().getProjectTreePanels().getPhase2Tree() }) {
			// nodeChanged exists only on DefaultTreeModel; trees with another model are skipped.
			if (tree.getTree().getModel() instanceof DefaultTreeModel) {
				DefaultTreeModel model = (DefaultTreeModel) tree.getTree().getModel();
				// Preorder covers the root and every descendant, so each node is re-rendered and
				// re-measured wherever it sits. This assumes the root is a DefaultMutableTreeNode.
				for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode) model.getRoot()).preorderEnumeration(); e.hasMoreElements();) {
					model.nodeChanged(e.nextElement());
				}
			}
		}
	}

	/**
	 * A panel as wide as the scroll pane showing it, so that its fields fit the editor area.
	 */
	static class WidthTrackingPanel extends JPanel implements Scrollable {

		private static final long serialVersionUID = 1L;

		WidthTrackingPanel() {
			super(new BorderLayout());
		}

		@Override
		public Dimension getPreferredScrollableViewportSize() {
			// small, so that the editor area decides the size
			return new Dimension(500, 300);
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
			// One wheel or arrow step scrolls 16 pixels.
			return 16;
		}

		@Override
		public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
			// A page step scrolls one full visible height.
			return visible.height;
		}

		@Override
		public boolean getScrollableTracksViewportWidth() {
			// The width follows the viewport, so the fields narrow with the window instead of
			// showing a horizontal scroll bar.
			return true;
		}

		@Override
		public boolean getScrollableTracksViewportHeight() {
			// The height stays the preferred one, so a short viewport gets a vertical scroll bar.
			return false;
		}
	}

	/**
	 * Editor of the name and note of the goal; a new name is shown in the project trees.
	 */
	static class GeneralEditor extends Editor {

		private static final long serialVersionUID = 1L;

		GeneralEditor(SgNoteModel model) {
			setModel(model);
			build();
		}

		@Override
		protected void build() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			FormPanel form = new FormPanel("Science Goal");
			form.row("Name", makeTextField(SgNoteModel.FID_NAME, 30, true, "The name of the science goal"));
			JTextArea note = makeTextArea(SgNoteModel.FID_NOTE, "A note on the goal, for the technical assessment");
			// Four lines are visible; the scroll pane adds a bar for longer notes.
			note.setRows(4);
			form.row("Note", new JScrollPane(note));
			form.setAlignmentX(Component.LEFT_ALIGNMENT);
			add(form);
		}

		@Override
		public void update(FieldID fieldID, Object value) {
			// The name field is updated first; only then are the trees repainted.
			super.update(fieldID, value);
			if (SgNoteModel.FID_NAME.equals(fieldID)) {
				// Deferred, so the repaint runs on the event thread after this update has
				// returned.
				SwingUtilities.invokeLater(SingleFieldScienceGoalEditor::refreshProjectTrees);
			}
		}
	}
}
