/*
 * Builds science spectral specs through SpectralSpecFactory from one goal, changing only whether
 * Walsh switching is on, whether the image sideband is used and which array is requested. It then
 * reads the resulting correlator configuration and the first spectral window. Each call to spec()
 * builds a new goal, context and configuration, so no state is shared between assertions. The
 * tests check integration and channel-average durations, the sideband of the window, and the
 * refusal of an unknown correlator type.
 */
package alma.obsprep.services.generator.refactored.spectralspec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import alma.obsprep.bo.annotations.SpectralWindowI.SideBandUse;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.TestGoals;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

import org.junit.Test;

/**
 * Whether and how a generated spectral spec is set up for 90-degree Walsh switching: CO(6-5) at
 * 691.5 GHz in the DSB band 9.
 */
public class Walsh90DegConfiguratorFactoryTest {

	/**
	 * The configuration is always picked for the 12 m array at 691.473 GHz, even when array is
	 * SEVEN_M, so only the context's requested array differs between the 12 m and 7 m runs.
	 * useImage is set on the first science window only.
	 */
	private static SpectralSpec spec(boolean walsh, boolean useImage, RequestedArray array) throws Exception {
		ScienceGoal goal = TestGoals.goal(691.473, 0.3, 0, 1);
		goal.getSpectralSetupParameters().setWalshSwitching(walsh);
		goal.getSpectralSetupParameters().getScienceSpectralWindow(0).getAdvancedWindowSetup().setUseImage(useImage);
		SBGenerationContext context = new SBGenerationContext();
		context.setScienceGoal(goal);
		context.setArray(array);
		context.setConfiguration(Configuration.getBestConfiguration(691.473, RequestedArray.TWELVE_M, goal));
		return new SpectralSpecFactory(context).getSpectralSpec(goal.getSpectralSetupParameters(),
				goal.getSpectralSetupParameters().getSourceVelocity(), ObsType.SCIENCE);
	}

	/**
	 * Takes the first window of the first baseband; the cast requires the correlator configuration
	 * to hold AbstractSpectralWindow instances.
	 */
	private static AbstractSpectralWindow window(SpectralSpec spec) {
		return (AbstractSpectralWindow) spec.getCorrelatorConfiguration().getBaseBandConfig()[0].getSpectralWindow()[0];
	}

	@Test
	public void walshSwitchingKeepsTheLinesSidebandOnTwoSecondCycles() throws Exception {
		SpectralSpec plain = spec(false, false, RequestedArray.TWELVE_M);
		assertEquals(6.048, plain.getCorrelatorConfiguration().getIntegrationDuration().getSecs(), 1e-9);
		assertEquals(SideBandUse.USB, window(plain).getSideBandUse());

		SpectralSpec walsh = spec(true, false, RequestedArray.TWELVE_M);
		BLCorrelatorConfiguration bl = (BLCorrelatorConfiguration) walsh.getCorrelatorConfiguration();
		// With Walsh switching the integration is a whole number of channel-average cycles: 6.144
		// s is three cycles of 2.048 s. The plain setup's 6.048 s is not such a multiple.
		assertEquals(6.144, bl.getIntegrationDuration().getSecs(), 1e-9);
		assertEquals(2.048, bl.getChannelAverageDuration().getSecs(), 1e-9);
		assertEquals(SideBandUse.USB, window(walsh).getSideBandUse());

		// Only with the image sideband in use does the window take both sidebands.
		assertEquals(SideBandUse.BOTH, window(spec(true, true, RequestedArray.TWELVE_M)).getSideBandUse());
	}

	@Test
	public void acaCorrelatorIntegratesLongerAndOtherCorrelatorsAreRefused() throws Exception {
		// On the 7 m array Walsh switching gives 20.48 s, which is ten 2.048 s cycles, against
		// 10.08 s without it.
		AbstractCorrelatorConfiguration aca = spec(true, false, RequestedArray.SEVEN_M).getCorrelatorConfiguration();
		// a window without spectral averaging makes the data rate high
		assertEquals(20.48, aca.getIntegrationDuration().getSecs(), 1e-9);
		assertEquals(10.08, spec(false, false, RequestedArray.SEVEN_M).getCorrelatorConfiguration().getIntegrationDuration().getSecs(), 1e-9);
		// fail() throws an AssertionError, which is not a RuntimeException, so a missing refusal
		// is not swallowed by the catch below. The refusal's message must name the null type.
		try {
			Walsh90DegConfiguratorFactory.getConfigurator(null);
			fail("no correlator");
		} catch (RuntimeException e) {
			assertEquals("Unknown correlator type specified: null", e.getMessage());
		}
	}
}
