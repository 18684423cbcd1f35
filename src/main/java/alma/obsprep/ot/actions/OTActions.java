package alma.obsprep.ot.actions;

import javax.swing.Action;

/**
 * OTActions.
 */
public class OTActions {

	/**
	 * Gives an action the name, accelerator and other properties shown in menus and tool bars.
	 * @return the action to add to a menu
	 */
	public static Action createAction(Action action, ActionProperties properties) {
		throw new UnsupportedOperationException("gap");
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
	}

	/**
	 * The actions that do not depend on a project.
	 */
	public static class ApplicationWide {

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
	}
}
