package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.gui.toplevel.ProjectFactory;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.UserFrequency;

/**
 * Science goals for the generator tests: TW Hya (dec -34.7) observed with one 469 MHz window, by
 * default in CO(3-2), in a new proposal.
 */
public class TestGoals {

	public static final double CO32_GHZ = 345.79599;

	/**
	 * @param desired desired angular resolution (arcsec), 0 for any
	 * @param acceptable acceptable angular resolution (arcsec), 0 for a single value
	 * @param las largest angular scale (arcsec)
	 */
	public static ScienceGoal goal(double desired, double acceptable, double las) throws Exception {
		return goal(CO32_GHZ, desired, acceptable, las);
	}

	/**
	 * @param frequency the rest frequency (GHz) of the single window
	 */
	public static ScienceGoal goal(double frequency, double desired, double acceptable, double las) throws Exception {
		ObsProject project = ProjectFactory.emptyProject();
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setName("TW Hya CO(3-2)");
		TargetParameters target = TargetParameters.createTargetParameters();
		target.setSourceName("TW Hya");
		target.getSourceCoordinates().getLongitude().setContentInDeg(165.46627);
		target.getSourceCoordinates().getLatitude().setContentInDeg(-34.70473);
		goal.setTargetParameters(target);
		ScienceSpectralWindow window = goal.getSpectralSetupParameters().addNewSpectralWindow();
		window.setTransitionName("CO v=0 3-2");
		window.setCenterFrequency(Frequency.createFrequencyGHZ(frequency));
		// 468.75 MHz at 0.244 MHz resolution gives about 1921 channels.
		window.setBandWidth(UserFrequency.createUserFrequency(468.75, Frequency.UNIT_MHZ));
		window.setSpectralResolution(UserFrequency.createUserFrequency(0.244, Frequency.UNIT_MHZ));
		goal.getSpectralSetupParameters().setRepresentativeSpectralWindow(window);
		PerformanceParameters pp = goal.getPerformanceParameters();
		pp.getDesiredAngularResolution().setContentAndUnit(desired, Angle.UNIT_ARCSEC);
		pp.getAcceptableAngularResolution().setContentAndUnit(acceptable, Angle.UNIT_ARCSEC);
		// Mode follows the arguments. A desired resolution of 0 gives Any, whatever acceptable is.
		// Otherwise an acceptable of 0 gives Single, and anything else gives Range, e.g. goal(0.3,
		// 0.7, 3) is a Range from 0.3 to 0.7 arcsec.
		pp.setAngularResolutionMode(desired == 0 ? AngularResolutionMode.Any : acceptable == 0 ? AngularResolutionMode.Single
				: AngularResolutionMode.Range);
		pp.getDesiredLargestScale().setContentAndUnit(las, Angle.UNIT_ARCSEC);
		// Sensitivity is fixed at 5 mJy for every goal, so tests vary only frequency, resolution
		// and largest scale.
		pp.getDesiredSensitivity().setContentAndUnit(5, Sensitivity.UNIT_MJY);
		// Each call builds its own empty project and adds the goal to that project's proposal, so
		// goals from separate calls never share a project.
		project.getObsProposal().addAbstractScienceGoal(goal);
		return goal;
	}
}
