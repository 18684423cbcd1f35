package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.calibration.SBTimeEstimateHelper;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.intermediatetarget.TPRasterData;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Encapsulates the logic for (1) determining the total execution count for a given TP science SB and (2) setting the
 * integration times of the science targets within that SB.
 */
public class TotalPowerIntegrationTimeCalculator {

	/**
	 * Bundles the total ITOS values of the TP science target that determines the TP SB execution count.
	 */
	public static class ITOS {
		/**
		 * Total ITOS for the TP science target, including the area correction factor
		 */
		public double							tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s;
		public Target							tpScienceTarget;
		public double							principalArrayTotalSourceITOS_s;

		/**
		 * @param tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s total execution time on the TP science
		 *          target including the area correction factor
		 * @param tpScienceTarget the target with the largest total ITOS
		 * @param principalArrayTotalSourceITOS_s the total ITOS of the source on the ACA 7-m array
		 */
		public ITOS(double tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s, Target tpScienceTarget, double principalArrayTotalSourceITOS_s) {
			super();
			this.tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s = tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s;
			this.tpScienceTarget = tpScienceTarget;
			this.principalArrayTotalSourceITOS_s = principalArrayTotalSourceITOS_s;
		}

	}

	/**
	 * Maximum amount of TOS scheduled per TP SB during an observing execution
	 */
	private static final double	tpMaxTOSPerSB_s		= AlmaPolicies.getInstance().getTpMaxTOSPerSB().getSecs();


	/**
	 * Determines the number of executions of the given TP science SB. When the OUS holds more than one TP science SB,
	 * or a TP science SB with more than one science target, the count is based on the ITOS of the sources in the
	 * ACA 7-m SB; otherwise it is based on the given TOS of the 12-m extended array.
	 * 
	 * @param tpScienceSB
	 * @param tosFor12mExtendedArray
	 * @param scienceGoal
	 * @param ousList
	 * @param aca7MTP
	 * @return the execution count for the input TP science SB (the SB's execution count itself is not modified)
	 */
	public static int getTPSBExecutionCount(SchedBlock tpScienceSB, Time tosFor12mExtendedArray, ScienceGoal scienceGoal, List<ObsUnitSet> ousList, SchedBlock aca7MTP)
			throws WizardSBGenerationException, Exception {
		if (aca7MTP == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: aca7MTP");
		}
		if (tpScienceSB == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		}
		if (tosFor12mExtendedArray == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: tosFor12mExtendedArray");
		}
		if (scienceGoal == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
		}
		if (!tpScienceSB.isTotalPowerScienceSB()) {
			throw new IllegalArgumentException("sb must be a TP science SB");
		}
		// -1 marks "not yet computed"; both branches overwrite it before it is returned.
		int sbExecutionCount = -1;
		List<SchedBlock> ousTPSBs = new ArrayList<SchedBlock>();// will hold all SBs in the OUS
		SchedBlockWorker.findSBsUnderOUS(ousTPSBs, ousList);
		// filter the original list of SBs for TP Science SBs
		ousTPSBs = ousTPSBs.stream().filter(sb -> sb.isTotalPowerScienceSB()).collect(Collectors.toList());
		if (ousTPSBs.isEmpty()) {
			throw new WizardSBGenerationException("Unable to find TP SBs when expected");
		}
		// determine state of play for targets
		boolean moreThanOneScienceTargetWithModeEngineeringOnlyOrScience = ousTPSBs.size() > 1 ? true
				: ousTPSBs.stream().filter(tpSB -> tpSB.getAllTargets(ScienceParameters.scienceParametersFilter).size() > 1).findFirst().isPresent();

		// Computed before branching because both count paths look up the factor of each TP science
		// target in this map.
		Map<Target, Double> areaMapCorrectionFactors = calculateAreaMappingCorrectionFactors(tpScienceSB, aca7MTP);

		if (moreThanOneScienceTargetWithModeEngineeringOnlyOrScience) {
			sbExecutionCount = getTPExecutionCountForMultipleSources(tpScienceSB, scienceGoal, ousList, areaMapCorrectionFactors);
		} else {
			sbExecutionCount = getTPExecutionCountForSingleSource(tpScienceSB, tosFor12mExtendedArray, scienceGoal, areaMapCorrectionFactors);
		}
		assert sbExecutionCount > 0;
		return sbExecutionCount;
	}

	/**
	 * The execution count follows from the TP science target with the largest total ITOS, derived from the ITOS of its
	 * counterpart in the ACA 7-m SB, the 7-m execution count, the TP array time multiplier and the area correction
	 * factor.
	 */
	static int getTPExecutionCountForMultipleSources(SchedBlock tpScienceSB, ScienceGoal scienceGoal, List<ObsUnitSet> ousList, Map<Target, Double> areaMapCorrectionFactors)
			throws WizardSBGenerationException, Exception {
		List<SchedBlock> tpSBs = new ArrayList<SchedBlock>();// will hold all SBs in the OUS
		SchedBlockWorker.findSBsUnderOUS(tpSBs, ousList);
		List<SchedBlock> aca7mSBs = tpSBs.stream()
				.filter(sb -> sb.getSbGenerationContext().getSBType().equals(SBGeneratorTemplate.SchedBlockType.ACA7M))
			.collect(Collectors.toList());
		// Taken from the TP SB itself, so it must not be empty, or the get(0) below throws.
		List<Target> allTPSBTargets = tpScienceSB.getAllTargets(ScienceParameters.scienceParametersFilter);
		// the 7-m SB to use is the first one that observes the source of the first TP science target
		Target sampleScienceTarget = allTPSBTargets.get(0);

		Optional<Target> aca7mTarget2Use = Optional.empty();
		SchedBlock aca7mSB2Use = null;

		// Only the first 7-m SB that holds the sample target's source name is used, and its
		// execution count applies to every TP target. The other targets must also be present in
		// that SB, or the lookup below throws.
		for (SchedBlock aca7mSB : aca7mSBs) {
			Optional<Target> potentialTarget = aca7mSB.getScienceTargets().stream()
					.filter(t -> t.getFieldSource().getSourceName()
							.equals(sampleScienceTarget.getFieldSource().getSourceName()))
					.findFirst();
			if (!potentialTarget.isPresent()) {
				continue;
			} else {
				aca7mSB2Use = aca7mSB;
				break;
			}
		}
		assert aca7mSB2Use != null;

		double tpArrayTimeMultiplier = -1.0d;
		try {
			tpArrayTimeMultiplier = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP,
					scienceGoal);
		} catch (InvalidObsProgramParametersException iope) {
			throw new WizardSBGenerationException(iope);
		}

		// The multiplier must be positive, otherwise the comparisons and counts below are
		// meaningless.
		assert tpArrayTimeMultiplier > 0.0d;
		ITOS itos = null;
		// Total 7-m ITOS per source is its single-execution ITOS times the execution count of the
		// chosen 7-m SB.
		int sbExecutionCount = aca7mSB2Use.getSchedBlockControl().getExecutionCount();

		for (Target tpScienceTarget : allTPSBTargets) {
			// science parameters of the counterpart target in the 7-m SB
			ScienceParameters scis = aca7mSB2Use.getScienceTargets().stream()
					.filter(t -> t.getFieldSource().getSourceName()
							.equals(tpScienceTarget.getFieldSource().getSourceName()))
					.findFirst()
					.orElseThrow(WizardSBGenerationException::new)
					.getFirstScienceParameters()
					.orElseThrow(Target.UnableToFindScienceParametersException::new);
			// Source names are the only key that matches a TP target to its 7-m counterpart.
			double principalArrayTotalSourceITOS_s = scis.getIntegrationTime().getSecs() * sbExecutionCount;
			assert areaMapCorrectionFactors.containsKey(tpScienceTarget);
			Double areaMapCorrection = areaMapCorrectionFactors.get(tpScienceTarget);
			double tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s = principalArrayTotalSourceITOS_s
					* tpArrayTimeMultiplier * areaMapCorrection;
			// The first target is always taken. A later one replaces it only if its total is
			// strictly larger, so on a tie the earlier target in list order is kept.
			boolean useThisTargetForComputingTPSBExecCount = itos == null ? true : false;
			if (!useThisTargetForComputingTPSBExecCount) {
				useThisTargetForComputingTPSBExecCount = tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s > itos.tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s;
			}
			if (useThisTargetForComputingTPSBExecCount) {
				ITOS _itos = new ITOS(tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s, tpScienceTarget,
						principalArrayTotalSourceITOS_s);
				itos = _itos;
			}
		}
		assert itos != null;
		// ITOS of the TP science target with the largest total integration time
		ScienceParameters tpSciParams = itos.tpScienceTarget.getFirstScienceParameters()
				.orElseThrow(Target.UnableToFindScienceParametersException::new);
		// The divisor is the first science parameters' ITOS of the winning TP target, meaning the
		// ITOS of one TP SB execution.
		double itosOfTPSource_s = tpSciParams.getIntegrationTime().getSecs();
		// Round up so the executions together cover the total: 7-m ITOS 60 s × 10 executions = 600
		// s, × multiplier 1.7 × factor 1.0 = 1020 s; with a TP ITOS of 120 s, 1020 / 120 = 8.5,
		// giving 9 executions. A zero TP ITOS makes the quotient infinite, and the int cast then
		// yields Integer.MAX_VALUE.
		int tpSBExecutionCount = (int) Math.ceil(itos.tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s / itosOfTPSource_s);
		assert tpSBExecutionCount > 0;
		Log.logger(ScienceGoalSchedBlockGenerator.class)
				.fine(" minTotalTOSTPTimeNeeded_s=" + itos.tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s
						/ 60.0d + " (min) tpSBExecutionCount=" + tpSBExecutionCount
						+ " minTotalTOSTPTimeNeededForSource_s="
						+ itos.tpScienceTargetTotalITOSIncludingAreaCorrectionFactor_s + " tpArrayTimeMultiplier="
						+ tpArrayTimeMultiplier + " itosOfTPSource_s : " + itosOfTPSource_s);
		return tpSBExecutionCount;
	}

	static int getTPExecutionCountForSingleSource(SchedBlock tpScienceSB, Time tosFor12mExtendedArray, ScienceGoal scienceGoal, Map<Target, Double> areaMapCorrectionFactors) {
		List<Target> allTPSBTargets = tpScienceSB.getAllTargets(ScienceParameters.scienceParametersFilter);

		// This path relies on exactly one science target, because only that target's correction
		// factor is applied.
		if (allTPSBTargets.size() != 1) {
			throw new IllegalArgumentException("totalPowerScienceSB contains more than once science target");
		}
		// TP SB execution count is the TP TOS needed for the 12-m extended array TOS divided by the TOS of one
		// execution of the TP science SB

		double totalPowerArrayTimeMultiplier = -1.0d;
		double totalTimeForSB_s = -1.0d;
		try {
			totalPowerArrayTimeMultiplier = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP,
					scienceGoal);
			// The TOS of one execution of the TP SB, which is the unit the required TP time is
			// divided by.
			Time totalTimeForSB = ObservingTimeCalculator.getTotalTOSTimeForSB(tpScienceSB, true);
			totalTimeForSB_s = totalTimeForSB.getContentInUnits(Time.UNIT_S);

		} catch (InvalidObsProgramParametersException | SBTimeEstimateHelper.UnknownObservingGroupTypeException e) {
			throw new WizardSBGenerationException(e);
		}

		assert totalPowerArrayTimeMultiplier > 0.0;
		assert totalTimeForSB_s > 0.0;
		// Unboxed directly, so a target missing from the map causes a NullPointerException here.
		double tpTOSCorrectionFactor = areaMapCorrectionFactors.get(allTPSBTargets.get(0));
		double mappedTP_TOS_Secs = ((Time) tosFor12mExtendedArray.multiply(totalPowerArrayTimeMultiplier)).getSecs() * tpTOSCorrectionFactor;
		// Round up so the TP time is never less than required: 3600 s of 12-m TOS × 1.7 = 6120 s ×
		// factor 1.0; with 1800 s TOS per TP SB execution, 6120 / 1800 = 3.4, giving 4 executions.
		int tpSBExecutionCount = (int) Math.ceil((mappedTP_TOS_Secs) / totalTimeForSB_s);
		assert tpSBExecutionCount > 0;
		Log.logger(ScienceGoalSchedBlockGenerator.class)
				.fine("principalArrayTOS=" + tosFor12mExtendedArray + " minTotalTOSTPTimeNeeded_s="
						+ mappedTP_TOS_Secs / 60.0d + " (min) tpSBExecutionCount=" + tpSBExecutionCount
						+ " tosScheduledForSingleTPSBExec_s=" + totalTimeForSB_s + " tpArrayTimeMultiplier="
						+ totalPowerArrayTimeMultiplier);
		return tpSBExecutionCount;
	}

	/**
	 * Calculate and set the integration time of the science parameters of the TP science SB's science targets. For a
	 * single science target the ITOS is extended by whole rasters towards the expected total ITOS; for several science
	 * targets the ITOS values are scaled up raster by raster. Solar science goals are left unchanged.
	 * 
	 * @param tpScienceSB
	 * @param t_ITOS_pi
	 * @param aca7mMappingSB
	 */
	public static void calculateSourceRasterTimes(SchedBlock tpScienceSB, Time t_ITOS_pi, SchedBlock aca7mMappingSB) throws UnknownEntityException {
		if (tpScienceSB == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		} else if (!tpScienceSB.isTotalPowerScienceSB()) {
			throw new IllegalArgumentException("Illegal argument: sb (" + tpScienceSB + ") "
					+ "did not pass the test: should be TP science SB");
		} else if (tpScienceSB.getSbGenerationContext().getGoal().isSolarScienceGoal()) {
			// Solar science goals keep their integration times untouched, and nothing is logged
			// for them.
			return;
		}

		List<Target> scienceTargets = tpScienceSB.getAllTargets(ScienceParameters.scienceParametersFilter);
		// One target is extended towards the expected total from its own raster data; several
		// targets are grown round by round under the per-SB maximum.
		if (scienceTargets.size() == 1) {
			applyNRepeatsForSingleSourceSB(scienceTargets);
		} else {
			scaleScienceParametersITOS(tpScienceSB, t_ITOS_pi);
		}
		// The logging walk is skipped entirely unless fine logging is enabled.
		boolean doLogging = Log.logger(TotalPowerSBScienceTargetDistributor.class).fine();
		if (doLogging) {
			List<Target> allTPSBTargets = tpScienceSB.getAllTargets(ScienceParameters.scienceParametersFilter);
			// the following collection tracks science parameters whose ITOS has already been logged
			Set<ScienceParameters> processedEBTargets = new HashSet<ScienceParameters>();
			allTPSBTargets.stream()
					.forEach(t -> t
							.getScienceParametersCollection().stream().filter(sp -> !processedEBTargets.contains(sp))
							.forEach(sp -> {
								processedEBTargets.add(sp);
								Log.logger(TotalPowerSBScienceTargetDistributor.class)
										.fine("SB name " + tpScienceSB.getName() + " ITOS reported "
												+ sp.getIntegrationTime());
							}));
		}
	}

	private static void applyNRepeatsForSingleSourceSB(List<Target> scienceTargets) {
		if (scienceTargets == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: scienceTargets");
		} else if (scienceTargets.size() != 1) {
			throw new IllegalArgumentException("Illegal argument: scienceTargets.size() (" + scienceTargets.size() + ") " +
					"did not pass the test: scienceTargets.size() != 1");
		}
		// extend the ITOS by as many whole rasters as fit below the expected total ITOS
		ScienceParameters srcSP = scienceTargets.get(0).getFirstScienceParameters().get();
		TPRasterData rd = srcSP.getTPRasterData().orElseThrow(() -> new WizardSBGenerationException("Unable to locate TP raster data"));
		Time t_ITOSnRpt = rd.getT_expectedTotalITOS();
		Time t_ITOS_pi = srcSP.getIntegrationTime().getTime();
		// When the ITOS already reaches the expected total it is left unchanged; it is never
		// reduced.
		if (t_ITOS_pi.isLessThan(t_ITOSnRpt)) {
			double t_ITOSnRpt_s = t_ITOSnRpt.getSecs();
			double t_ITOS_pi_s = srcSP.getIntegrationTime().getSecs();
			double delta = t_ITOSnRpt_s - t_ITOS_pi_s;
			// Always true after the isLessThan check; it also guards against a zero or negative
			// delta.
			if (delta > 0d) {
				double t_rect_s = rd.getT_rect().getSecs();
				// Only whole rasters are added, and the result stays at or below the expected
				// total: expected 300 s, current 100 s, raster 60 s gives delta 200 s, floor(3.33)
				// = 3, so 180 s is added for an ITOS of 280 s.
				int numRpts = (int) Math.floor(delta / t_rect_s);
				IntTimeSource addlITOS = IntTimeSource.createIntTimeSource(t_rect_s * numRpts, IntTimeSource.UNIT_S);
				srcSP.setIntegrationTime((IntTimeSource) srcSP.getIntegrationTime().plus(addlITOS));
			}
		}
	}

	/**
	 * Determines the area mapping correction factor for each TP science target. Every factor is currently 1.0; for
	 * targets whose ACA 7-m counterpart has a single pointing, the TP to 7-m mapping area ratio is only logged.
	 */
	public static Map<Target, Double> calculateAreaMappingCorrectionFactors(SchedBlock tpScienceSB, SchedBlock aca7mSB) {
		if (tpScienceSB == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: tpScienceSB");
		} else if (aca7mSB == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: aca7mSB");
		}

		List<Target> tpTargets = tpScienceSB.getAllTargets(ScienceParameters.scienceParametersFilter);
		List<Target> aca7mTargets = aca7mSB.getAllTargets(ScienceParameters.scienceParametersFilter);

		assert tpTargets != null && tpTargets.size() > 0 : "No TP science targets found";
		assert aca7mTargets != null && aca7mTargets.size() > 0 : "No ACA 7-m science targets found";

		Map<Target, Double> correctionFactors = new HashMap<Target, Double>();
		Frequency representativeFrequency = aca7mSB.getSchedulingConstraints().getRepresentativeFrequency();
		assert representativeFrequency != null;
		// The 7-m beam area at the 7-m SB's representative frequency is the denominator of the
		// mapping area ratio.
		double antennaArea_arcsec2 = Antenna.ANTENNA_7M.getBeamArea(representativeFrequency).getArcsec();
		for (Target tpTarget : tpTargets) {
			Target aca7mTarget = aca7mTargets.stream()
					.filter(t -> t.getFieldSource().getSourceName().equals(tpTarget.getFieldSource().getSourceName()))
					.findFirst()
					.orElseThrow(() -> new WizardSBGenerationException("Unable to find the counterpart target in the ACA 7-m SB"));
			// Only targets whose 7-m counterpart is a single pointing require a rectangular TP
			// pattern; for them a non-rectangular pattern is rejected.
			boolean singlePointing = aca7mTarget.getFieldSource().getFieldPattern().getNumberOfPointings() == 1;
			if (singlePointing) {
				FieldPattern fp = tpTarget.getFieldSource().getFieldPattern();
				if (!fp.isRectanglePattern()) {
					throw new WizardSBGenerationException("TP field pattern should be a rectangle");
				}
				RectanglePattern rectangle = (RectanglePattern) fp;
				// Example: a 60" × 60" rectangle over a 1200 arcsec² beam gives a ratio of 3.0.
				// The ratio is only logged, and the factor stored is 1.0.
				double tp7mMappingAreaRatio = (rectangle.getLatitudeLength().getArcsec() *
							rectangle.getLongitudeLength().getArcsec()) / antennaArea_arcsec2;
				Log.logger(TotalPowerIntegrationTimeCalculator.class).fine("tp7mMappingAreaRatio: " + tp7mMappingAreaRatio);
				// All factors are 1.0, so the execution counts are not changed by the area
				// correction.
				correctionFactors.put(tpTarget, 1.0d);
			} else {
				correctionFactors.put(tpTarget, 1.0d);// no effect
			}
		}

		return correctionFactors;
	}

	/**
	 * Repeatedly extend the ITOS of all science parameters by one raster, rounded to a whole number of rasters, as long
	 * as the scaled total ITOS stays within the maximum TOS per TP SB.
	 * 
	 * @param sb
	 * @param t_ITOSnRpt
	 */
	static void scaleScienceParametersITOS(SchedBlock sb, Time t_ITOSnRpt) {
		if (sb == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
		}
		List<Target> allScienceTargets = sb.getAllTargets(ScienceParameters.scienceParametersFilter);
		// stop scaling when one more raster would exceed the maximum TOS per TP SB
		while (isScalingITOSPermissible(allScienceTargets, t_ITOSnRpt)) {
			// set of processed sci prms used during this scaling round
			Set<ScienceParameters> processedSciPrms = new HashSet<ScienceParameters>();
			for (Target t : allScienceTargets) {
				ScienceParameters sciParams = t.getFirstScienceParameters()
						.orElseThrow(() -> new WizardSBGenerationException("No science parameters found when expected"));
				// A ScienceParameters shared by several targets is extended only once per round.
				if (processedSciPrms.contains(sciParams)) {
					continue;// don't insert duplicate ITOS values
				}
				TPRasterData rd = sciParams.getTPRasterData()
						.orElseThrow(() -> new WizardSBGenerationException("Unable to fetch TP raster data"));
				Time t_ITOS = sciParams.getIntegrationTime().getTime();
				Time t_rect = rd.getT_rect();
				// After adding one raster, the ITOS is adjusted to a multiple of the raster time,
				// so the stored value stays a whole number of rasters.
				Time t_ITOS_new = ((Time) t_ITOS.plus(t_rect)).adjustToIntegerMultipleOf(t_rect);
				sciParams.setIntegrationTime(IntTimeSource.createIntTimeSource(t_ITOS_new.getSecs(), IntTimeSource.UNIT_S));
				processedSciPrms.add(sciParams);
			}
		}
	}

	private static boolean isScalingITOSPermissible(List<Target> allScienceTargets, Time totalTPTOSForAllTargets) {
		if (totalTPTOSForAllTargets == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: totalTPTOSForAllTargets");
		} else if (allScienceTargets == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: allScienceTargets");
		} else if (allScienceTargets.size() < 1) {
			throw new IllegalArgumentException("Illegal argument: allScienceTargets.size() (" + allScienceTargets.size() + ") " +
					"did not pass the test: allScienceTargets.size() < 1");
		}
		double scaledTotalITOS = 0d;
		for (Target t : allScienceTargets) {
			ScienceParameters processedSciParam = t.getFirstScienceParameters()
					.orElseThrow(() -> new WizardSBGenerationException("No science parameters found when expected"));
			TPRasterData rd = processedSciParam.getTPRasterData()
					.orElseThrow(() -> new WizardSBGenerationException("No TP raster data found for science parameters"));
			Time t_rect = rd.getT_rect();
			// Each target adds its current ITOS plus one raster, so the sum is the total after one
			// more scaling round. A ScienceParameters shared by several targets is counted once
			// per target here, even though the scaling round extends it only once.
			scaledTotalITOS += processedSciParam.getIntegrationTime().getSecs() + t_rect.getSecs();
		}
		// The check is inclusive, so a round whose result exactly reaches the maximum TOS per TP
		// SB is still allowed.
		boolean isScalingPermissible = scaledTotalITOS <= tpMaxTOSPerSB_s;
		Log.logger(TotalPowerSBScienceTargetDistributor.class).fine("isScalingPermissible: " + isScalingPermissible + " scaledTotalITOS: " + scaledTotalITOS + " tpMaxTOSPerSBSecs " + tpMaxTOSPerSB_s); 
		return isScalingPermissible;
	}
}
