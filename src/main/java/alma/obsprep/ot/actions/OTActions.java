/*
 * Builds the Swing actions shown in the tool's menus and tool bar and gives each one its label,
 * shortcut and tool tip. The static helpers feed every action through createAction: action wraps a
 * Runnable in a new OTAction, named dresses an action built elsewhere, and disabled makes an inert
 * placeholder. The two holder classes build all their actions once, in their constructors, into
 * public fields that callers read to fill menus. When an action fires, OTAction.actionPerformed
 * hands control to its Performer, and the lambdas given here look up the controller's or window's
 * current state only at that moment.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * OTActions: the actions of the menus and the tool bar. Each action is made in one line of the
 * constructor of {@link ApplicationWide} or {@link ProjectTiedActions} (those that edit the project
 * trees by {@link TreeEditing}); an action whose objects the program does not hold is made by
 * {@link #disabled(String)}.
 */
public class OTActions {

	/**
	 * Gives an action the name, accelerator and other properties shown in menus and tool bars.
	 * @return the action to add to a menu
	 */
	public static Action createAction(Action action, ActionProperties properties) {
		// NAME is always written, even when it is null, while the accelerator and tool tip are
		// written only when given; an accelerator or tool tip already on the action then stays.
		action.putValue(Action.NAME, properties.name);
		// A key code of 0 means no shortcut. Any other code is always combined with the menu
		// modifier, so VK_S becomes Ctrl+S on Windows and Linux and Command+S on macOS, never a
		// bare S.
		if (properties.accelKey != 0) {
			action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(properties.accelKey, menuShortcutMask()));
		}
		if (properties.tooltip != null) {
			action.putValue(Action.SHORT_DESCRIPTION, properties.tooltip);
		}
		return action;
	}

	/** @return the platform's menu modifier, Ctrl when there is no screen. */
	private static int menuShortcutMask() {
		try {
			// Toolkit throws HeadlessException when there is no display, for example in batch runs
			// or tests. Falling back keeps action construction working without a screen.
			return Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		} catch (java.awt.HeadlessException e) {
			return KeyEvent.CTRL_DOWN_MASK;
		}
	}

	/**
	 * @return an action that runs the work in the event thread
	 */
	public static OTAction action(String name, int accelKey, String tooltip, Runnable work) {
		// This is a plain OTAction with no subclass, so its work comes only from the Performer set
		// on the next line.
		OTAction a = new OTAction();
		a.setPerformer(new Performer(work) {
			@Override
			public void perform() {
				// The Runnable is called afresh on each performance, so any state it reads is read
				// at that moment rather than when the action is built.
				work.run();
			}
		});
		ActionProperties p = new ActionProperties();
		p.name = name;
		p.accelKey = accelKey;
		p.tooltip = tooltip;
		// The return value is ignored because createAction changes the same action in place and
		// returns it.
		createAction(a, p);
		return a;
	}

	/**
	 * @return the action, with the name, accelerator and tool tip shown in menus and tool bars
	 */
	public static Action named(Action action, String name, int accelKey, String tooltip) {
		// Unlike action(), this keeps the given action's own class and performer, such as Import
		// or Attach, and only sets the properties shown in menus.
		ActionProperties p = new ActionProperties();
		p.name = name;
		p.accelKey = accelKey;
		p.tooltip = tooltip;
		return createAction(action, p);
	}

	/**
	 * @return a disabled action without work: the program holds nothing it could work on
	 */
	public static OTAction disabled(String name) {
		// No performer is set. If it were invoked directly, OTAction.actionPerformed would throw
		// IllegalStateException.
		OTAction a = new OTAction();
		a.putValue(Action.NAME, name);
		// OTAction.setEnabled also disables any menu item already registered, and addComponent
		// copies the disabled state to items added later, so the placeholder can never be clicked.
		a.setEnabled(false);
		return a;
	}

	/**
	 * How an action appears in menus and tool bars.
	 */
	public static class ActionProperties {

		/**
		 * The text of the menu item.
		 */
		public String name;

		/**
		 * Key code of the accelerator, used with the platform's menu modifier.
		 */
		public int accelKey;

		/**
		 * The tool tip, or null.
		 */
		public String tooltip;
	}

	/**
	 * The actions that do not depend on a project.
	 */
	public static class ApplicationWide {

		/**
		 * The fields are public and not final. The constructor assigns every one of them, and
		 * callers read them after construction.
		 */
		public Action about;
		public Action disableOusCompProtect;
		public Action expTimeCalc;
		public Action helpReferenceManual;
		public Action helpUserManual;
		public Action importLibrary;
		public Action importStdLibrary;
		public Action preferencesDialog;
		public Action quit;
		public Action releasenotes;
		public Action retrieveLibrary;
		public Action savePreferences;
		public Action seeNextProblem;
		public Action seePreviousProblem;
		public Action viewFeedback;
		public Action viewOverview;

		public ApplicationWide(ObservingToolController c) {
			// A method reference such as c::showAboutBox binds c at once, so a null controller
			// fails here with NullPointerException instead of when the menu item is chosen.
			about = action("About...", 0, "Version and licence of the tool", c::showAboutBox);
			disableOusCompProtect = disabled("Disable ObsUnitSet Protection");
			// The lambda reads c.getGui().frame only when the action fires, so the calculator uses
			// whatever frame exists then.
			expTimeCalc = action("Sensitivity Calculator", 0, "Compute the sensitivity reached in an integration time, and back", () -> alma.obsprep.services.etc.editor.SensitivityCalculatorEditor.showCalculator(c.getGui().frame));
			// Because createAction always adds the menu modifier, this shortcut is Ctrl+F1
			// (Command+F1 on macOS), not plain F1.
			helpReferenceManual = action("Reference Manual", KeyEvent.VK_F1, null, c::showHelpReferenceManual);
			helpUserManual = action("User Manual", 0, null, c::showHelpUserManual);
			// The TEMPLATE source renews the entity IDs of the project it reads, resets the SB
			// freshness map and leaves the project with no file location, so Save cannot overwrite
			// the template file.
			importLibrary = named(new Import(c.getGui(), Import.Source.TEMPLATE), "From Disk...", 0, "Start a new project from a copy of a project file");
			// The STANDARD_LIBRARY source shows no chooser and reads the bundled resource. If that
			// resource is missing, Import reports it as not installed.
			importStdLibrary = named(new Import(c.getGui(), Import.Source.STANDARD_LIBRARY), "Import Standard Library", 0, "Open the library of example projects");
			preferencesDialog = action("Preferences...", 0, "Edit your preferences", () -> c.showPreferencesDialog(null));
			quit = action("Quit", KeyEvent.VK_Q, "Save the preferences and leave the tool", () -> c.getGui().quit());
			releasenotes = action("Release Notes", 0, null, c::showReleaseNotes);
			retrieveLibrary = named(new Retrieve(c, c.getGui(), true), "From Server...", 0, "Start a new project from a copy of a project kept on the server");
			// A new job is obtained and started on each performance, not shared between clicks.
			savePreferences = action("Save Preferences", 0, "Write the preferences to disk now", () -> c.jobCollectAndSavePreferences().go());
			seeNextProblem = action("Next Problem", 0, "Show the next problem found by validation", () -> c.getGui().seeProblem(true));
			seePreviousProblem = action("Previous Problem", 0, "Show the previous problem found by validation", () -> c.getGui().seeProblem(false));
			// This action comes already built from the window and is not passed through
			// createAction, so its label and tool tip are whatever the window gave it.
			viewFeedback = c.getGui().viewFeedbackAction();
			viewOverview = disabled("Overview");
		}
	}

	/**
	 * The actions that work on the project of one compartment.
	 */
	public static class ProjectTiedActions {

		public Action addACASpectralSpec;
		public Action addAmplitudeCalParameters;
		public Action addAtmosphericCalParameters;
		public Action addBLSpectralSpec;
		public Action addBandpassCalParameters;
		public Action addBaselineCalibrationGoal;
		public Action addCalibratorSurveyGoal;
		public Action addCheckSourceCalParameters;
		public Action addDelayCalParameters;
		public Action addFieldSource;
		public Action addFocusCalParameters;
		public Action addHolographyParameters;
		public Action addHolographySetup;
		public Action addObsUnitSet;
		public Action addObservingGroup;
		public Action addOpticalCameraSpec;
		public Action addOpticalPointingParameters;
		public Action addOpticalPointingScienceGoal;
		public Action addPhase2ScienceGoal;
		public Action addPhaseCalParameters;
		public Action addPhaseIScienceGoal;
		public Action addPointingCalParameters;
		public Action addPolarizationCalParameters;
		public Action addRadiometricPointing;
		public Action addRadiometricPointingParameters;
		public Action addSchedblock;
		public Action addScienceParameters;
		public Action addSidebandRatioCalParameters;
		public Action addSquareLawSpectralSpec;
		public Action addTarget;
		public Action attachComponents;
		public Action calTool;
		public Action cloneProjectTreeNode;
		public Action collapseNodes;
		public Action copy;
		public Action csvResume;
		public Action csvSuspend;
		public Action cut;
		public Action delete;
		public Action expandNodes;
		public Action exportSB;
		public Action findNextSimilarNodeInProjectTree;
		public Action findPreviousSimilarNodeInProjectTree;
		public Action generateSBs;
		public Action generateWholePDF;
		public Action loTool;
		public Action newCommissioningProject;
		public Action newDDTProposal;
		public Action newProject;
		public Action newProposal;
		public Action newSupplementalCallProject;
		public Action newSupplementalCallProposal;
		public Action newVLBIProject;
		public Action open;
		public Action openfind;
		public Action paste;
		public Action rename;
		public Action repair;
		public Action retrieve;
		public Action retrieveAsNewACASupplementalProposal;
		public Action retrieveAsNewDDTProposal;
		public Action retrieveAsNewProposal;
		public Action revertProjectFromDisk;
		public Action runPhaseIGeneratorBatch;
		public Action runPhaseIIGeneratorBatch;
		public Action runProjectSummaryDisplay;
		public Action save;
		public Action saveAs;
		public Action scienceGoalFeedback;
		public Action setRepresentativeTarget;
		public Action submit;
		public Action submitAsNew;
		public Action terminate;
		public Action validate;

		/** The main window whose primary project the actions work on. */
		private final ObservingToolGui gui;

		/**
		 * One TreeEditing instance, tied to this window, builds all the tree-editing actions
		 * below.
		 */
		public ProjectTiedActions(ObservingToolController controller, ObservingToolGui gui) {
			this.gui = gui;
			TreeEditing edit = new TreeEditing(gui);
			// In the factory lambdas below, the parameter is the parent node. Most of them ignore
			// it and only create a new default object.
			addACASpectralSpec = edit.add("Add ACA Spectral Spec", SpectralSpec.class, sb -> SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration());
			addAmplitudeCalParameters = edit.add("Add Amplitude Calibrator Parameters", AmplitudeCalParameters.class, sb -> AmplitudeCalParameters.createAmplitudeCalParameters());
			addAtmosphericCalParameters = disabled("Add Atmospheric Calibrator Parameters");
			addBLSpectralSpec = edit.add("Add Baseline Spectral Spec", SpectralSpec.class, sb -> SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration());
			addBandpassCalParameters = edit.add("Add Bandpass Calibrator Parameters", BandpassCalParameters.class, sb -> BandpassCalParameters.createBandpassCalParameters());
			addBaselineCalibrationGoal = disabled("Add Baseline Calibration Goal");
			addCalibratorSurveyGoal = disabled("Add Calibrator Survey Goal");
			addCheckSourceCalParameters = edit.add("Add Check Source Calibrator Parameters", CheckSourceCalParameters.class, sb -> CheckSourceCalParameters.createCheckSourceCalParameters());
			addDelayCalParameters = edit.add("Add Delay Calibrator Parameters", DelayCalParameters.class, sb -> DelayCalParameters.createDelayCalParameters());
			addFieldSource = edit.add("Add Field Source", FieldSource.class, sb -> FieldSource.createFieldSource());
			addFocusCalParameters = edit.add("Add Focus Calibrator Parameters", FocusCalParameters.class, sb -> FocusCalParameters.createFocusCalParameters());
			addHolographyParameters = disabled("Add Holography Parameters");
			addHolographySetup = disabled("Add Holography Setup");
			// The parameter is named ous here and for addSchedblock because the new node goes
			// under an ObsUnitSet, but it is ignored in both cases.
			addObsUnitSet = edit.add("Add ObsUnitSet", ObsUnitSet.class, ous -> ObsUnitSet.createObsUnitSet());
			// The parent must be a SchedBlock or the cast throws ClassCastException. The new group
			// is numbered one past the current count: a block with 2 groups gets group 3.
			addObservingGroup = edit.add("Add Observing Group", ObservingGroup.class, sb -> ObservingGroup.createObservingGroup(((SchedBlock) sb).getObservingGroupCount() + 1, null));
			addOpticalCameraSpec = disabled("Add Optical Camera Spec");
			addOpticalPointingParameters = disabled("Add Optical Pointing Parameters");
			addOpticalPointingScienceGoal = disabled("Add Optical Pointing Goal");
			// The flag tells phase 2 goals (true) from the phase 1 goal added by "Add Science
			// Goal" (false).
			addPhase2ScienceGoal = edit.addScienceGoal("Add Phase 2 Science Goal", true);
			addPhaseCalParameters = edit.add("Add Phase Calibrator Parameters", PhaseCalParameters.class, sb -> PhaseCalParameters.createPhaseCalParameters());
			addPhaseIScienceGoal = edit.addScienceGoal("Add Science Goal", false);
			addPointingCalParameters = edit.add("Add Pointing Calibrator Parameters", PointingCalParameters.class, sb -> PointingCalParameters.createPointingCalParameters());
			addPolarizationCalParameters = edit.add("Add Polarization Calibrator Parameters", PolarizationCalParameters.class, sb -> PolarizationCalParameters.createPolarizationCalParameters());
			addRadiometricPointing = disabled("Add Radiometric Pointing Goal");
			addRadiometricPointingParameters = disabled("Add Radiometric Pointing Parameters");
			addSchedblock = edit.add("Add SchedBlock", SchedBlock.class, ous -> SchedBlock.createSchedBlock());
			addScienceParameters = edit.add("Add Science Parameters", ScienceParameters.class, sb -> ScienceParameters.createScienceParameters());
			addSidebandRatioCalParameters = edit.add("Add Sideband Ratio Calibrator Parameters", SidebandRatioCalParameters.class, sb -> SidebandRatioCalParameters.createSidebandRatioCalParameters());
			addSquareLawSpectralSpec = disabled("Add Square Law Spectral Spec");
			addTarget = edit.add("Add Target", Target.class, sb -> Target.createTarget());
			// Attach listens for node-selection events, starts disabled and enables itself only
			// while a Target is selected.
			attachComponents = named(new Attach(gui), "Attach Components...", 0, "Choose the field source, instrument spec and parameters of the selected target");
			calTool = disabled("Calibrator Tool");
			cloneProjectTreeNode = edit.duplicateScienceGoal("Duplicate Science Goal");
			// Collapse and expand share one builder, and the flag chooses the direction: false
			// collapses, true expands.
			collapseNodes = edit.expandAll("Collapse All", false);
			copy = edit.copy("Copy");
			csvResume = disabled("Resume");
			csvSuspend = disabled("Suspend");
			cut = edit.cut("Cut");
			delete = edit.delete("Delete");
			expandNodes = edit.expandAll("Expand All", true);
			exportSB = edit.exportSchedBlock("Export SchedBlock...");
			// As with expanding, true searches forward and false searches backward.
			findNextSimilarNodeInProjectTree = edit.findSimilar("Find Next Similar Node", true);
			findPreviousSimilarNodeInProjectTree = edit.findSimilar("Find Previous Similar Node", false);
			// Before replacing earlier SBs it asks through a dialog that the user can suppress.
			// Afterwards it selects the first goal's ObsUnitSet below the plan in the Phase 2
			// tree, if there is one.
			generateSBs = named(new GenerateSchedBlocks(gui), "Generate SchedBlocks", 0, "Generate the scheduling blocks of the science goals");
			generateWholePDF = named(new TASummary(gui), "Generate Whole PDF", 0, "Write the technical-assessment PDFs of the proposal and attach them to it");
			loTool = action("LO Tool", 0, "Compute the LO tunings for chosen basebands", () -> alma.obsprep.services.losolutions.LOToolEditor.showTool(gui.frame));
			newCommissioningProject = newKind("New Commissioning Project", 0, ProjectFactory::commissioningProject);
			newDDTProposal = newKind("New DDT Proposal", 0, ProjectFactory::ddtProposal);
			newProject = newKind("New Phase 2 Project", 0, ProjectFactory::phase2Project);
			// Only this new-project kind has a shortcut, which is the menu modifier plus N.
			newProposal = newKind("New Proposal", KeyEvent.VK_N, ProjectFactory::emptyProject);
			newSupplementalCallProject = newKind("New Supplemental Call Project", 0, ProjectFactory::supplementalCallProject);
			newSupplementalCallProposal = newKind("New Supplemental Call Proposal", 0, ProjectFactory::supplementalCallProposal);
			newVLBIProject = newKind("New VLBI Project", 0, ProjectFactory::vlbiProject);
			// FILE shows the shared .aot chooser titled "Open Project", and FIND opens the project
			// finder, which is created on first use and kept afterwards.
			open = named(new Import(gui, Import.Source.FILE), "Open Project...", KeyEvent.VK_O, "Read a project file");
			openfind = named(new Import(gui, Import.Source.FIND), "Find...", 0, "Find project files in a folder by PI, code or name");
			paste = edit.paste("Paste");
			rename = edit.rename("Rename...");
			repair = disabled("Repair");
			retrieve = named(new Retrieve(controller, gui, false), "Retrieve from Server...", 0, "Open a project kept on the server");
			retrieveAsNewACASupplementalProposal = named(new Retrieve(controller, gui, ProjectFactory::supplementalCallProposal), "As New Supplemental Call Proposal...", 0, "Open a copy of a project kept on the server as a new supplemental call proposal");
			retrieveAsNewDDTProposal = named(new Retrieve(controller, gui, ProjectFactory::ddtProposal), "As New DDT Proposal...", 0, "Open a copy of a project kept on the server as a new DDT proposal");
			retrieveAsNewProposal = named(new Retrieve(controller, gui, ProjectFactory::emptyProject), "As New Proposal...", 0, "Open a copy of a project kept on the server as a new proposal");
			// REVERT rereads the compartment's file. If the project has none, it tells the user
			// and reads nothing; otherwise it asks a revert-specific discard question.
			revertProjectFromDisk = named(new Import(gui, Import.Source.REVERT), "Revert Project from Disk", 0, "Read the project's file again, dropping the changes");
			runPhaseIGeneratorBatch = disabled("Run Phase 1 Generator (Batch)");
			runPhaseIIGeneratorBatch = disabled("Run Phase 2 Generator (Batch)");
			// The project is looked up when the action fires, so the summary follows any project
			// that has replaced the primary one since construction.
			runProjectSummaryDisplay = action("Project Time Summary", 0, "Show the time and data estimates of the proposal", () -> alma.obsprep.services.summaryfeedback.FeedbackSummaryObsProposal.showDialog(gui.frame, gui.getPrimaryProject()));
			save = named(new Export(gui, false), "Save Project", KeyEvent.VK_S, "Save the project to its file");
			saveAs = named(new Export(gui, true), "Save Project As...", 0, "Save the project to a new file");
			// The selection is taken from the Phase 1 tree, not the Phase 2 tree, at the time the
			// action fires.
			scienceGoalFeedback = action("Science Goal Feedback", 0, "Show the setup and the estimates of the science goals", () -> alma.obsprep.services.summaryfeedback.FeedbackSummarySgCollection.showDialog(gui.frame, gui.getPrimaryProject(), gui.primaryProjectCompartment().getProjectTreePanels().getPhase1Tree().getSelectedBusinessObject()));
			setRepresentativeTarget = edit.setRepresentativeTarget("Set as Representative Target");
			// The repository is obtained once, here, and each of the two Store actions keeps its
			// own reference to it rather than looking it up on every submission.
			submit = named(new Store(controller, gui, false, controller.heap().getProjectRepository()), "Submit...", 0, "Submit the project to the server");
			submitAsNew = named(new Store(controller, gui, true, controller.heap().getProjectRepository()), "Submit as New...", 0, "Submit a copy of the project as a new project, with a new code");
			terminate = disabled("Terminate");
			validate = named(new Validate(gui), "Validate", 0, "Check the project for problems");
		}

		/**
		 * @return an action that replaces the primary project with a new one of a kind, after the
		 *         user agrees to drop unsaved changes
		 */
		private Action newKind(String name, int accelKey, Supplier<ObsProject> kind) {
			// The name doubles as the tool tip. kind.get() runs on every performance, so each use
			// builds a fresh project of that kind instead of reusing one.
			return action(name, accelKey, name, () -> gui.replacePrimaryProject(kind.get()));
		}
	}
}
