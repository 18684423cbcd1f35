/*
 * Generates scheduling blocks from science goals and checks what comes out. One goal comes from
 * the standard library file, driven through WizardPerformer as the menu action is. Others are
 * built by TestGoals and fed straight to ScienceGoalSchedBlockGenerator. The checks cover block
 * names, targets, configurations, resolution limits, receiver band, LO and baseband placement,
 * timing, and a save-and-reload round trip. The class-level setup copies the data model version
 * into a system property before any generation runs. Refused goals must raise
 * WizardSBGenerationException carrying the reason.
 */
package alma.obsprep.services.generator.refactored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BaseBandSpecification;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.actions.Import;
import alma.obsprep.ot.actions.WizardInteractor;
import alma.obsprep.ot.actions.WizardPerformer;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scheduling blocks generated for science goals: the goal of the standard library (TW Hya in
 * CO(3-2), 0.5 arcsec, 3 arcsec largest scale, band 7), goals needing the ACA, and goals that
 * cannot be observed.
 */
public class ScienceGoalSchedBlockGeneratorTest {

	@BeforeClass
	public static void dataModelVersion() {
		// The version is copied from the property handler into a system property once, before any
		// test in the class runs.
		System.setProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION,
				InitServices.getPropertyHandler().getProperty(MiscUtils.PROPERTY_DATAMODEL_VERSION));
	}

	/** Generates as the Tool menu does, for the goals of the project's proposal. */
	private static void generate(ObsProject project) {
		// This interactor confirms every question and overwrites without asking. It wraps the
		// checked exception of getScienceGoals, and it turns any reported error into an
		// AssertionError, so a failed generation fails the test instead of only being reported.
		new WizardPerformer(new WizardInteractor() {
			public boolean confirmOverwrite() {
				return true;
			}

			public boolean requestConfirmation(String message) {
				return true;
			}

			public boolean shouldScienceGoalKnowItGotGenerated() {
				return true;
			}

			public AbstractScienceGoal[] getScienceGoals() {
				try {
					return project.getObsProposal().getAbstractScienceGoal();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}

			public void error(String message, Exception exception) {
				throw new AssertionError(message, exception);
			}

			public void busy(boolean isBusy) {
			}
		}).perform();
	}

	private static List<String> targets(SchedBlock sb) {
		// Each target is reduced to its one-line tree text, for example "Science target: TW Hya",
		// so target lists can be compared in order and across a reload.
		return sb.getAllTargets(java.util.Optional.empty()).stream().map(t -> t.toTreeString(0, false, false)).collect(Collectors.toList());
	}

	@Test
	public void libraryGoalGetsOneTwelveMetreBlockThatIsSavedAndRead() throws Exception {
		// The standard library project is read from the resources and then generated exactly as
		// the Tool menu would.
		ObsProject project = ImpexFactory.getInstance().importObsProject(MiscUtils.findResource(null, Import.STANDARD_LIBRARY));
		generate(project);
		ScienceGoal goal = (ScienceGoal) project.getObsProposal().getAbstractScienceGoal()[0];
		List<SchedBlock> sbs = goal.getObsUnitSet().findSchedBlocks();
		assertEquals(1, sbs.size());
		SchedBlock sb = sbs.get(0);
		assertTrue(sb.is12mExtendedArraySB());
		assertEquals("TW_Hya_CO_3-2_a_07_TM1", sb.getName());
		assertEquals(List.of("Bandpass calibrator: query", "Amplitude calibrator: query", "Phase calibrator: query",
				"Check source: query", "Science target: TW Hya"), targets(sb));
		assertEquals("C43-3", sb.getSchedulingConstraints().getNominalConfiguration()[0]);
		// 0.4 arcsec is 0.8 times the goal's desired 0.5 arcsec.
		assertEquals(0.4, sb.getSchedulingConstraints().getMinAcceptableAngResolution().getArcsec(), 1e-9);

		// the windows sit in band 7, in a baseband within the IF range (4-8 GHz) of the first LO
		SpectralSpec spec = sb.getScienceTargets().get(0).getSpectralSpec();
		FrequencySetup setup = spec.getFrequencySetup();
		assertEquals("ALMA_RB_07", setup.getReceiverBand());
		double lo1 = setup.getLO1Frequency().getContentInGHz();
		for (BaseBandSpecification bb : setup.getBaseBandSpecification()) {
			// The baseband is 2 GHz wide, so its edges at offset ± 1 GHz from LO1 must both fall
			// in 4 to 8 GHz; for example, a 6 GHz offset spans 5 to 7.
			double offset = Math.abs(bb.getCenterFrequency().getContentInGHz() - lo1);
			assertTrue(offset - 1 >= 4 && offset + 1 <= 8);
			// Each baseband config must refer back to the block's own entity id.
			assertEquals(sb.getEntityID(), bb.getBaseBandConfig().getCastorObject().getBaseBandSpecificationRef().getEntityId());
			for (SpectralWindowI w : bb.getBaseBandConfig().getSpectralWindow()) {
				AbstractSpectralWindow window = (AbstractSpectralWindow) w;
				double centre = window.getCenterFrequency().getContentInGHz();
				// 275 to 373 GHz is the band 7 range used here, and each window must lie within 1
				// GHz of its baseband centre.
				assertTrue(centre > 275 && centre < 373 && Math.abs(centre - bb.getCenterFrequency().getContentInGHz()) < 1);
				assertEquals(3840, window.getEffectiveNumberOfChannels());
				assertEquals(0.46875, window.getEffectiveBandwidth().getContentInGHz(), 1e-9);
			}
		}
		// one execution of 37 min for the 18.6 min the sensitivity needs
		Target science = sb.getScienceTargets().get(0);
		double itos = science.getScienceParametersList()[0].getIntegrationTime().getSecs();
		double subscan = science.getScienceParametersList()[0].getSubScanDuration().getSecs();
		// The integration time must be a whole number of subscans.
		assertEquals(Math.round(itos / subscan) * subscan, itos, 1e-6);
		assertEquals(1, sb.getSchedBlockControl().getExecutionCount());
		// The execution time is about twice the on-source time, so 18.6 min on source gives about
		// 37.2 min, checked to within 0.05 min.
		assertEquals(2 * itos / 60, sb.getSchedBlockControl().getEstimatedExecutionTime().getContentInUnits("min"), 0.05);

		File file = File.createTempFile("generated", ".aot");
		// The temporary file is removed when the JVM exits.
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			ImpexFactory.getInstance().exportProject(project, out);
		}
		ObsProject read = ImpexFactory.getInstance().importObsProject(file.toURI().toURL());
		ScienceGoal readGoal = (ScienceGoal) read.getObsProposal().getAbstractScienceGoal()[0];
		// The reloaded block is found under the goal by its block type, not by position.
		SchedBlock readSB = SchedBlockWorker.findSBUnderScienceGoal(readGoal,
				alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
		// Identical XML and target lists show that export and import keep everything the generated
		// block holds.
		assertEquals(sb.toXml(), readSB.toXml());
		assertEquals(targets(sb), targets(readSB));
	}

	@Test
	public void largeScalesAddTheSevenMetreAndTotalPowerArrays() throws Exception {
		// 1 arcsec is C43-1's, which recovers 8.2 arcsec; the 7-m array recovers 19.3 arcsec
		ScienceGoal goal = TestGoals.goal(1.0, 0, 20);
		goal.getPerformanceParameters().setUseACA(true);
		new ScienceGoalSchedBlockGenerator(goal, null, false).generate();
		List<SchedBlock> sbs = goal.getObsUnitSet().findSchedBlocks();
		assertEquals(List.of("TW_Hya_CO_3-2_a_07_TM1", "TW_Hya_CO_3-2_a_07_7M", "TW_Hya_CO_3-2_a_07_TP"),
				sbs.stream().map(SchedBlock::getName).collect(Collectors.toList()));
		assertTrue(sbs.get(1).getScienceTargets().get(0).getSpectralSpec().isACASpectralSpec());
		// The total power block carries only an amplitude calibrator and the science target, and
		// it maps a rectangle.
		assertEquals(List.of("Amplitude calibrator: query", "Science target: TW Hya"), targets(sbs.get(2)));
		assertTrue(sbs.get(2).getScienceTargets().get(0).getFieldSource().getFieldPattern().isRectanglePattern());

		// without the ACA the 12-m array alone
		goal = TestGoals.goal(1.0, 0, 15);
		new ScienceGoalSchedBlockGenerator(goal, null, false).generate();
		assertEquals(1, goal.getObsUnitSet().findSchedBlocks().size());
	}

	@Test
	public void aLineInBandsTwoAndThreeIsTunedInBandThreeWhichTheCycleOffers() throws Exception {
		ScienceGoal goal = TestGoals.goal(115.27120, 1.0, 0, 20);
		new ScienceGoalSchedBlockGenerator(goal, null, false).generate();
		FrequencySetup setup = goal.getObsUnitSet().findSchedBlocks().get(0).getScienceTargets().get(0).getSpectralSpec().getFrequencySetup();
		assertEquals("ALMA_RB_03", setup.getReceiverBand());
		assertEquals(109.0, setup.getLO1Frequency().getContentInGHz(), 1e-6);
	}

	@Test
	public void aRectangularFieldIsMappedAtItsPositionAngle() throws Exception {
		ScienceGoal goal = TestGoals.goal(1.0, 0, 20);
		goal.getPerformanceParameters().setUseACA(true);
		TargetParameters target = goal.getTargetParameters()[0];
		target.setFieldSetupType(TargetParameters.TYPE_F_SINGLERECTANGLE);
		target.getSingleRectangle().setLong(Angle.createAngleArcsec(60));
		target.getSingleRectangle().setShort(Angle.createAngleArcsec(30));
		target.getSingleRectangle().getPALong().setContent(20);
		new ScienceGoalSchedBlockGenerator(goal, null, false).generate();
		// Index 1 is the 7-m block in the generated order, whose science field holds the
		// rectangle.
		RectanglePattern map = (RectanglePattern) goal.getObsUnitSet().findSchedBlocks().get(1).getScienceTargets().get(0).getFieldSource().getFieldPattern();
		// The 20 degree position angle of the long side must reach the map's orientation
		// unchanged.
		assertEquals(20, map.getOrientation().getContentInUnits(Angle.UNIT_DEG), 1e-9);
	}

	@Test
	public void impossibleGoalsAreRefusedWithTheReasonAndChangeNothing() throws Exception {
		ScienceGoal goal = TestGoals.goal(0.005, 0, 3);
		try {
			new ScienceGoalSchedBlockGenerator(goal, null, false).generate();
			fail("resolution beyond the longest baselines");
		} catch (WizardSBGenerationException e) {
			// The message shows the resolution with five decimals.
			assertTrue(e.getMessage(), e.getMessage().contains("The desired angular resolution of 0.00500 arcsec cannot be reached"));
		}
		// A refused goal is left without an ObsUnitSet, so nothing partial stays attached.
		assertNull(goal.getObsUnitSet());

		goal = TestGoals.goal(0.5, 0, 3);
		ScienceSpectralWindow far = goal.getSpectralSetupParameters().addNewSpectralWindow();
		// 230.538 GHz lies outside the 275 to 373 GHz of the CO(3-2) window's band, so no single
		// receiver band holds both windows.
		far.setCenterFrequency(Frequency.createFrequencyGHZ(230.538));
		far.setGroupIndex(1);
		try {
			new ScienceGoalSchedBlockGenerator(goal, null, false).generate();
			fail("windows in two receiver bands");
		} catch (WizardSBGenerationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Can not allocate these spectral windows in one receiver band"));
		}
	}
}
