package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager;
import alma.obsprep.services.generator.refactored.intermediatetarget.PhaseCalIntermediateTarget;
import alma.obsprep.services.generator.refactored.intermediatetarget.StandardCalIntermediateTarget;
import alma.obsprep.services.generator.refactored.spectralspec.Walsh90DegConfiguratorFactory;
import alma.valuetypes.Angle;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * SBGeneratorTemplate: the common frame of the scheduling block generators of the arrays. A block
 * is assembled from the targets of the goal's intents: the bandpass and amplitude calibrators in
 * the first observing group, then the phase calibrator (with a check source where needed), the
 * science targets of the goal in the next group (a spectral scan gets a group per tuning). A
 * calibrator is the goal's own calibration source or query for that use if it has one, else a
 * query around the goal's key target. The block is executed as often as its science time (with
 * the calibration overheads of its schema) needs nominal-length executions; its science targets
 * then get their share of the time per execution.
 */
public abstract class SBGeneratorTemplate {

	/**
	 * The ways scheduling blocks are generated for a science goal.
	 */
	public enum SBGenerationSchema {
		STANDARD_CYCLE1,
		MULTIPLE_TUNING,
		SPECTRAL_SCAN,
		SPECTRAL_SCAN_MULTIPLE_SB,
		POLARISATION,
		SOLAR,
		ACA_7M,
		HIGHBAND_WALSH_LONGBASELINE
	}

	/**
	 * The kinds of scheduling block generated.
	 */
	public enum SchedBlockType {
		/**
		 * The suffix ends the names of the blocks of this kind.
		 */
		TWELVEMEXTENDEDCONFIGURATION("TM1"),
		TWELVEMCOMPACTCONFIGURATION("TM2"),
		ACA7M("7M"),
		TPSCIENCE("TP");

		private final String suffix;

		SchedBlockType(String suffix) {
			this.suffix = suffix;
		}

		/** The short name of the kind, e.g. "TM1", ending the names of the blocks. */
		public String getSuffix() {
			return suffix;
		}
	}

	/** The context of the scheduling blocks being generated. */
	protected SBGenerationContext sbContext;

	/**
	 * The scheduling blocks generated for the science goal, in groups.
	 */
	public abstract Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal scienceGoal);

	/**
	 * @return the calibrations the blocks of this generator observe, in the order of their
	 *         observing groups
	 */
	protected List<ObsType> getCalibrations() {
		// Parts are later sorted by priority with a stable sort, so this order only decides among
		// parts of equal priority.
		return Arrays.asList(ObsType.BANDPASS, ObsType.AMPLITUDE, ObsType.PHASE);
	}

	/**
	 * @return the schemas the goal's blocks are generated with on the context's array
	 */
	protected EnumSet<SBGenerationSchema> determineSchema(ScienceGoal goal) {
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		// Spectral scan and standard are exclusive; every other schema is added on top of one of
		// them.
		EnumSet<SBGenerationSchema> schema = EnumSet.of(ssp.isSpectralScan() ? SBGenerationSchema.SPECTRAL_SCAN : SBGenerationSchema.STANDARD_CYCLE1);
		// A null full polarisation flag counts as off.
		if (Boolean.TRUE.equals(ssp.isFullPolarisation())) {
			schema.add(SBGenerationSchema.POLARISATION);
		}
		try {
			if (goal.isSolarScienceGoal()) {
				schema.add(SBGenerationSchema.SOLAR);
			}
		} catch (UnknownEntityException e) {
			// An undeterminable solar flag stops generation rather than assuming a non-solar goal.
			throw new WizardSBGenerationException("Unable to determine whether " + goal.getNameOrDefault() + " observes the sun");
		}
		// Reads the generator's own context, so its array must be set before this is called.
		if (sbContext.getArray() == RequestedArray.SEVEN_M) {
			schema.add(SBGenerationSchema.ACA_7M);
		}
		// Also reads the context's configuration, so it must be set before the schema is
		// determined.
		if (ssp.isWalshSwitching() && Configuration.isLongBaselineConfiguration(sbContext.getConfiguration())
				&& PhaseCalIntermediateTarget.HIGHBANDS.contains(ssp.getReceiverBand())) {
			schema.add(SBGenerationSchema.HIGHBAND_WALSH_LONGBASELINE);
		}
		return schema;
	}

	/**
	 * The goal's own calibrator for the use, else a query for one around its key target; a query
	 * of the goal without a centre of its own is made around the key target too.
	 */
	private static TargetWithIntent calibrator(ScienceGoal goal, String use) {
		CalibrationSetupParameters csp = goal.getCalibrationSetupParameters();
		// A calibration target for the use always wins over any query.
		for (CalibrationTargetParameters ctp : csp.getCalibrationTargetParameters()) {
			if (use.equals(ctp.getIntendedUse())) {
				return ctp;
			}
		}
		QuerySource query = null;
		for (QuerySource q : csp.getQuerySource()) {
			// Only the first query with the use that is marked for use is taken.
			if (query == null && use.equals(q.getIntendedUse()) && q.getUse()) {
				query = q;
			}
		}
		// A centre at zero longitude and zero latitude counts as unset.
		if (query != null && !(query.getQueryCenter().getLongitude().isZero() && query.getQueryCenter().getLatitude().isZero())) {
			return query;
		}
		// The goal's query is copied before its centre is changed, so the goal keeps its own; with
		// no query a new one is made for the use.
		query = query == null ? QuerySource.createQuerySource(use) : query.deepCopy();
		// The coordinates are copied, so the query does not share the key target's object.
		query.setQueryCenter(goal.getKeyTargetParameters().getSourceCoordinates().deepCopy());
		return query;
	}

	/**
	 * Assembles the scheduling block of the goal for the context: its targets, observing
	 * groups, scheduling constraints and execution count.
	 */
	protected SchedBlock assembleSchedBlock(ScienceGoal goal, SBGenerationContext context) {
		// A goal without targets would give a block with no science targets, so generation stops
		// here.
		if (goal.getTargetParametersCount() == 0) {
			throw new WizardSBGenerationException("The science goal " + goal.getNameOrDefault() + " has no targets");
		}
		SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
		RequestedArray array = context.getArray();
		EnumSet<SBGenerationSchema> schema = context.getSchemaToUseForSBGeneration();
		ObservingGroupManager groups = new ObservingGroupManager();
		List<StandardCalIntermediateTarget> parts = new ArrayList<StandardCalIntermediateTarget>();
		for (ObsType calibration : getCalibrations()) {
			if (calibration == ObsType.PHASE) {
				parts.add(new PhaseCalIntermediateTarget(calibrator(goal, QuerySource.INTENDEDUSE_PHASE), ssp, array, groups, 1, schema, context));
			} else {
				String use = calibration == ObsType.BANDPASS ? QuerySource.INTENDEDUSE_BANDPASS : QuerySource.INTENDEDUSE_AMPLITUDE;
				StandardCalIntermediateTarget part = new StandardCalIntermediateTarget(calibrator(goal, use), ssp, array, calibration,
						groups, 1, ObservingGroupManager.ObservingGroupType.INITIAL_CALIBRATION, schema, context);
				// Lower priority sorts first: bandpass 0, amplitude 1, science 3.
				part.setTargetPriority(calibration == ObsType.BANDPASS ? 0 : 1);
				parts.add(part);
			}
		}
		for (TargetParameters tp : goal.getTargetParameters()) {
			StandardCalIntermediateTarget science = new StandardCalIntermediateTarget(tp, ssp, array, ObsType.SCIENCE, groups, 1,
					ObservingGroupManager.ObservingGroupType.SCIENCE, schema, context);
			science.setTargetPriority(3);
			parts.add(science);
		}
		// The sorted order is the order in which targets are added to the block and to each
		// observing group.
		parts.sort(Comparator.comparingInt(StandardCalIntermediateTarget::getTargetPriority));

		SchedBlock sb = SchedBlock.createSchedBlock();
		// The context attached here is the one the block keeps.
		sb.setSbGenerationContext(context);
		sb.setName(name(goal, context));
		sb.setMode(array == RequestedArray.TP ? "Standard Single Dish" : "Standard Interferometry", "Observatory", true);
		sb.getObsUnitControl().getCastorObject().setArrayRequested(array.getControlBlockArray().getName());
		for (StandardCalIntermediateTarget part : parts) {
			for (Target t : part.getTargets()) {
				sb.addTarget(t);
			}
		}
		// A target is added to every group listed among its intended observing groups.
		for (Map.Entry<Integer, String> g : groups.getObservingGroups().entrySet()) {
			ObservingGroup group = ObservingGroup.createObservingGroup(g.getKey(), g.getValue());
			for (StandardCalIntermediateTarget part : parts) {
				for (OrderedTarget ot : part.getOrderedTargets()) {
					if (Arrays.asList(ot.getTarget().getIntendedObservingGroupList()).contains(g.getKey())) {
						group.addOrderedTarget(ot);
					}
				}
			}
			sb.addObservingGroup(group);
		}
		// Done after all targets are added, so calibrators are configured as well as science
		// targets.
		if (ssp.isWalshSwitching()) {
			for (Target t : sb.getTarget()) {
				Walsh90DegConfiguratorFactory.Walsh90DegSpectralSpecConfigurator walsh = Walsh90DegConfiguratorFactory
						.getConfigurator(t.getSpectralSpec().getCorrelatorConfiguration());
				walsh.configureObservingParameters(t, context);
				walsh.configureFieldSource(t, context);
			}
		}
		// Constraints and executions come last because they read the complete targets of the
		// block.
		setConstraints(sb, goal, context);
		setExecutions(sb, schema);
		return sb;
	}

	/** A name such as "TW_Hya_CO_3-2_a_07_TM1": goal, receiver band and kind of block. */
	private static String name(ScienceGoal goal, SBGenerationContext context) {
		ReceiverBand band = goal.getReceiverBand();
		// Runs of characters other than letters, digits, + and - become "_", and leading and
		// trailing "_" are dropped. Example: "TW Hya CO(3-2)" becomes "TW_Hya_CO_3-2".
		String base = goal.getNameOrDefault().trim().replaceAll("[^A-Za-z0-9+-]+", "_").replaceAll("^_+|_+$", "");
		// The base is cut to 24 characters and the band has two digits: band 7 gives "07", and no
		// band gives "00".
		return (base.length() > 24 ? base.substring(0, 24) : base) + "_a_" + String.format("%02d", band == null ? 0 : band.getNumber())
				+ "_" + context.getSBType().getSuffix();
	}

	/** The representative target and frequency, the nominal configuration and, on the 7-m array, the resolution range. */
	private static void setConstraints(SchedBlock sb, ScienceGoal goal, SBGenerationContext context) {
		List<Target> science = sb.getScienceTargets();
		if (!science.isEmpty()) {
			// The first science target represents the block; without science targets none is set.
			sb.getSchedulingConstraints().setRepresentativeTarget(science.get(0));
		}
		sb.getSchedulingConstraints().setRepresentativeFrequency(goal.getRepresentativeFrequencyInSky().deepCopy());
		Configuration configuration = context.getConfiguration();
		if (configuration != null) {
			sb.getSchedulingConstraints().setNominalConfiguration(new String[] { configuration.getName() });
			// Only 7-m blocks get resolution limits here. Example: an achievable 5 arcsec gives 4
			// to 6 arcsec.
			if (context.getArray() == RequestedArray.SEVEN_M) {
				try {
					double ar = configuration.getAchievableResolution(goal.getRepresentativeFrequencyInSky().getContentInGHz(), goal, RequestedArray.SEVEN_M);
					sb.getSchedulingConstraints().setMinAcceptableAngResolution(Angle.createAngleArcsec(0.8 * ar));
					sb.getSchedulingConstraints().setMaxAcceptableAngResolution(Angle.createAngleArcsec(1.2 * ar));
				} catch (alma.obsprep.services.experts.InvalidConfigurationParametersException e) {
					throw new WizardSBGenerationException(e.getMessage());
				}
			}
		}
	}

	/**
	 * The execution count from the total science time, the science times per execution, the
	 * estimated length of an execution and its limit (the nominal length of the array's blocks).
	 */
	private static void setExecutions(SchedBlock sb, EnumSet<SBGenerationSchema> schema) {
		IntTimeSource total = SchedBlockExpert.getTotalTOSForSB(sb);
		// There is at least one execution, even for a zero science time.
		int count = Math.max(1, SchedBlockExpert.calcExecutionCount(total.getTime(), schema));
		for (Target t : sb.getScienceTargets()) {
			for (ScienceParameters sp : t.getScienceParametersList()) {
				Time perExecution = sp.getIntegrationTime().getTime().divide(count);
				// Rounds up to whole subscans; subtracting 1e-9 stops an exact multiple from
				// gaining a subscan through floating point noise. Example: 1200 s per execution
				// with 30.24 s subscans gives 39.68, so 40 subscans and 1209.6 s.
				double subscans = Math.ceil(perExecution.getSecs() / sp.getSubScanDuration().getSecs() - 1e-9);
				sp.setIntegrationTime(IntTimeSource.createIntTimeSource(Math.round(subscans * sp.getSubScanDuration().getSecs() * 1e6) / 1e6,
						IntTimeSource.UNIT_S));
			}
		}
		sb.getSchedBlockControl().setExecutionCount(count);
		// Estimated after the integration times are rewritten, so it uses the per-execution times.
		Time perExecution = SchedBlockExpert.getTotalExecutionTimeForSB(sb, schema).getTime();
		// Rounded to a tenth of a minute. Example: 47.26 min becomes 47.3 min.
		sb.getSchedBlockControl().setEstimatedExecutionTime(Time.createTime(Math.round(perExecution.getContentInUnits(Time.UNIT_MIN) * 10) / 10.0, Time.UNIT_MIN));
		// Copied, so the block does not share the constant's object.
		sb.getSchedBlockControl().setSBMaximumTime(SchedBlockExpert.NOMINAL_SB_LENGTH.deepCopy());
	}
}
