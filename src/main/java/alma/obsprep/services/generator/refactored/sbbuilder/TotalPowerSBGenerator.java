package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.sbconfiguration.AlmaSBConfiguration;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.TotalPowerIntegrationTimeCalculator;
import alma.obsprep.services.generator.refactored.intermediatetarget.TPRasterData;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * TotalPowerSBGenerator: generates the total power scheduling block of a science goal, after its
 * interferometric blocks. Its science targets are raster maps, scanned row by row at one row step
 * per correlator integration, with an off-source reference 5 arcmin away in latitude. Whole
 * rasters fill the time on source, and the block is executed as often as the total power time
 * that the 12-m time needs (see {@link TotalPowerIntegrationTimeCalculator}). In the TP
 * amplitude-calibration bands of the configuration an amplitude calibrator is observed first.
 */
public class TotalPowerSBGenerator extends SBGeneratorTemplate {

	/** The ACA correlator integration, the time per step of a raster row. */
	private static final double STEP_TIME_S = 1.008;

	/**
	 * The interferometric blocks of the goal. The 7-m block and the extended 12-m block are looked
	 * up among them, so they must be generated before this generator runs.
	 */
	private final List<ObsUnitSet> generated;

	/**
	 * @param generated the ObsUnitSets holding the goal's interferometric blocks
	 */
	public TotalPowerSBGenerator(List<ObsUnitSet> generated) {
		// Every block made here is a TPSCIENCE block on the TP array, whatever the goal.
		this.generated = generated;
		sbContext = new SBGenerationContext();
		sbContext.setArray(RequestedArray.TP);
		sbContext.setSBType(SchedBlockType.TPSCIENCE);
	}

	/**
	 * Total power blocks in the TP amplitude-calibration bands of the configuration observe an
	 * amplitude calibrator before their science targets; those in other bands their science
	 * targets only.
	 */
	@Override
	protected List<ObsType> getCalibrations() {
		// The configuration lists TP amplitude-calibration bands by receiver band number.
		if (AlmaSBConfiguration.getInstance().getTpAmpCalBands().contains(sbContext.getGoal().getReceiverBand().getNumber())) {
			return Collections.singletonList(ObsType.AMPLITUDE);
		}
		return Collections.emptyList();
	}

	@Override
	public Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal scienceGoal) {
		sbContext.setScienceGoal(scienceGoal);
		sbContext.setSchemaToUseForSBGeneration(determineSchema(scienceGoal));
		SchedBlock sb = assembleSchedBlock(scienceGoal, sbContext.deepCopy());
		List<SchedBlock> sbs = new ArrayList<SchedBlock>();
		SchedBlockWorker.findSBsUnderOUS(sbs, generated);
		// No total power block can be made without the 7-m block, because it drives both the
		// raster times and the execution count.
		SchedBlock aca7m = sbs.stream().filter(s -> SchedBlockType.ACA7M.equals(s.getSbGenerationContext().getSBType())).findFirst()
				.orElseThrow(() -> new WizardSBGenerationException("A total power block needs the 7-m block of " + scienceGoal.getNameOrDefault()));
		// The 12-m time that sets the TP executions comes from the extended 12-m block. A goal
		// without one uses the 7-m block instead.
		SchedBlock tm1 = sbs.stream().filter(SchedBlock::is12mExtendedArraySB).findFirst().orElse(aca7m);
		for (Target t : sb.getScienceTargets()) {
			// get() throws for a science target that has no science parameters.
			ScienceParameters sp = t.getFirstScienceParameters().get();
			// Each target records the time of one raster of its map together with its integration
			// time. This is set before the block's time on source is read below.
			sp.setTPRasterData(new TPRasterData(rasterTime(t.getFieldSource()), sp.getIntegrationTime().getTime()));
			addReference(t.getFieldSource());
		}
		try {
			Time perExecution = SchedBlockExpert.getTotalTOSForSB(sb).getTime();
			TotalPowerIntegrationTimeCalculator.calculateSourceRasterTimes(sb, perExecution, aca7m);
			// Total 12-m time on source is the time per execution times the execution count, e.g.
			// 20 min × 3 = 60 min.
			Time tos12m = SchedBlockExpert.getTotalTOSForSB(tm1).getTime().multiply(tm1.getSchedBlockControl().getExecutionCount());
			// The TP block goes into an ObsUnitSet of its own inside a copied list. The calculator
			// then sees every block of the goal, and generated is left unchanged.
			List<ObsUnitSet> all = new ArrayList<ObsUnitSet>(generated);
			ObsUnitSet tp = ObsUnitSet.createObsUnitSet();
			tp.addSchedBlock(sb);
			all.add(tp);
			sb.getSchedBlockControl().setExecutionCount(TotalPowerIntegrationTimeCalculator.getTPSBExecutionCount(sb, tos12m, scienceGoal, all, aca7m));
		} catch (UnknownEntityException e) {
			throw new WizardSBGenerationException(e);
		} catch (WizardSBGenerationException e) {
			throw e;
		} catch (Exception e) {
			// The cause is kept, so the original stack trace survives the message wrapping.
			WizardSBGenerationException failure = new WizardSBGenerationException("Unable to determine the executions of the total power block: "
					+ e.getMessage());
			failure.initCause(e);
			throw failure;
		}
		List<Collection<SchedBlock>> out = new ArrayList<Collection<SchedBlock>>();
		// One group holding only the TP block.
		out.add(new ArrayList<SchedBlock>(Collections.singletonList(sb)));
		return out;
	}

	/** The time on source of one raster of the map: its rows, each a step per integration. */
	private static Time rasterTime(FieldSource fs) {
		if (!(fs.getFieldPattern() instanceof RectanglePattern)) {
			throw new WizardSBGenerationException("A total power target must be mapped with a rectangle");
		}
		RectanglePattern map = (RectanglePattern) fs.getFieldPattern();
		double step = map.getOrthogonalStep().getArcsec();
		// The negated test also rejects NaN, and a zero step would divide by zero below.
		if (!(step > 0.0)) {
			throw new WizardSBGenerationException("The raster map of " + fs.getSourceName() + " has no row step");
		}
		// The +1 counts both edges of the map. E.g. 60" by 90" with a 10" step gives 7 rows of 10
		// steps, so 70 × 1.008 = 70.56 s.
		double rows = Math.ceil(map.getLatitudeLength().getArcsec() / step) + 1;
		double stepsPerRow = Math.ceil(map.getLongitudeLength().getArcsec() / step) + 1;
		return Time.createTimeSec(rows * stepsPerRow * STEP_TIME_S);
	}

	/** An off-source reference position, 5 arcmin north of the field. */
	private static void addReference(FieldSource fs) {
		Reference off = Reference.createReference();
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		offset.setSystem(SkyCoordinates.SYSTEM_ICRS);
		// The offset is in latitude only (300" = 5 arcmin); longitude keeps its created value.
		offset.getLatitude().setContentAndUnit(300.0, Angle.UNIT_ARCSEC);
		off.setReferenceCoordinates(offset);
		// Ten integrations, 10.08 s, for both the integration and the subscan. The reference cycle
		// is one minute.
		off.setIntegrationTime(Time.createTimeSec(10 * STEP_TIME_S));
		off.setSubScanDuration(Time.createTimeSec(10 * STEP_TIME_S));
		off.setCycleTime(Time.createTime(1.0, Time.UNIT_MIN));
		fs.addReference(off);
	}
}
