/*
 * Starts each test from a fresh example project built by LibraryProject and takes the performance
 * parameters of its first science goal. Each test changes some of those parameters and calls the
 * validator's localValidate directly, then reads the descriptions of the problems it added.
 * Covered are the range checks, own time, time constraints and the monitoring total, VLBI with the
 * ACA, and a loop in the visit dependencies.
 */
package alma.obsprep.ot.valdef.obsproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alma.entity.xmlbinding.obsproject.VisitConstraintT;
import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.obsprep.bo.obsproject.LibraryProject;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.problems.Problem;
import alma.valuetypes.Angle;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the performance parameters on the goal of the example project (CO 2-1 at 1 arcsec).
 */
public class PerformanceParametersValidatorTest {

	private ObsProject project;
	private ScienceGoal goal;
	private PerformanceParameters pp;

	@Before
	public void exampleGoal() throws Exception {
		project = LibraryProject.build();
		goal = project.getObsProposal().getAbstractScienceGoalScienceGoal()[0];
		pp = goal.getPerformanceParameters();
	}

	private List<String> validate() {
		DefaultProblemListModel problems = new DefaultProblemListModel();
		// localValidate is called directly, not through a ValidatorSet, so its problems are read
		// from getUnpublishedProblems.
		new PerformanceParametersValidator().localValidate(pp, problems);
		List<String> found = new ArrayList<String>();
		for (Problem p : problems.getUnpublishedProblems()) {
			found.add(p.getDescription());
		}
		return found;
	}

	@Test
	public void resolutionSensitivityScaleAndOwnTime() {
		// The unchanged example goal gives no problem that starts with "Desired".
		assertFalse(validate().stream().anyMatch(d -> d.startsWith("Desired")));

		// Each line breaks one rule: 5 arcsec is outside the arrays' range, 0 mJy is too small,
		// and -1 is not positive. Own time is asked for with no time given, and the dynamic range
		// is 0.
		pp.getDesiredAngularResolution().setContentAndUnit(5, Angle.UNIT_ARCSEC);
		pp.getDesiredSensitivity().setContentAndUnit(0, Sensitivity.UNIT_MJY);
		pp.getDesiredLargestScale().setContentAndUnit(-1, Angle.UNIT_ARCSEC);
		pp.setNeedsMoreTime(true);
		pp.setDesiredDynamicRange(0);
		List<String> found = validate();
		for (String expected : new String[] { "Desired angular resolution is outside the range allowed by the available arrays and configurations.",
				"Desired sensitivity is too small", "Desired largest scale must be a positive number", "You have entered your own time for this setup",
				"Desired time must be a positive number" }) {
			assertTrue(found.toString(), found.contains(expected));
		}
		// A dynamic range of 0 is not reported; the validator replaces it with 10.
		assertEquals(10, pp.getDesiredDynamicRange(), 0);
	}

	@Test
	public void timeConstraints() {
		pp.setIsTimeConstrained(true);
		// Time-constrained with an empty constraint list gives its own problem.
		assertTrue(validate().contains("Time-constrained observing is selected but no constraints have been entered."));
		for (int i = 0; i < 3; i++) {
			MonitoringConstraint constraint = MonitoringConstraint.createMonitoringConstraint();
			constraint.getMonitoringLength().setContentAndUnit(20, Time.UNIT_H);
			pp.addMonitoringConstraint(constraint);
		}
		// Three constraints of 20 h make 60 h, more than the 50 h limit. The text, including its
		// double space, is matched exactly.
		assertTrue(validate().contains("The  total time for all monitoring is greater than limit (max 50.00 hrs, current estimate 60.00 hours )"));
	}

	@Test
	public void vlbiProposalCannotUseTheAca() throws Exception {
		project.getObsProposal().setProposalTypeString("VLBI");
		pp.setUseACA(true);
		pp.setNeedsMoreTime(true);
		// The list is compared as a whole, so these two are the only problems and they come in
		// this order.
		assertEquals(List.of("The ACA cannot be scheduled when the proposal type is VLBI", "Desired time must be a positive number"), validate());
	}

	@Test
	public void visitLoopNotThroughTheFirstVisitIsReported() {
		pp.setIsTimeConstrained(true);
		// visit 1 follows 2; visit 2 follows 3 and visit 3 follows 2: a loop that does not pass through visit 1
		int[][] visits = { { 1, 2 }, { 2, 3 }, { 3, 2 } };
		for (int[] v : visits) {
			VisitConstraintT vc = new VisitConstraintT();
			vc.setVisitId(v[0]);
			vc.setPreviousVisitId(v[1]);
			// A visit is a fixed start only when its previous visit is 0, and no visit here has
			// that.
			vc.setIsFixedStart(v[1] == 0);
			vc.setStartTime("2030-01-01T10:00:00");
			TimeT delay = new TimeT();
			delay.setContent(1);
			delay.setUnit(Time.UNIT_H);
			vc.setRequiredDelay(delay);
			TimeT margin = new TimeT();
			margin.setContent(1);
			margin.setUnit(Time.UNIT_MIN);
			vc.setAllowedMargin(margin);
			pp.getCastorObject().getVisitConstraint().add(vc);
		}
		assertTrue(validate().contains("The dependencies between your time constraints are not possible"));
	}
}
