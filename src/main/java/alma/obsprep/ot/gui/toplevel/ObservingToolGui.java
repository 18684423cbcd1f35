package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.events.Event;
import alma.obsprep.guiutil.events.EventManager;
import alma.obsprep.guiutil.events.EventTypes;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.guiutil.perspectives.PerspectiveRepository;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OTAction;
import alma.obsprep.ot.actions.OTActions;
import alma.obsprep.ot.gui.factory.TreePile;
import alma.obsprep.ot.gui.feedback.ProblemTableModel;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.ot.project.ProjectTreePanels;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.Problem;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreePath;

/**
 * ObservingToolGui: the main window. It holds the menus and the tool bar that {@link GuiFactory}
 * builds, the Phase 1 and Phase 2 trees of the primary project (left), the editor area (top
 * right), the feedback panels (logging, problems, information; bottom right) and a status line.
 */
public class ObservingToolGui implements PreferencesReadWrite {

	private static final Log.Logger logger = Log.logger(ObservingToolGui.class);

	/** The keys of a perspective's settings. */
	static final String MAIN_DIVIDER = "mainDivider", WORK_DIVIDER = "workDivider", FEEDBACK = "feedbackVisible";

	/**
	 * The main window; null until the GUI has been built.
	 */
	public JFrame frame;

	/**
	 * The preferences dialog of the main window.
	 */
	public PreferencesDialog dlgPreferences;

	private final ObservingToolController controller;
	private final GuiFactory factory = GuiFactory.getFactory();
	private final EditorManager editorManager = new EditorManager();
	private final GuiFactory.LoggingPanel logging;
	private final GuiFactory.Problems problems;
	private final GuiFactory.Information information;
	private final GuiFactory.ProblemPrinter problemPrinter;
	private final JLabel status = new JLabel(" ");
	private final JTabbedPane feedback = new JTabbedPane(JTabbedPane.BOTTOM);
	private final JPanel editorArea = new JPanel(new BorderLayout());
	private final OTAction viewFeedback;
	/**
	 * Keyed by identity, so each HelpSet instance gets exactly one broker, reused on every call
	 * and hidden in stop().
	 */
	private final Map<HelpSet, HelpBroker> helpBrokers = new IdentityHashMap<HelpSet, HelpBroker>();
	/**
	 * Null until buildGui() runs; most methods below dereference it and so need the GUI built
	 * first (quit() checks for null).
	 */
	private ProjectCompartment primary;
	private JSplitPane mainSplit, workSplit;
	private IndeterminateProgressMonitor progressMonitor;
	private Handler logToFeedback;

	public ObservingToolGui(ObservingToolController controller) {
		this.controller = controller;
		logging = (GuiFactory.LoggingPanel) factory.giveLogging();
		problems = (GuiFactory.Problems) factory.giveProblems();
		information = (GuiFactory.Information) factory.giveInformation();
		problemPrinter = factory.giveProblemPrinter(this);
		// The table's action command is the row index as decimal text; Integer.parseInt throws on
		// anything else.
		problems.addTableActionListener(e -> showProblemObject(problems.get(Integer.parseInt(e.getActionCommand()))));
		// The lambda goes through viewFeedback() because a final field may not be read by name in
		// its own initialiser.
		viewFeedback = OTActions.action("Feedback Panels", 0, "Show or hide the logging, problems and information panels",
				() -> setFeedbackVisible(Boolean.TRUE.equals(viewFeedback().getValue(Action.SELECTED_KEY))));
		// Starts selected, matching the feedback panels, which are visible until told otherwise.
		viewFeedback.putValue(Action.SELECTED_KEY, Boolean.TRUE);
		dlgPreferences = new PreferencesDialog();
		// the business objects of the trees, each with a model; their editors come with later work
		for (Class<?> type : new Class<?>[] { ObsProject.class, ObsProposal.class, AbstractScienceGoal.class,
				ObsProgram.class, ObsUnitSet.class, SchedBlock.class, alma.obsprep.bo.schedblock.Target.class }) {
			// A plain model for each type lets modelFor() find one for every tree object; with no
			// editor, showEditor() shows the not-yet-implemented view.
			editorManager.register(type, new Model(null), null);
		}
		alma.obsprep.services.sfi.SingleFieldScienceGoalModel goal = new alma.obsprep.services.sfi.SingleFieldScienceGoalModel(null);
		editorManager.register(alma.obsprep.bo.obsproject.ScienceGoal.class, goal, new alma.obsprep.services.sfi.SingleFieldScienceGoalEditor(goal));
		alma.obsprep.ot.models.obsproject.ObsProposalModel proposal = new alma.obsprep.ot.models.obsproject.ObsProposalModel(null);
		// Replaces the plain ObsProposal model registered in the loop above; a later register()
		// for the same class always wins.
		editorManager.register(ObsProposal.class, proposal, new alma.obsprep.ot.editors.obsproject.ObsProposalEditor(proposal));
		alma.obsprep.ot.models.schedblock.FieldSourceModel fieldSource = new alma.obsprep.ot.models.schedblock.FieldSourceModel(null);
		editorManager.register(alma.obsprep.bo.schedblock.FieldSource.class, fieldSource, new alma.obsprep.ot.editors.schedblock.FieldSourceEditor(fieldSource));
		alma.obsprep.ot.models.schedblock.PointingPatternModel pattern = new alma.obsprep.ot.models.schedblock.PointingPatternModel(null);
		editorManager.register(alma.obsprep.bo.schedblock.PointingPattern.class, pattern, new alma.obsprep.ot.editors.schedblock.PointingPatternEditor(pattern));
	}

	/**
	 * Needed by the constructor's lambda; see the note there.
	 */
	private OTAction viewFeedback() {
		return viewFeedback;
	}

	/**
	 * @return the toggle that shows or hides the feedback panels (View menu)
	 */
	public Action viewFeedbackAction() {
		return viewFeedback;
	}

	/**
	 * @return the compartment of the project the user is working on
	 */
	public ProjectCompartment activeProjectCompartment() {
		// Only one compartment exists, so this is always the primary one.
		return primary;
	}

	/**
	 * @return the compartment of the primary project
	 */
	public ProjectCompartment primaryProjectCompartment() {
		return primary;
	}

	public ObsProject getActiveProject() {
		return activeProjectCompartment().getProjectTreePanels().getObsProject();
	}

	public ObsProject getPrimaryProject() {
		return primaryProjectCompartment().getProjectTreePanels().getObsProject();
	}

	/**
	 * Makes the project the primary project and shows it.
	 * @param fileLocation the file the project belongs to, or null
	 * @param isStoredVersion true when the project is the version just stored on the server
	 */
	public void setPrimaryProject(ObsProject project, File fileLocation, boolean isStoredVersion) {
		primary.getProjectTreePanels().setObsProject(project);
		primary.setFileLocation(fileLocation);
		// A fresh problem list, handed to both the table and the printer, so problems of the
		// previous project are not shown.
		primary.problemModel = new DefaultProblemListModel();
		problems.setModel(new ProblemTableModel(primary.problemModel));
		problemPrinter.setModel(primary.problemModel);
		// Clears the editor area, which may still show an object of the previous project.
		showEditor(null);
		// Otherwise the recorded state stays as it was, so the new project counts as modified
		// unless its XML equals that earlier state.
		if (isStoredVersion) {
			primary.resetInitialObsProject(project);
		}
		makeFrameTitle();
	}

	/**
	 * Puts a new project in place of the primary one, once the user agrees to drop unsaved
	 * changes, and selects its proposal (or, for a Phase 2 project, its programme).
	 */
	public void replacePrimaryProject(ObsProject project) {
		if (!mayDropChanges()) {
			return;
		}
		setPrimaryProject(project, null, false);
		getEditors().modelFor(ObsProject.class).setDocument(project);
		// setPrimaryProject() was told false above, so the new project is recorded here to start
		// out unmodified.
		primary.resetInitialObsProject(project);
		ProjectTreePanels trees = primary.getProjectTreePanels();
		boolean phase1 = project.isPhase1();
		ProjectTree tree = phase1 ? trees.getPhase1Tree() : trees.getPhase2Tree();
		ProjectTreeNode node = tree.findNodeBelow(tree.getTop(), phase1 ? ObsProposal.class : ObsProgram.class);
		// Falls back to the tree's top when no proposal or programme node is found.
		tree.select(new TreePath((node != null ? node : tree.getTop()).getPath()));
		setProgressText("New project created.");
	}

	/** @return true when the primary project has no unsaved changes or the user agrees to drop them */
	public boolean mayDropChanges() {
		return !primary.isModified(getPrimaryProject())
				|| GUIUtilities.confirm(null, "The current project has unsaved changes.\nDiscard them?");
	}

	/**
	 * Shows the business object, selected in a tree, in the editor area and tells the
	 * {@link EventTypes#NODESELECTED} subscribers.
	 */
	public void businessObjectSelected(BusinessObject bo) {
		Model model = editorManager.modelFor(bo);
		if (model != null) {
			// The document is set before the editor is shown, so the editor appears with the new
			// object; objects without a model still get an editor or the placeholder.
			model.setDocument(bo);
		}
		showEditor(bo);
		EventManager.send(new Event(EventTypes.NODESELECTED, bo));
	}

	/** Shows the editor of the object, or an empty panel naming it when it has no editor yet. */
	private void showEditor(BusinessObject bo) {
		// Swing does not lay out again after removeAll()/add() on a shown container, hence the
		// revalidate() and repaint() below; a null object leaves the area empty.
		editorArea.removeAll();
		if (bo != null) {
			Editor editor = editorManager.editorFor(bo.getClass());
			editorArea.add(editor != null ? editor : factory.giveNotYetImplementedView(bo.getNameOrDefault()));
		}
		editorArea.revalidate();
		editorArea.repaint();
	}

	public EditorManager getEditorManager() {
		return editorManager;
	}

	public EditorManager getEditors() {
		return editorManager;
	}

	/**
	 * @return the problem list the validation of the project reports into
	 * @throws IllegalArgumentException if the project is not the primary project
	 */
	public ProblemListModel getProblemModel(ObsProject project) {
		// Compares identity, not equals(); the primary project must be null-safe here only if
		// primary is set.
		if (project != getPrimaryProject()) {
			throw new IllegalArgumentException("The project is not shown in the main window");
		}
		return primary.problemModel;
	}

	/**
	 * Shows the problems panel, selects its next (or previous) problem, wrapping round at the ends,
	 * and selects the object the problem was found in.
	 */
	public void seeProblem(boolean forwards) {
		int row = problems.nextIndexInCycle(forwards);
		showProblems();
		// A negative row means there is nothing to select; the panel is shown all the same.
		if (row >= 0) {
			problems.setSelectedIndex(row);
			problems.scrollTo(row);
			problems.doAction(row);
		}
	}

	/** Brings the problems panel to the front, showing the feedback panels. */
	public void showProblems() {
		// Keeps the View toggle in step with the panels made visible on the next line.
		viewFeedback.putValue(Action.SELECTED_KEY, Boolean.TRUE);
		setFeedbackVisible(true);
		feedback.setSelectedComponent(problems);
	}

	/**
	 * Selects in a project tree the object the problem was found in, or the nearest object above
	 * it that the trees show.
	 */
	private void showProblemObject(Problem problem) {
		ProjectTreePanels trees = primary.getProjectTreePanels();
		// Walks up the parents until a non-business object (or null) ends the loop; if no tree
		// holds any of them, the selection is left alone.
		for (Object o = problem.getResource(); o instanceof BusinessObject; o = ((BusinessObject) o).getParent()) {
			// At each level the Phase 1 tree is searched before the Phase 2 tree; the first match
			// wins.
			for (ProjectTree tree : new ProjectTree[] { trees.getPhase1Tree(), trees.getPhase2Tree() }) {
				ProjectTreeNode node = tree.findNode((BusinessObject) o);
				if (node != null) {
					tree.select(new TreePath(node.getPath()));
					return;
				}
			}
		}
	}

	/**
	 * Appends a warning or error to the logging panel.
	 */
	public void addLoggingMessage(String message) {
		// May be called from any thread; off the event thread the message appears only after this
		// returns.
		onEventThread(() -> logging.addMessage(message));
	}

	/**
	 * Adds a foldable message to the information panel.
	 */
	public void addInformationMessage(String title, String description) {
		onEventThread(() -> information.addMessage(title, description));
	}

	/**
	 * Shows a short note in the status line.
	 */
	public void setProgressText(String text) {
		onEventThread(() -> status.setText(text));
	}

	/**
	 * Opens or closes the progress monitor of the main window.
	 * @return the monitor that is open, or null once it is closed
	 */
	public IndeterminateProgressMonitor showProgressMonitor(boolean show, String message) {
		// At most one monitor is open: any open one is closed before a new one is made.
		return callOnEventThread(() -> {
			if (progressMonitor != null) {
				progressMonitor.close();
				progressMonitor = null;
			}
			if (show) {
				progressMonitor = new IndeterminateProgressMonitor(frame, message);
			}
			// A single space rather than empty text keeps the status line's height when it has
			// nothing to say.
			setProgressText(show ? message : " ");
			return progressMonitor;
		});
	}

	private static void onEventThread(Runnable r) {
		// Runs at once on the event thread, so the work keeps its order with the caller's own
		// Swing calls.
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeLater(r);
	}

	private static <T> T callOnEventThread(Supplier<T> s) {
		// invokeAndWait() throws an Error when called from the event thread, hence the direct
		// call.
		if (SwingUtilities.isEventDispatchThread()) return s.get();
		// Holder for the result, since the lambda cannot assign a local; it is filled before
		// invokeAndWait() returns.
		ArrayList<T> result = new ArrayList<T>();
		try {
			SwingUtilities.invokeAndWait(() -> result.add(s.get()));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			// The interrupt flag is restored before the failure is reported.
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// Whatever the supplier threw arrives wrapped; its cause is passed on as the cause
			// here.
			throw new IllegalStateException(e.getCause());
		}
		return result.get(0);
	}

	/** @return a job that runs at once on the event thread (or waits for it) */
	private static AbstractJob swingJob(String name, Runnable work) {
		return new AbstractJob(name, true, JobUtility.swing) {
			@Override
			public void job() {
				work.run();
			}
		};
	}

	/**
	 * @return a job that builds the main window without showing it
	 */
	public AbstractJob jobBuildGui() {
		return swingJob("build gui", this::buildGui);
	}

	private void buildGui() {
		OTActions.ApplicationWide appActions = new OTActions.ApplicationWide(controller);
		factory.setApplicationWideActions(appActions);
		frame = factory.giveFrame();
		frame.setName("MainFrame");
		GuiFactory.setParentWindow(frame);
		OTActions.ProjectTiedActions actions = new OTActions.ProjectTiedActions(controller, this);
		ProjectTreePanels trees = factory.giveTreePanels(this, true);
		trees.setPopupActions(factory.givePhase1TreePopupMenuItemList(actions), factory.givePhase2TreePopupMenuItemList(actions));
		// From here on primary is set and the methods that use it work.
		primary = new ProjectCompartment(trees, actions);

		JMenuBar bar = new JMenuBar();
		bar.add(factory.giveFileMenu(actions));
		bar.add(factory.giveEditMenu(actions));
		bar.add(factory.giveViewMenu(actions));
		bar.add(factory.giveToolMenu(actions));
		bar.add(factory.giveSearchMenu());
		if (controller.advancedOptions().isShowDebugMenu()) {
			bar.add(factory.giveDebugMenu(controller));
		}
		// Help must stay the last menu: the preferences listener below finds Debug by its place
		// just before it.
		bar.add(factory.giveHelpMenu());
		frame.setJMenuBar(bar);
		// the Debug menu (before Help) follows the privileges assessed when the preferences change
		controller.addPreferencesListener(prefs -> onEventThread(() -> {
			// Without a Debug menu the menu before Help is Search, so the text test tells the two
			// cases apart.
			boolean shown = "Debug".equals(bar.getMenu(bar.getMenuCount() - 2).getText());
			if (controller.advancedOptions().isShowDebugMenu() != shown) {
				if (shown) bar.remove(bar.getMenuCount() - 2);
				else bar.add(factory.giveDebugMenu(controller), bar.getMenuCount() - 1);
				bar.revalidate();
				bar.repaint();
			}
		}));

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		for (Action a : factory.giveToolBarActions(actions)) {
			// A null entry in the action list stands for a separator.
			if (a == null) toolBar.addSeparator();
			else toolBar.add(a);
		}

		TreePile treePile = factory.giveTreePile();
		treePile.show(trees);
		feedback.addTab("Logging", new JScrollPane(logging));
		feedback.addTab("Problems", problems);
		feedback.addTab("Information", new JScrollPane(information));
		// Preferred sizes used when the split pane is reset, e.g. by setFeedbackVisible(true).
		feedback.setPreferredSize(new Dimension(600, 180));
		JScrollPane editors = new JScrollPane(editorArea);
		editors.setPreferredSize(new Dimension(800, 500));
		workSplit = factory.giveSplitPane(JSplitPane.VERTICAL_SPLIT);
		workSplit.setTopComponent(editors);
		workSplit.setBottomComponent(feedback);
		// All extra height goes to the editors, so the feedback panels keep their height when the
		// window is resized.
		workSplit.setResizeWeight(1.0);
		mainSplit = factory.giveSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		mainSplit.setLeftComponent(treePile.getComponent());
		mainSplit.setRightComponent(workSplit);

		JPanel statusBar = new JPanel(new BorderLayout());
		status.setName("StatusLine");
		status.setBorder(new EmptyBorder(2, 5, 2, 5));
		statusBar.add(status, BorderLayout.CENTER);
		statusBar.add(factory.givePerspectiveLabel(controller), BorderLayout.EAST);

		frame.add(toolBar, BorderLayout.NORTH);
		frame.add(mainSplit, BorderLayout.CENTER);
		frame.add(statusBar, BorderLayout.SOUTH);
		frame.setSize(1200, 850);
		frame.setLocationByPlatform(true);

		// Log records from then on also reach the feedback panels; stop() removes this handler
		// again.
		logToFeedback = controller.new LogToFeedbackConnect();
		Logger.getLogger("").addHandler(logToFeedback);
	}

	/**
	 * @return a job that shows the main window
	 */
	public AbstractJob jobStart() {
		return swingJob("show main window", () -> {
			frame.setVisible(true);
			applyPerspective(controller.getPreferences().getPerspective());
			frame.toFront();
		});
	}

	/**
	 * @return a job that closes the main window and releases its resources
	 */
	public AbstractJob jobStop() {
		return new AbstractJob("close main window", true, JobUtility.swing) {
			/** Lets the work handed to the worker queue (e.g. saving the preferences) end first. */
			@Override
			public void go() {
				// Only waits off the event thread, which must not be held for up to 30 s; the
				// empty task completes once the queue has reached it.
				if (!SwingUtilities.isEventDispatchThread()) {
					FutureTask<Void> drain = new FutureTask<Void>(() -> { }, null);
					JobUtility.otqueue.execute(drain);
					try {
						drain.get(30, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						// After an interrupt the flag is restored and the window is closed without
						// further waiting.
						Thread.currentThread().interrupt();
					} catch (ExecutionException | TimeoutException e) {
						logger.warning("Pending work did not end before closing: " + e);
					}
				}
				super.go();
			}

			@Override
			public void job() {
				stop();
			}
		};
	}

	private void stop() {
		// The handler goes first, so nothing logged while closing reaches the panels being
		// disposed.
		if (logToFeedback != null) {
			Logger.getLogger("").removeHandler(logToFeedback);
		}
		if (progressMonitor != null) {
			progressMonitor.close();
		}
		for (HelpBroker hb : helpBrokers.values()) {
			hb.setDisplayed(false);
		}
		factory.dispose();
	}

	/**
	 * @return a job that stores the current layout in the perspective repository
	 */
	public AbstractJob jobSaveCurrentPerspective() {
		return swingJob("save current perspective", () -> {
			// Before buildGui() there is no layout to store.
			if (mainSplit == null) return;
			Properties settings = new Properties();
			// Divider locations are stored in pixels as decimal text; visibility as "true" or
			// "false".
			settings.setProperty(MAIN_DIVIDER, Integer.toString(mainSplit.getDividerLocation()));
			settings.setProperty(WORK_DIVIDER, Integer.toString(workSplit.getDividerLocation()));
			settings.setProperty(FEEDBACK, Boolean.toString(feedback.isVisible()));
			// Stored under the name of the perspective currently chosen in the preferences.
			controller.getPerspectiveRepository().putPerspective(controller.getPreferences().getPerspective(), settings);
		});
	}

	/**
	 * Lays out the main window as the named perspective says; a perspective never saved leaves
	 * the layout as it is.
	 */
	public void applyPerspective(String name) {
		PerspectiveRepository repository = controller.getPerspectiveRepository();
		// No repository, or no settings under the name, leaves the layout unchanged.
		Properties settings = repository == null ? null : repository.getPerspective(name);
		if (settings == null) return;
		String feedbackVisible = settings.getProperty(FEEDBACK);
		// Visibility is applied before the dividers because showing the panels resets the work
		// split to its preferred sizes, which would undo a stored work divider.
		if (feedbackVisible != null) {
			// Any text other than "true" (ignoring case) reads as false.
			viewFeedback.putValue(Action.SELECTED_KEY, Boolean.valueOf(feedbackVisible));
			setFeedbackVisible(Boolean.parseBoolean(feedbackVisible));
		}
		setDivider(mainSplit, settings.getProperty(MAIN_DIVIDER));
		setDivider(workSplit, settings.getProperty(WORK_DIVIDER));
	}

	private static void setDivider(JSplitPane split, String location) {
		if (location != null) {
			// Non-numeric text throws NumberFormatException; a missing key leaves that divider
			// where it is.
			split.setDividerLocation(Integer.parseInt(location));
		}
	}

	private void setFeedbackVisible(boolean visible) {
		feedback.setVisible(visible);
		if (visible) {
			// Gives the reappearing panels their preferred height again instead of the space they
			// had while hidden.
			workSplit.resetToPreferredSizes();
		}
		workSplit.revalidate();
	}

	/**
	 * Asks for confirmation when the primary project has unsaved changes, then shuts the
	 * program down.
	 */
	public void quit() {
		// Before the GUI is built (primary null) the program shuts down without asking.
		if (primary != null && primary.isModified(getPrimaryProject())
				&& !GUIUtilities.confirm(null, "The project has unsaved changes.\nQuit anyway?")) {
			return;
		}
		controller.shutdown();
	}

	/**
	 * Sets the title of the main window from the primary project.
	 */
	public void makeFrameTitle() {
		if (frame == null) return;
		ObsProject project = getPrimaryProject();
		String name = project == null ? null : project.getProjectName();
		// A null or blank name shows as "Unnamed project"; e.g. a project never saved named "M51"
		// gets "M51 - Observing Project Preparation " followed by the user version.
		StringBuilder title = new StringBuilder(name == null || name.trim().isEmpty() ? "Unnamed project" : name);
		File file = primary.getFileLocation();
		if (file != null) {
			title.append(" [").append(file.getPath()).append(']');
		}
		title.append(" - Observing Project Preparation ").append(InitServices.getUserVersion());
		frame.setTitle(title.toString());
	}

	@Override
	public void readPreferences(ObsToolUserPrefs prefs) {
		factory.readPreferences(prefs);
		String lafName = prefs.getLookAndFeel();
		// The look and feel is only changed when its name differs from the current one, the same
		// name writePreferences() stores.
		if (lafName != null && !lafName.equals(UIManager.getLookAndFeel().getName())) {
			LookAndFeel laf = factory.giveLookAndFeel(lafName);
			if (laf == null) {
				logger.warning("Look and feel " + lafName + " is not available here");
			} else {
				try {
					UIManager.setLookAndFeel(laf);
					// Restyles the components already built; before the frame exists there is
					// nothing to update.
					if (frame != null) SwingUtilities.updateComponentTreeUI(frame);
				} catch (UnsupportedLookAndFeelException e) {
					logger.warning("Look and feel " + lafName + " is not supported: " + e);
				}
			}
		}
		// Bounds are taken only when both width and height are positive, so unset sizes keep the
		// 1200 x 850 default.
		if (frame != null && prefs.getFrameWidth() > 0 && prefs.getFrameHeight() > 0) {
			frame.setBounds(prefs.getFrameX(), prefs.getFrameY(), prefs.getFrameWidth(), prefs.getFrameHeight());
		}
	}

	@Override
	public void writePreferences(ObsToolUserPrefs prefs) {
		factory.writePreferences(prefs);
		prefs.setLookAndFeel(UIManager.getLookAndFeel().getName());
		if (frame != null) {
			prefs.setFrameX(frame.getX());
			prefs.setFrameY(frame.getY());
			prefs.setFrameWidth(frame.getWidth());
			prefs.setFrameHeight(frame.getHeight());
		}
	}

	public void showAboutBox() {
		JOptionPane.showMessageDialog(frame,
				"Observing project preparation\nVersion " + InitServices.getFullAlmaVersion() + " ("
						+ InitServices.getUserVersion() + ")\nJava " + System.getProperty("java.version") + ", "
						+ System.getProperty("java.vm.name"),
				"About", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows the release notes (resource {@code releasenotes.html} beside this class).
	 */
	public void showReleaseNotes() {
		URL notes = ObservingToolGui.class.getResource("releasenotes.html");
		try {
			JEditorPane pane = new JEditorPane(notes);
			pane.setEditable(false);
			JScrollPane scroll = new JScrollPane(pane);
			scroll.setPreferredSize(new Dimension(600, 400));
			JOptionPane.showMessageDialog(frame, scroll, "Release Notes", JOptionPane.PLAIN_MESSAGE);
		} catch (IOException | NullPointerException e) {
			GUIUtilities.error(null, "The release notes cannot be read: " + e);
		}
	}

	/**
	 * Shows the help set in its viewer, at the given ID or at its home page.
	 */
	private void showHelp(HelpSet hs, String id) {
		if (hs == null) {
			GUIUtilities.error(null, "No help is available.");
			return;
		}
		// One broker per help set, kept so that later calls reuse its viewer and stop() can hide
		// it.
		HelpBroker hb = helpBrokers.computeIfAbsent(hs, HelpSet::createHelpBroker);
		// A null ID leaves the viewer on whatever page it last showed.
		if (id != null) {
			try {
				hb.setCurrentID(id);
			} catch (BadIDException e) {
				logger.warning("No help page " + id + "; showing the start page");
				// An unknown ID falls back to the help set's home page.
				hb.setCurrentID(hs.getHomeID().getIDString());
			}
		}
		hb.setDisplayed(true);
	}

	public void showHelpCookbook() {
		showHelp(controller.getCookbookHS(), null);
	}

	/**
	 * Shows the cookbook at the given node.
	 */
	public void showHelpCookbook(String nodeName) {
		showHelp(controller.getCookbookHS(), nodeName);
	}

	public void showHelpReferenceManual() {
		showHelp(controller.getReferenceManualHS(), null);
	}

	/**
	 * Shows the reference manual at the given node.
	 */
	public void showHelpReferenceManual(String nodeName) {
		showHelp(controller.getReferenceManualHS(), nodeName);
	}

	public void showHelpUserManual() {
		showHelp(controller.getUserManualHS(), null);
	}

	/**
	 * Shows the user manual at the given node.
	 */
	public void showHelpUserManual(String nodeName) {
		showHelp(controller.getUserManualHS(), nodeName);
	}

	public void showHelpQuickStartGuide() {
		showHelp(controller.getQuickStartGuideHS(), null);
	}

	/**
	 * Shows the quick start guide at the given node.
	 */
	public void showHelpQuickStartGuide(String nodeName) {
		showHelp(controller.getQuickStartGuideHS(), nodeName);
	}

	/**
	 * The part of the main window that shows one project: its trees, its actions, and the file it
	 * was read from or saved to.
	 */
	public static class ProjectCompartment {

		/**
		 * The file the project was last read from or saved to; null for a project never saved.
		 */
		private File fileLocation;

		private final ProjectTreePanels trees;
		private final OTActions.ProjectTiedActions actions;

		/** The problems that validation finds in the project. */
		DefaultProblemListModel problemModel = new DefaultProblemListModel();

		/** The project as XML when it was last reset, or null. */
		private String initialState;

		public ProjectCompartment(ProjectTreePanels trees, OTActions.ProjectTiedActions actions) {
			this.trees = trees;
			this.actions = actions;
		}

		public File getFileLocation() {
			return fileLocation;
		}

		public void setFileLocation(File fileLocation) {
			this.fileLocation = fileLocation;
		}

		public ProjectTreePanels getProjectTreePanels() {
			return trees;
		}

		public OTActions.ProjectTiedActions getProjectTiedActions() {
			return actions;
		}

		/**
		 * Records the project as the unmodified state to compare later edits with.
		 */
		public void resetInitialObsProject(ObsProject project) {
			initialState = state(project);
		}

		/**
		 * @return whether the project differs from the state last recorded (a project never
		 *         recorded counts as modified)
		 */
		public boolean isModified(ObsProject project) {
			// A null project is never modified; a project never recorded is, since equals(null) is
			// false.
			return project != null && !state(project).equals(initialState);
		}

		/** @return the project and its proposal as XML */
		private static String state(ObsProject project) {
			// The proposal's XML is appended so that edits to the proposal are noticed as well.
			StringBuilder s = new StringBuilder(project.toXml());
			try {
				ObsProposal proposal = project.getObsProposal();
				if (proposal != null) s.append(proposal.toXml());
			} catch (UnknownEntityException e) {
				// The checked exception is turned into an unchecked one, so isModified() and
				// resetInitialObsProject() fail instead of declaring it.
				throw new IllegalStateException("The project refers to a proposal it does not hold", e);
			}
			return s.toString();
		}
	}

	/**
	 * Knows the editors of the main window and the models they show.
	 */
	public static class EditorManager {

		/**
		 * Lookup walks each class's superclass chain, so a model is found whichever order the
		 * classes were registered in.
		 */
		private final Map<Class<?>, Model> models = new LinkedHashMap<Class<?>, Model>();
		private final Map<Class<?>, Editor> editors = new HashMap<Class<?>, Editor>();

		/**
		 * Makes the model (and the editor, if not null) the ones for the business objects of the
		 * class and its subclasses.
		 */
		public void register(Class<?> type, Model model, Editor editor) {
			models.put(type, model);
			// A null editor leaves any editor registered earlier for the class in place.
			if (editor != null) editors.put(type, editor);
		}

		/**
		 * @param typeOrDocument a business object class, or a business object
		 * @return the model that edits objects of that class, or edits that object; null if none
		 */
		public Model modelFor(Object typeOrDocument) {
			// A Class is looked up as itself, anything else by its runtime class; a null argument
			// throws NullPointerException.
			Class<?> type = typeOrDocument instanceof Class ? (Class<?>) typeOrDocument : typeOrDocument.getClass();
			return lookUp(models, type);
		}

		/**
		 * @return the editor of the objects of the class, or null if they have none yet
		 */
		public Editor editorFor(Class<?> type) {
			return lookUp(editors, type);
		}

		private static <T> T lookUp(Map<Class<?>, T> map, Class<?> type) {
			// Only superclasses are walked, not interfaces; the nearest registered class wins,
			// e.g. a model for a parent class serves its subclasses unless they have their own.
			for (Class<?> c = type; c != null; c = c.getSuperclass()) {
				T t = map.get(c);
				if (t != null) return t;
			}
			return null;
		}

		public Collection<Editor> getAllEditors() {
			// An editor registered for several classes appears once; the list is a copy in no
			// fixed order.
			return new ArrayList<Editor>(new LinkedHashSet<Editor>(editors.values()));
		}
	}
}
