package alma.obsprep.services.generator.refactored.sbbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.ScienceGoalConfigurations;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.TestGoals;

import java.util.List;

import org.junit.Test;

/**
 * The configurations chosen for the resolution and largest scale of a goal (CO(3-2) at 345.8
 * GHz, where C43-n reaches 100/345.8 times its resolution at 100 GHz), and the angular resolution
 * limits that 12-m blocks get from them.
 */
public class TwelveMetreArrayARLimitsExpertTest {

	/**
	 * Builds one 12-m block of the given type for the goal and runs the limits expert for that
	 * type on it. The block is passed as a single group of one. Returns the constraints the expert
	 * wrote.
	 */
	private static SchedulingConstraints limits(ScienceGoal goal, SBGeneratorTemplate.SchedBlockType type) {
		SchedBlock sb = SchedBlock.createSchedBlock();
		SBGenerationContext context = new SBGenerationContext();
		context.setScienceGoal(goal);
		context.setArray(RequestedArray.TWELVE_M);
		context.setSBType(type);
		sb.setSbGenerationContext(context);
		AngularResolutionLimitsExpertFactory.getARLimitsExpert(type).setARLimitsInSBConstraints(goal, List.of(List.of(sb)));
		return sb.getSchedulingConstraints();
	}

	/**
	 * The tolerance is 1e-3 arcsec, so expected values can be written as products like 0.95 *
	 * 0.1576 = 0.14972.
	 */
	private static void assertLimits(double min, double max, SchedulingConstraints c) {
		assertEquals(min, c.getMinAcceptableAngResolution().getArcsec(), 1e-3);
		assertEquals(max, c.getMaxAcceptableAngResolution().getArcsec(), 1e-3);
	}

	@Test
	public void configurationsFollowResolutionAndLargestScale() throws Exception {
		// 0.5 arcsec with a 3 arcsec largest scale is met by C43-3 alone, with no second 12-m
		// configuration.
		ScienceGoalConfigurations<ConfigurationSet> sets = Configuration.getConfigurationsToBeScheduled(TestGoals.goal(0.5, 0, 3));
		assertEquals(1, sets.size());
		assertEquals("C43-3", sets.get(0).getTM1Configuration().get().getName());
		assertFalse(sets.get(0).getTM2Configuration().isPresent());

		// 0.1 arcsec needs C43-6, and for the same 3 arcsec largest scale C43-3 is added as the
		// TM2 configuration.
		sets = Configuration.getConfigurationsToBeScheduled(TestGoals.goal(0.1, 0, 3));
		assertEquals("C43-6", sets.get(0).getTM1Configuration().get().getName());
		assertEquals("C43-3", sets.get(0).getTM2Configuration().get().getName());

		// A Range of 0.3 to 0.7 arcsec spans the configurations from C43-2 to C43-3.
		sets = Configuration.getConfigurationsToBeScheduled(TestGoals.goal(0.3, 0.7, 3));
		assertEquals("C43-2", sets.getMostCompactTM1Configuration().getName());
		assertEquals("C43-3", sets.getMostExtendedTM1Configuration().getName());
		try {
			Configuration.getConfigurationsToBeScheduled(TestGoals.goal(0.01, 0, 3));
			fail("finer than the longest baselines reach");
		} catch (InvalidObsProgramParametersException e) {
			// The refusal is the caught exception. This line only checks that the most extended
			// configuration belongs to the 12-m array.
			assertEquals(RequestedArray.TWELVE_M, Configuration.getMostExtendedConfiguration(RequestedArray.TWELVE_M).getArray());
		}
	}

	@Test
	public void extendedBlocksGetTheGoalsResolutionsAndTheirConfigurations() throws Exception {
		SBGeneratorTemplate.SchedBlockType tm1 = SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION;
		// Single: 0.8 and 1.2 times 0.5 arcsec; C43-3 (0.41 arcsec) lies within
		assertLimits(0.4, 0.6, limits(TestGoals.goal(0.5, 0, 3), tm1));
		// Single: C43-5 reaches 0.1576 arcsec, just finer than 0.8 times 0.2: the range is widened to 0.95 times it
		assertLimits(0.95 * 0.1576, 0.24, limits(TestGoals.goal(0.2, 0, 1), tm1));
		// Range: the desired and acceptable resolutions
		assertLimits(0.3, 0.7, limits(TestGoals.goal(0.3, 0.7, 3), tm1));
		// Any: 0.9 times the finest configuration (C43-7) to twice the most compact one (C43-1)
		assertLimits(0.9 * 0.0610, 2 * 0.9775, limits(TestGoals.goal(0, 0, 3), tm1));
	}

	@Test
	public void compactBlocksSpanTheirConfiguration() throws Exception {
		// TM2 C43-3 reaches 0.4105 arcsec: 0.8 and 1.2 times it
		assertLimits(0.8 * 0.4105, 1.2 * 0.4105, limits(TestGoals.goal(0.1, 0, 3), SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION));
	}
}
