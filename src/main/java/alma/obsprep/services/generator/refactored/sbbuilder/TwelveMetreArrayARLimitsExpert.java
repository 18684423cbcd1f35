/*
 * Computes and writes the minimum and maximum acceptable angular resolution into the scheduling
 * constraints of 12-m extended and compact scheduling blocks. setARLimitsInSBConstraints is the
 * only public entry point, and it runs its steps in a fixed order over every SB. First it writes a
 * baseline range into each extended or compact SB. Then, depending on the science goal's angular
 * resolution mode, it runs up to three later passes, and each pass overwrites or widens what the
 * earlier ones wrote. The SchedulingConstraints of each SB are the shared state, changed in place,
 * and nothing is returned.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.obsprep.ot.models.sciencegoals.AngularResolutionMode;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationHelper;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.MatchedConfiguration;
import alma.obsprep.services.experts.ScienceGoalConfigurations;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;
import alma.obsprep.util.AngleRange;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Optional;

/**
 * The TwelveMetreArrayARLimitsExpert supports the calculation and setting of the angular resolution limits in the SB constraints for 
 * 12 metre scheduling blocks. 
 *
 */
public abstract class TwelveMetreArrayARLimitsExpert implements AngularResolutionLimitsExpertInterface {

    /**
     * Widens the SB's resolution range so that it reaches the configuration whose achievable
     * resolution range lies nearest to it. It runs only in Single or Range mode, and on any lookup
     * failure it returns without touching the constraints. Extended SBs take each set's TM1
     * configuration and other SBs take its TM2 configuration. Sets that lack that configuration
     * are skipped.
     */
    private void ensureNearestConfigurationARIsIncludedInSBConstraintsARRange(ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled, SchedBlock sb) {
        if(sb == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
        }
        if(configurationsToBeScheduled == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: configurationsToBeScheduled");
        }
        
        ScienceGoal scienceGoal = sb.getSbGenerationContext().getGoal();
        if (!EnumSet.of(AngularResolutionMode.Single, AngularResolutionMode.Range).contains(scienceGoal.getPerformanceParameters().getAngularResolutionMode())) {
            return;
        }

        Frequency representativeFrequencyInSky = scienceGoal.getRepresentativeFrequencyInSky();
        SchedulingConstraints schedulingConstraints = sb.getSchedulingConstraints();
        
        // Snapshot of the limits already stored in the SB, which the earlier passes in
        // setARLimitsInSBConstraints have written; each configuration range is measured against
        // it.
        AngleRange sbRange = AngleRange.wholeRange(schedulingConstraints.getMinAcceptableAngResolution(), schedulingConstraints.getMaxAcceptableAngResolution());
        Optional<Angle> bestDistance = Optional.empty();
        VupRange bestAngleRange = null;
        for(ConfigurationSet configSet : configurationsToBeScheduled) {
            Optional<Configuration> configurationToConsider = sb.is12mExtendedArraySB() ? configSet.getTM1Configuration() : configSet.getTM2Configuration();
            if (configurationToConsider.isPresent()) {
                Configuration currentConfiguration = configurationToConsider.get();
                AngleRange resolutionRange = null;
                
                // Calculate the finest and coarsest resolution for all cluster sizes
                Angle finestResolution = null;
                Angle coarsestResolution = null;
                // Both ends are asked for so that each configuration is treated as a span from its
                // finest to its coarsest resolution over all cluster sizes, not as a single value.
                try {
                    finestResolution = currentConfiguration.getAchievableAngularResolutionForClusters(scienceGoal,
                            SfiControlParameterModel.RequestAngularResolutionEnum.FINEST,
                            representativeFrequencyInSky,
                            RequestedArray.TWELVE_M);
                    coarsestResolution = currentConfiguration.getAchievableAngularResolutionForClusters(scienceGoal,
                            SfiControlParameterModel.RequestAngularResolutionEnum.COARSEST,
                            representativeFrequencyInSky,
                            RequestedArray.TWELVE_M);
                } catch (InvalidObsProgramParametersException | InvalidConfigurationParametersException exception) {
                    String message = "Unable to determine ARs for configuration " + exception.getMessage();
                    Log.logger(TwelveMetreSBGenerator.class).warning(message);
                    // A failure on any configuration ends the whole method, so no partial
                    // adjustment is written even if earlier configurations were already ranked.
                    return;
                }
                
                assert finestResolution != null && coarsestResolution != null;
                
                resolutionRange = AngleRange.wholeRange(finestResolution, coarsestResolution);
                // If separation gives no value for any configuration, the method leaves the SB
                // constraints exactly as they were, whatever was found for the other sets.
                Optional<Angle> distance = resolutionRange.separation(sbRange);
                if (!distance.isPresent()) {
                    return;
                }
                // Keeps the configuration with the strictly smallest separation; on a tie the
                // first one met in iteration order stays.
                if (!bestDistance.isPresent() || distance.get().isLessThan(bestDistance.get())) {
                    bestDistance = Optional.of(distance.get());
                    bestAngleRange = AngleRange.createRange(finestResolution, coarsestResolution);
                }
            }
        }
        
        // bestDistance and bestAngleRange are always set together, so bestAngleRange is non-null
        // inside this block.
        if (bestDistance.isPresent()) {
            Angle bestValue = (Angle) bestAngleRange.min();
            // If the SB range lies entirely below the nearest configuration, the maximum is raised
            // to that configuration's finest value plus 5%: finest 0.40 arcsec gives a new max of
            // 0.42. Otherwise the minimum is lowered to the configuration's coarsest value minus
            // 5%: coarsest 1.00 arcsec gives a new min of 0.95.
            if (sbRange.max().isLessThan(bestValue)) {
                sbRange.setMax(bestValue.plus(bestValue.multiply(0.05)));
            } else {
                bestValue = (Angle) bestAngleRange.max();
                sbRange.setMin(bestValue.minus(bestValue.multiply(0.05)));
            }
            // sbRange is a working copy, so the new limits only reach the SB through these two
            // setters.
            schedulingConstraints.setMinAcceptableAngResolution(sbRange.min());
            schedulingConstraints.setMaxAcceptableAngResolution(sbRange.max());
        }
    }

    /**
     * Used only in Range mode and only for extended-array SBs. Where the scheduled TM1
     * configurations reach the array's most compact or most extended configuration, it replaces
     * the matching limit with one taken from the science goal's desired and acceptable
     * resolutions. An empty configuration set throws. Failing to find the scheduled extremes logs
     * a warning and leaves the constraints unchanged.
     */
    private void setARLimitsForScheduledMaxMinConfigurations(ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled, SchedBlock sb, ScienceGoal  scienceGoal) {
        assert sb != null;
        assert scienceGoal != null;
        assert configurationsToBeScheduled != null;
        
        if(sb.is12mExtendedArraySB() == false) {
            return;
        }
        if(configurationsToBeScheduled.isEmpty()) {
            throw new WizardSBGenerationException("Illegal argument: configurationsToBeScheduled.isEmpty() (" + configurationsToBeScheduled.isEmpty() + ") " + "did not pass the test: configurationsToBeScheduled.isEmpty() test");
        }
        
        // These are the array-wide extremes. Comparing them with the scheduled extremes below
        // tells whether the scheduled set reaches either end of the 12-m array.
        Configuration availableMaxConfiguration = Configuration.getMostExtendedConfiguration(RequestedArray.TWELVE_M);
        Configuration availableMinConfiguration = null;
        Configuration scheduledMinConfiguration = null;
        Configuration scheduledMaxConfiguration = null;
        try {
            availableMinConfiguration = Configuration.getMostCompactConfiguration(RequestedArray.TWELVE_M);
        } catch (Configuration.UnableToDetermineConfigurationException exception) {
            throw new WizardSBGenerationException("Unable to determine most compact 12-m configuration: " + exception.getMessage());
        }
          
        try {
            scheduledMaxConfiguration = configurationsToBeScheduled.getMostExtendedTM1Configuration();
            scheduledMinConfiguration = configurationsToBeScheduled.getMostCompactTM1Configuration();
        } catch (Configuration.UnableToDetermineConfigurationException exception) {
            Log.logger(TwelveMetreSBGenerator.class).warning(exception.getMessage());
            return;
        }
        
        assert scheduledMaxConfiguration != null;
        assert scheduledMinConfiguration != null;
        
        SchedulingConstraints schedulingConstraints = sb.getSchedulingConstraints();
        
        // Scheduling the most compact configuration sets the max to 1.05 times the larger of
        // desired and acceptable: desired 0.5 and acceptable 0.8 arcsec give a max of 0.84.
        if (availableMinConfiguration.equals(scheduledMinConfiguration)) {
            Angle desiredAngResolution = scienceGoal.getPerformanceParameters().getDesiredAngularResolution();
            Angle acceptableAngResolution = scienceGoal.getPerformanceParameters().getAcceptableAngularResolution();
            Angle maxAngResolution = (Angle) Angle.max(desiredAngResolution, acceptableAngResolution);
            schedulingConstraints.setMaxAcceptableAngResolution(Angle.createAngleArcsec(maxAngResolution.getArcsec()).multiply(1.05));
        }
        
        // Scheduling the most extended configuration sets the min to 0.95 times the smaller of the
        // two: desired 0.5 and acceptable 0.8 give a min of 0.475. Both branches can fire when one
        // set spans the whole array.
        if (availableMaxConfiguration.equals(scheduledMaxConfiguration)) {
            Angle desiredAngResolution = scienceGoal.getPerformanceParameters().getDesiredAngularResolution();
            Angle acceptableAngResolution = scienceGoal.getPerformanceParameters().getAcceptableAngularResolution();
            Angle minAngResolution = (Angle) Angle.min(desiredAngResolution, acceptableAngResolution);
            schedulingConstraints.setMinAcceptableAngResolution(Angle.createAngleArcsec(minAngResolution.getArcsec()).multiply(0.95));
        }
        
        // Replacing only one limit can leave min above max, for example a new max of 0.84 against
        // an older min of 1.0, so the two are swapped. Both values are copied before either setter
        // runs, so the second read still sees the original value.
        if (schedulingConstraints.getMinAcceptableAngResolution().isGreaterThan(schedulingConstraints.getMaxAcceptableAngResolution())) {
            Angle temp = schedulingConstraints.getMinAcceptableAngResolution().deepCopy();
            Angle temp2 = schedulingConstraints.getMaxAcceptableAngResolution().deepCopy();
            schedulingConstraints.setMaxAcceptableAngResolution(temp);
            schedulingConstraints.setMinAcceptableAngResolution(temp2);
        }
    }

	/**
	 * This method is responsible for calculating min and max angular resolution
	 * values in SchedulingConstraints. The method
	 * is divided into subtasks according to the current AR mode.
	 * 
	 * 
	 * @param scienceGoalWithSpatiallyAdjacentSources
	 *            - science goal object for which calculations are performed
	 * @param tmSbs
	 *            - Scheduling block group - Value will be set in place.
	 */
    @Override
	public void setARLimitsInSBConstraints(ScienceGoal scienceGoalWithSpatiallyAdjacentSources,
			Collection<Collection<SchedBlock>> tmSbs) {	
		// The baseline must come first, because every later pass reads or overwrites the limits it
		// writes. A mode outside Any, Single and Range ends with only these baseline limits.
		setBaselineARRangeInTMSBs(scienceGoalWithSpatiallyAdjacentSources, tmSbs);
		ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled = null;
		try {
			// Computed once and shared by all SBs and passes. A failure is logged at info level
			// and rethrown as a WizardSBGenerationException, so no SB passes the baseline step.
			configurationsToBeScheduled = Configuration.getConfigurationsToBeScheduled(scienceGoalWithSpatiallyAdjacentSources);
		} catch (InvalidObsProgramParametersException exception) {
            String message = "Unable to determine configurations : " + exception.getMessage();
            Log.logger(ScienceGoalSchedBlockGenerator.class).info(message);
			throw new WizardSBGenerationException(message);
		}
		assert configurationsToBeScheduled != null;
		
		AngularResolutionMode ARMode = scienceGoalWithSpatiallyAdjacentSources.getPerformanceParameters().getAngularResolutionMode();
        // Any and Range replace the baseline per array: extended SBs take the TM1 rules and
        // compact SBs take the TM2 rules. An SB that is neither keeps its baseline in this pass.
        if (EnumSet.of(AngularResolutionMode.Any, AngularResolutionMode.Range).contains(ARMode)){
            for(Collection<SchedBlock> sbGroups : tmSbs) {
                for (SchedBlock sb : sbGroups) {
                    if (sb.is12mExtendedArraySB()) {
                		setTM1AngularResolutionInSBConstraints(configurationsToBeScheduled, sb, scienceGoalWithSpatiallyAdjacentSources);
                    } else if(sb.is12mCompactArraySB()){ // is TM2
                        setTM2AngularResolutioninSBConstraints(configurationsToBeScheduled, sb, scienceGoalWithSpatiallyAdjacentSources);
                    }
                }
            }
		} 
		// Single and Range then widen each SB toward its nearest configuration. This pass visits
		// every SB, including those that are neither extended nor compact, and such an SB is
		// handled as TM2.
		if (EnumSet.of(AngularResolutionMode.Single, AngularResolutionMode.Range).contains(ARMode)) {
			for(Collection<SchedBlock> sbGroups : tmSbs) {
				for (SchedBlock sb : sbGroups) {
					assert configurationsToBeScheduled != null && (!configurationsToBeScheduled.isEmpty());
					ensureNearestConfigurationARIsIncludedInSBConstraintsARRange(configurationsToBeScheduled, sb);
				}
			}
			
		}
		// Range mode alone gets a final pass that uses the array-extreme rules. It can overwrite
		// limits set by both earlier passes and then restores min ≤ max.
		if (AngularResolutionMode.Range.equals(ARMode)) {
			for(Collection<SchedBlock> sbGroups : tmSbs) {
				for (SchedBlock sb : sbGroups) {
					setARLimitsForScheduledMaxMinConfigurations(configurationsToBeScheduled, sb, scienceGoalWithSpatiallyAdjacentSources);
				}
			}
		}
	}

    /**
     * Set the AR range from the calculated resolution range for all 12m SBs.
     */
    private void setBaselineARRangeInTMSBs(ScienceGoal scienceGoalWithSpatiallyAdjacentSources,
            Collection<Collection<SchedBlock>> tmSbs) {
        
        // The range is in arcsec and goes into every extended or compact SB as-is. Any calculation
        // failure aborts the whole limits process with a WizardSBGenerationException.
        Range baselineRange = null;
        try {
            baselineRange = calcResolutionRange(scienceGoalWithSpatiallyAdjacentSources);
        } catch (InvalidObsProgramParametersException | ObsProposal.VLBIProposalDetectedException e) {
            throw new WizardSBGenerationException("Unable to calculate the resolution range");
        }
        assert baselineRange != null;
        
        for(Collection<SchedBlock> sbGroup : tmSbs) {
            for (SchedBlock sb : sbGroup) {
                if(sb.is12mExtendedArraySB() || sb.is12mCompactArraySB()) {
                    SchedulingConstraints schedulingConstraints = sb.getSchedulingConstraints();
                    schedulingConstraints.setMinAcceptableAngResolution(Angle.createAngleArcsec(baselineRange.min()));
                    schedulingConstraints.setMaxAcceptableAngResolution(Angle.createAngleArcsec(baselineRange.max()));
                }
            }
        }
    }
    
    /**
     * Set the AR limits in the scheduling constraints of the specified SB as follows:
     * <ul>
     * <li>Any mode: the finest angular resolution is 0.9 * the angular resolution of the best matched configuration, 
     * the coarsest is 2 * the angular resolution of the most compact configuration of the 12m array</li>
     * <li>Range mode: the limits are derived from the science goal acceptable and desired angular resolutions</li>
     * </ul>
     * 
     * @param scienceGoal - Ensure it is not null
     * @param sb - Ensure it is a valid object that is a 12m TM1 SB
     */
    private void setTM1AngularResolutionInSBConstraints(ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled, SchedBlock sb, ScienceGoal scienceGoal) {
        // Validation is done up front, so the mode switch below can assume a non-empty
        // configuration set and a TM1 SB.
        if(sb == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: sb");
        } 
        
        if(!sb.is12mExtendedArraySB()) {
            throw new IllegalArgumentException("Unable to set the angular resolution in the SB constraints for anything other than TM1");
        }
        if(configurationsToBeScheduled == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: configurationsToBeScheduled");
        }
        if(configurationsToBeScheduled.isEmpty()){
            throw new IllegalArgumentException("There are no configurations to be scheduled");
        }
        if(scienceGoal == null){
            throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoalWithSpatiallyAdjacentSources");
        }
           
        AngularResolutionMode ARMode = scienceGoal.getPerformanceParameters().getAngularResolutionMode();

        Configuration currentConfig = null;
        SchedulingConstraints schedulingConstraints = sb.getSchedulingConstraints();;
        PerformanceParameters ps = scienceGoal.getPerformanceParameters();
        UserAngle maxResolutionAR;
        UserAngle minResolutionAR;
        // The sky-offset representative frequency is read in GHz. Both the best-match lookup and
        // the compact-configuration resolution take it as a plain double.
        double repFrequency = scienceGoal.getSpectralSetupParameters().getRepresentativeFrequencyWithSkyOffset().getContentInGHz();

        // Compared in arcsec. On equal values both expressions pick the desired resolution, so max
        // and min then hold the same value.
        maxResolutionAR = ps.getAcceptableAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC) > ps.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC) ?
                ps.getAcceptableAngularResolution() : ps.getDesiredAngularResolution();
        minResolutionAR = ps.getAcceptableAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC) < ps.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC) ?
                ps.getAcceptableAngularResolution() : ps.getDesiredAngularResolution();

        switch (ARMode) {
        // Example for Any: a best-matched FINEST configuration AR of 0.30 arcsec gives a min of
        // 0.27, and a most-compact achievable resolution of 3.0 arcsec gives a max of 6.0.
        case Any:
            double factor = 0.9;
            MatchedConfiguration matchedInfo = null;
            try {
                matchedInfo = ConfigurationHelper.
                        getBestMatchedConfiguration(repFrequency, RequestedArray.TWELVE_M, scienceGoal, configurationsToBeScheduled, Configuration.DesiredAngularResolution.FINEST, false);
            } catch (InvalidConfigurationParametersException exception) {
                throw new WizardSBGenerationException("Unable to determine angular resolution for 12-m most compact configuration");
            }
            assert matchedInfo != null;
            // The finest limit is taken only from the best match within the configurations to be
            // scheduled. The coarsest limit below comes from the whole array's most compact
            // configuration, whether or not that one is scheduled.
            schedulingConstraints.setMinAcceptableAngResolution(matchedInfo.getConfigurationAR().multiply(factor));
            
            double coarsestResolutionAR = 0;
            try {
                currentConfig = Configuration.getMostCompactConfiguration(RequestedArray.TWELVE_M);
                coarsestResolutionAR = currentConfig.getAchievableResolution(repFrequency, scienceGoal, RequestedArray.TWELVE_M);
            } catch (InvalidConfigurationParametersException | Configuration.UnableToDetermineConfigurationException exception) {
                throw new WizardSBGenerationException("Unable to determine angular resolution for 12-m most compact configuration");
            }
            schedulingConstraints.setMaxAcceptableAngResolution(Angle.createAngle(2.0 * coarsestResolutionAR, Angle.UNIT_ARCSEC));
            break;
        case Range:
            try {
                // matchedInfo is declared in the Any case, but Java gives it the scope of the
                // whole switch block, so this case can assign it again.
                matchedInfo = ConfigurationHelper.
                        getBestMatchedConfiguration(repFrequency, RequestedArray.TWELVE_M, scienceGoal, configurationsToBeScheduled, Configuration.DesiredAngularResolution.FINEST, false);
            } catch (InvalidConfigurationParametersException exception) {
                throw new WizardSBGenerationException("Unable to determine angular resolution for 12-m most compact configuration");
            }
            assert matchedInfo != null;
            // The max is the larger of 1.2 times the mean of the two goal resolutions and the
            // coarser goal resolution. Desired 0.5 and acceptable 1.0 arcsec give a mean of 0.75,
            // which times 1.2 is 0.9, so the max is 1.0.
            UserAngle coarsest = Angle.max(
                    UserAngle.createUserAngle(((minResolutionAR.plus(maxResolutionAR)).half()).multiply(1.2)),
                    maxResolutionAR).deepCopy();
            schedulingConstraints.setMaxAcceptableAngResolution(coarsest.getAngle(Angle.UNIT_ARCSEC));
            // One third below the coarsest limit. With coarsest 1.0 arcsec, delta is about 0.667,
            // and it only matters when the configuration list was truncated.
            UserAngle delta = UserAngle.createUserAngle(coarsest.divide(1.5));
            // With a truncated list, the min is the smaller of 0.9 times the matched
            // configuration's AR and delta. Without truncation it is the smaller of 0.8 times the
            // mean and the finer goal resolution: with 0.5 and 1.0 that is min(0.6, 0.5), giving
            // 0.5.
            if(configurationsToBeScheduled.isConfigurationsTruncated()) {
                schedulingConstraints.setMinAcceptableAngResolution(Angle.min(UserAngle.createUserAngle(matchedInfo.getConfigurationAR().multiply(0.9)),delta ).getAngle(Angle.UNIT_ARCSEC));
            } else {
                schedulingConstraints.setMinAcceptableAngResolution(Angle.min(UserAngle.createUserAngle(((minResolutionAR.plus(maxResolutionAR)).half().multiply(0.8))), minResolutionAR).getAngle(Angle.UNIT_ARCSEC));
            }
            break;
        case SACA:
            // SACA cannot reach this point from setARLimitsInSBConstraints, which only calls this
            // method in Any or Range mode.
            throw new RuntimeException ("Illegal angular resolution mode detected for this method");
        // Single mode leaves the baseline limits here, and only the nearest-configuration pass
        // changes them later.
        case Single:
            break;
        default:
            break;
        }
    }
    
    /**
     * This method sets the Angular resolution values for the TM-2 
     * 
     *  The algorithm for calculating these values is as follow:
     *  
     *              Min AR = 0.8 * AR of the most extended scheduled TM2 configuration
     *              Max AR = 1.2 * AR of the most compact scheduled TM2 configuration
     *              
     * 
     * @param configurationsToBeScheduled - ScienceGoalConfigurations object with calculated scheduling parameters (Not Null, Not Empty)
     * @param sb - science goal SB
     * @param scienceGoalWithSpatiallyAdjacentSources - science goal (Not Null)
     */
    private void setTM2AngularResolutioninSBConstraints(ScienceGoalConfigurations<ConfigurationSet> configurationsToBeScheduled,
            SchedBlock sb, ScienceGoal  scienceGoalWithSpatiallyAdjacentSources) {

        // The caller calls this only for compact SBs, so the type check below guards other
        // callers. An empty set throws before any configuration lookup.
        assert sb != null;
        assert scienceGoalWithSpatiallyAdjacentSources != null;
        assert configurationsToBeScheduled != null;
        
        if(!sb.is12mCompactArraySB()) {
            throw new WizardSBGenerationException("One can only set the AR SB constraints for a TM2 SB");
        }
        if(configurationsToBeScheduled.isEmpty()) {
            throw new WizardSBGenerationException("Illegal argument: configurationsToBeScheduled.isEmpty() (" + configurationsToBeScheduled.isEmpty() + ") " + "did not pass the test: configurationsToBeScheduled.isEmpty() test");
        }
        
        SchedulingConstraints schedulingConstraints = sb.getSchedulingConstraints();
        
        Angle extendedTmCompactResAR = null;
        Angle compactTmCompactResAR = null;
        try {
            // Example: a most-extended TM2 configuration reaching 1.0 arcsec and a most-compact
            // one reaching 4.0 arcsec give limits of 0.8 and 4.8.
            double currentRepFrequency = scienceGoalWithSpatiallyAdjacentSources.getSpectralSetupParameters().getRepresentativeFrequencyWithSkyOffset().getContentInGHz();
            Configuration extendedTmCompactConfig = configurationsToBeScheduled.getMostExtendedTM2Configuration();
            Configuration compactTmCompactConfig = configurationsToBeScheduled.getMostCompactTM2Configuration();
            
            assert extendedTmCompactConfig!= null;
            assert compactTmCompactConfig!= null;
            
            extendedTmCompactResAR = Angle.createAngleArcsec(extendedTmCompactConfig.getAchievableResolution(currentRepFrequency, scienceGoalWithSpatiallyAdjacentSources, RequestedArray.TWELVE_M));
            compactTmCompactResAR = Angle.createAngleArcsec(compactTmCompactConfig.getAchievableResolution(currentRepFrequency, scienceGoalWithSpatiallyAdjacentSources, RequestedArray.TWELVE_M));
            
        } catch (Configuration.UnableToDetermineConfigurationException | InvalidConfigurationParametersException exception) {
            // On failure the method logs and returns before either setter runs, so the SB keeps
            // its baseline limits.
            Log.logger(TwelveMetreSBGenerator.class).warning(exception.getMessage());
            return;
        } 
        
        assert extendedTmCompactResAR != null;
        assert compactTmCompactResAR != null;
        
        // The extended configuration gives the finer resolution, so the min comes from it and the
        // max from the compact one. This keeps min ≤ max as long as the extended AR times 0.8
        // stays below the compact AR times 1.2.
        schedulingConstraints.setMinAcceptableAngResolution(extendedTmCompactResAR.multiply(0.8));
        schedulingConstraints.setMaxAcceptableAngResolution(compactTmCompactResAR.multiply(1.2));
      
    }    
}
