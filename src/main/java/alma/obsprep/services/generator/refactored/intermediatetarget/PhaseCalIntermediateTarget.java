/*
 * Builds the phase calibrator part of scheduling block generation on top of a standard calibrator
 * intermediate target, and optionally adds a check source next to it. The constructor passes the
 * PHASE obs type and the SCIENCE observing group to the superclass and sets target priority 2. It
 * then overwrites subscan and integration times on the phase calibrator parameters for
 * long-baseline, high-band and solar cases, and adds a check source for every schema except the
 * two spectral scan ones. For spectral scans, the overridden hook builds one target per tuning, or
 * for a single chosen tuning, and adds any check source per tuning. Check sources are appended to
 * the shared targets and orderedTargets lists. The integration-time methods give 7-m times by
 * receiver band and throw for total power.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.obsparams.ScienceGoalObservingParametersFactory;
import alma.obsprep.services.generator.refactored.sbbuilder.AngularResolutionLimitsExpertFactory;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class PhaseCalIntermediateTarget extends StandardCalIntermediateTarget implements IntegrationTimeResolverInterface {

    /**
     * Receiver bands 8, 9 and 10. Membership drives the check source decision, the check source
     * cycle time and the longer phase calibrator subscans.
     */
    public static final Collection<ReceiverBand> HIGHBANDS = ImmutableList.of(ReceiverBand.getReceiverBand(8), ReceiverBand.getReceiverBand(9), ReceiverBand.getReceiverBand(10));
    /** The angular resolution below which a check source should be inserted */
    private static final double CHECKSOURCE_AR_THRESHOLD_ARCSEC = 0.25;

    /**
     * If we are dealing with spectral scans, then create additional targets dedicated
     * for those spectral scans. Failures to derive the tunings are logged.
     * @param obsParams the target with its intent
     * @param ssp input spectral setup
     * @param requestedArray 7-m / 12-m etc
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent obsParams, SpectralSetupParameters ssp, RequestedArray requestedArray) {
        // The schema comes from sbContext, not from the schema passed to the constructor, so the
        // two must agree for the branches below to match.
        EnumSet<SBGeneratorTemplate.SBGenerationSchema> schema = sbContext.getSchemaToUseForSBGeneration();
        try {
            // Tunings are read before either branch, so a tuning failure is caught below and only
            // logged. Targets already added for earlier tunings in the loop stay in place.
            final SpectralScan.SpectralScanTunings spectralScanTunings = ssp.getSpectralScan().getTunings();
            if (schema.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN)) {
                // Each tuning gets its own SCIENCE observing group. With three tunings, group
                // indices are requested for 1, 2 and 3 in tuning order.
                Integer targetIndex = 1; // the index of this target
                for (List<Double> tuning : spectralScanTunings.getTunings()) {
                    final SpectralSetupParameters sspForTuning = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, tuning);
                    sspsDerivedFromSpectralScanTuning.add(sspForTuning);
                    final Integer obsGroupId = getObservingGroupManager().getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, targetIndex);
                    final Target target = TargetCreator.createTarget(obsParams, sspForTuning, obsGroupId, sbContext);

                    // createCheckSource looks in targets for a phase calibrator in obsGroupId to
                    // copy parameters from. If none matches, the check source is still added, but
                    // without those parameters.
                    completeTargetConstruction(target, sspForTuning, requestedArray);
                    if (isCheckSourceNeeded(sspForTuning, requestedArray, sbContext)) {
                        createCheckSource(obsParams,sspForTuning, requestedArray, obsGroupId, sbContext);
                    }
                    targetIndex++;
                }
            } else if (schema.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN_MULTIPLE_SB)) {
                // One SB is generated per tuning, so the context must give a zero-based index into
                // the tuning list. An index past the end makes get throw instead of being logged.
                final Integer tuningIndex = sbContext.getSpectralScanTuningIndex();
                assert tuningIndex != null : "The tuning index for which we should generate an SB should be specified";
                final List<Double> tuning = spectralScanTunings.getTunings().get(tuningIndex);
                final SpectralSetupParameters sspForTuning = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, tuning);
                sspsDerivedFromSpectralScanTuning.add(sspForTuning);
                // Only one tuning lives in this SB, so it always uses SCIENCE observing group 1.
                final Integer obsGroupId = getObservingGroupManager().getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, 1);
                final Target target = TargetCreator.createTarget(obsParams, sspForTuning, obsGroupId, sbContext);

                completeTargetConstruction(target, sspForTuning, requestedArray);
                if (isCheckSourceNeeded(sspForTuning, requestedArray, sbContext)) {
                    createCheckSource(obsParams,sspForTuning, requestedArray, obsGroupId, sbContext);
                }

            } else {
                // This RuntimeException is not one of the caught exception types, so it reaches
                // the caller.
                throw new RuntimeException("Unexpected spectral scan generation mode detected " + schema);
            }
        } catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException | UnableToFindSolutionException ssse) {
            Log.logger(this).log(Level.WARNING, "Failed to add spectral scan tunings ", ssse);
        }
    }

    /**
     * The sbType argument is not used. This overload only forwards to the constructor below.
     */
    public PhaseCalIntermediateTarget(TargetWithIntent obsParams, SpectralSetupParameters ssp,
            final RequestedArray requestedArray,ObservingGroupManager obsgrpMgr, Integer tgtIndex,EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemaToUseForSBGeneration,
                                      SBGeneratorTemplate.SchedBlockType sbType,
                                      SBGenerationContext sbContext) {
        this(obsParams, ssp, requestedArray, obsgrpMgr, tgtIndex, schemaToUseForSBGeneration, sbContext);
    }
    
    public PhaseCalIntermediateTarget(TargetWithIntent obsParams, SpectralSetupParameters ssp,
            final RequestedArray requestedArray, ObservingGroupManager obsgrpMgr, Integer tgtIndex, EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemaToUseForSBGeneration, SBGenerationContext sbContext) {
        // The superclass is given the PHASE obs type and the SCIENCE observing group type, and
        // builds the initial targets that the steps below adjust.
        super(obsParams, ssp, requestedArray, ObsType.PHASE, obsgrpMgr,tgtIndex,
              ObservingGroupManager.ObservingGroupType.SCIENCE, schemaToUseForSBGeneration, sbContext);                              
        setTargetPriority(2);

        // Reduce size of subscan for long baseline phase calibrators
        final boolean is12M = sbContext.getArray().equals(RequestedArray.TWELVE_M);
        boolean isLB =  sbContext.getConfiguration()!=null && sbContext.getConfiguration().isLongBaselineConfiguration();
        if (is12M && isLB)
            getTargets().stream().filter( t -> obsParams.getObsType().equals(ObsType.PHASE)).forEach( t -> {
                final PhaseCalParameters[] phaseCalParameters = t.getPhaseCalParametersList();
                for (PhaseCalParameters ph: phaseCalParameters)
                    ph.setSubScanDuration(Time.createTimeSec(18.144));
            });
        
        // Computed once for the high-frequency adjustment below. createCheckSource and
        // isCheckSourceNeeded check the band again on their own.
        final boolean isHighBand = HIGHBANDS.contains(ssp.getReceiverBand());
        
        // Adjust subscan and integration time for high frequency phase calibrators
        if ((sbContext.getArray().equals(RequestedArray.TWELVE_M) || sbContext.getArray().equals(RequestedArray.SEVEN_M)) 
                && !isLB && isHighBand ) {
            // Runs only for non-long-baseline 12-m or 7-m at bands 8 to 10, so a long-baseline
            // high-band 12-m calibrator keeps the 18.144 s subscan. These calibrators get a 60.48
            // s subscan and a 60 s integration.
            getTargets().stream().filter(t -> obsParams.getObsType().equals(ObsType.PHASE)).forEach(t -> {
                for (PhaseCalParameters calParams: t.getPhaseCalParametersList()) {
                    calParams.setSubScanDuration(Time.createTimeSec(60.48));
                    calParams.setDefaultIntegrationTime(Time.createTimeSec(60));
                 }
            });
        }
        
        // Solar 12-m SBs use the same longer subscans
        if (sbContext.isSolar() && (sbContext.isTM1SB() || sbContext.isTM2SB()))
            getTargets().stream().filter( t -> obsParams.getObsType().equals(ObsType.PHASE)).forEach( t -> {
                // Applied after the earlier adjustments, so it overrides them. A solar TM1 SB in a
                // long-baseline configuration first gets 18.144 s, then ends with a 60.48 s
                // subscan and 60 s integration.
                final PhaseCalParameters[] phaseCalParameters = t.getPhaseCalParametersList();
                for (PhaseCalParameters ph: phaseCalParameters) {
                    ph.setSubScanDuration(Time.createTimeSec(60.48));
                    ph.setDefaultIntegrationTime(Time.createTimeSec(60));
                }
            });
        
        // Spectral scans get their check sources per tuning, so only the other schemas are handled here
        if (!schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN) &&
                !schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN_MULTIPLE_SB) &&
                    isCheckSourceNeeded(ssp, requestedArray, sbContext)) {


            // isCheckSourceNeeded is evaluated last in the condition above, so the expert analysis
            // is skipped for spectral scans. MULTIPLE_TUNING uses the group for tgtIndex,
            // STANDARD_CYCLE1 always uses group 1, and any other schema fails construction.
            if (schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.MULTIPLE_TUNING)) {
                final Integer obsGroupIndex = obsgrpMgr.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, tgtIndex);
                createCheckSource(obsParams, ssp, requestedArray, obsGroupIndex, sbContext);
            } else if (schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.STANDARD_CYCLE1)) {
                final Integer obsGroupIndex = obsgrpMgr.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, 1);
                createCheckSource(obsParams, ssp, requestedArray, obsGroupIndex, sbContext);
            } else {
                throw new RuntimeException("Unknown SB generation schema type detected " + schemaToUseForSBGeneration);
            }
        }
    }



    /**
     *  Creates a check source target containing a query source for the check source, a
     *  spectral spec derived from the spectral setup, and parameters taken from the phase calibrator.
     */
    private void createCheckSource( TargetWithIntent obsParams, SpectralSetupParameters ssp, RequestedArray requestedArray, Integer obsGroupIndex, SBGenerationContext sbContext) {
        // The check source is searched for within a 20 degree radius of the centre set below.
        final QuerySource checkQuerySource = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_CHECKSOURCE);
        checkQuerySource.setSearchRadius(Angle.createAngle(20, Angle.UNIT_DEG));
    //  Get the centre direction from query or calibration target
        if (obsParams instanceof QuerySource) {
            // The centre comes from obsParams when it is a query or a calibration target. For any
            // other kind of obsParams no query centre is set here.
            final QuerySource obsParamQuerySrc = (QuerySource)obsParams;
            checkQuerySource.setQueryCenter(obsParamQuerySrc.getQueryCenter().deepCopy());
        } else if (obsParams instanceof CalibrationTargetParameters) {
            final CalibrationTargetParameters calParamsSrc = (CalibrationTargetParameters)obsParams;
            checkQuerySource.setQueryCenter(calParamsSrc.getSourceCoordinates().deepCopy());
        }
        
        // The target is assigned to the given observing group, which is the same index used below
        // to find the matching phase calibrator.
        final Target checkSourceTarget = TargetCreator.createTarget(checkQuerySource, ssp, obsGroupIndex, sbContext);
        checkSourceTarget.getFieldSource().setName("Check source");
        
        // The check source uses a science spectral spec derived from the spectral setup
        final SpectralSpecFactory specFactory = new SpectralSpecFactory(sbContext);
        // Replaces whatever spectral spec TargetCreator set with a SCIENCE spec built from the
        // setup and its source velocity.
        final SpectralSpec checkSourceSpectralSpec = specFactory.getSpectralSpec(ssp, ssp.getSourceVelocity(), ObsType.SCIENCE);
        checkSourceTarget.setSpectralSpec(checkSourceSpectralSpec);
    //  Find the first phase calibrator target of the given observing group
        for (Target t: targets) {
            // The intended observing groups are put in a set so the group check below is a single
            // membership test.
            final Set<Integer> obsGroups = new HashSet<>(Arrays.asList(t.getIntendedObservingGroupList())); 
            if (t.hasPhaseCalParameters() && obsGroups.contains(obsGroupIndex)) {
                // Only the first phase calibrator parameter set of the matching target is copied
                // from.
                final PhaseCalParameters phaseCalParameters = t.getPhaseCalParametersList()[0];
            //  Apply parameters from the phase calibrator to the check source
                final CheckSourceCalParameters[] checkSourceCal = checkSourceTarget.getCheckSourceCalParametersList();
                for (CheckSourceCalParameters csp: checkSourceCal) {
                    csp.setName("Check source parameters");
                    csp.setDataOrigin(phaseCalParameters.getDataOrigin());
                    // The factory is built per check source parameter set from the goal, the check
                    // source spectral spec and the requested array. The default subscan is 60 s
                    // aligned by the factory and is overridden below for long baselines.
                    final ScienceGoalObservingParametersFactory paramsFactory = new ScienceGoalObservingParametersFactory(sbContext.getGoal(),checkSourceSpectralSpec, obsParams, requestedArray, sbContext);
                    csp.setSubScanDuration(paramsFactory.getAlignedSubscanDuration(60));
 
                	if(HIGHBANDS.contains(ssp.getReceiverBand())) {
                        // For high bands the cycle time is twice the phase calibrator cycle plus 7
                        // s plus its subscan. A 600 s cycle with an 18.144 s subscan gives (600 +
                        // 7 + 18.144) * 2 = 1250.288 s.
                        final Time phaseDuration = (Time) (( (Time)phaseCalParameters.getCycleTime().plus(Time.createTimeSec(7.0))).plus(phaseCalParameters.getSubScanDuration())).multiply(2.0);
                        csp.setCycleTime(phaseDuration);
                    }                   

                    if(sbContext.getConfiguration()!=null && sbContext.getConfiguration().isLongBaselineConfiguration()) {
                    	final int tm = sbContext.getConfiguration().getNumber();
                    	final ScienceGoal goal = sbContext.getGoal();
                    	// Only configuration number 7 at a high band without Walsh switching gets
                    	// a 36.288 s subscan and 36 s integration. Every other long-baseline case
                    	// gets 18.144 s and 18 s.
                    	boolean useLargerSubScanDuration =
                    			tm == 7 
                    			&& HIGHBANDS.contains(ssp.getReceiverBand())
                    			&& !goal.getSpectralSetupParameters().isWalshSwitching();
                            Time integrationTime = Time.createTimeSec(useLargerSubScanDuration ? 36.0 : 18.0);                    	
                        csp.setSubScanDuration(paramsFactory.getAlignedSubscanDuration(
                	                useLargerSubScanDuration ? 36.288 : 18.144 ));
                        csp.setDefaultIntegrationTime(integrationTime);
                    }            
                }
                // For TM1 SBs the most extended TM1 configuration to be scheduled decides;
                // otherwise the context configuration does. Lookup failures become
                // WizardSBGenerationException carrying only the original message.
                Configuration config = null;
    			                
            //  For 12-m TM1 SBs the most extended configuration to be scheduled decides
                if(sbContext.isTM1SB()){
                	try {
                		config = Configuration.getConfigurationsToBeScheduled(sbContext.getGoal())
                				.getMostExtendedTM1Configuration();
                	} catch (Configuration.UnableToDetermineConfigurationException | InvalidObsProgramParametersException e) {
                		throw new WizardSBGenerationException("Unable to determine most extended 12-m configuration for setup: " + e.getMessage());
                	}
                } else {
                	config = sbContext.getConfiguration();
                }
            assert config != null;
            // A null configuration is treated as not long baseline when assertions are off.
            final boolean isLongBaselineConfig = (config!=null) && config.isLongBaselineConfiguration();
            final boolean useHighBand = HIGHBANDS.contains(ssp.getReceiverBand());
            if (isLongBaselineConfig || useHighBand)
            {
                // For long-baseline or high-band setups the check source gets a deep-copied field
                // source renamed "Check". Otherwise it is given the phase calibrator's field
                // source object as returned.
                final FieldSource fs = t.getFieldSource().deepCopy();
                fs.setName("Check");
                checkSourceTarget.setFieldSource(fs);
            }
            else
            	checkSourceTarget.setFieldSource(t.getFieldSource());
            
            // Stops at the first phase calibrator in the group, so later matching targets never
            // affect the check source.
            break;
            }
        }
    //  Keep the check source so it can be packed into the SBs later
       targets.add(checkSourceTarget);
       // The check source is also wrapped in an OrderedTarget and appended, whether or not a phase
       // calibrator was matched above.
       final OrderedTarget checkSourceOrderedTarget = OrderedTarget.createOrderedTarget();
       checkSourceOrderedTarget.setTarget(checkSourceTarget);   
       orderedTargets.add(checkSourceOrderedTarget);
    }

    /**
     * Establish whether a check source is needed or not.
     * Never for total power or VLBI; always for high band receivers and narrow bandwidth science goals;
     * otherwise only for 12-m SBs whose min or max acceptable angular resolution is below the threshold.
     * @param ssp the spectral setup
     * @param requestedArray the requested array
     * @param sbContext the SB generation context
     * @return true if a check source should be added
     */
    boolean isCheckSourceNeeded(final SpectralSetupParameters ssp, final RequestedArray requestedArray, final SBGenerationContext sbContext) {
    	// no checksource for total power
        if (RequestedArray.TP.equals(requestedArray)) {
            // Total power and VLBI are ruled out before the band checks, so even a high-band total
            // power setup gets no check source.
            return false;
        }
        if (sbContext.isVLBI()) {
            return false;
        }
    	// Add check source to all observations with high band receivers
    	if (HIGHBANDS.contains(ssp.getReceiverBand())) {
    		// Any receiver band from 8 to 10 on 7-m or 12-m is enough.
    		return true;
    	}
    	// Add check source to all narrow bandwidth science goals
    	if (SingleFieldScienceGoalModel.isNarrowBWScienceGoal(sbContext.getGoal())) {
    		// Narrow-bandwidth goals get one on 7-m or 12-m, before the array check below.
    		return true;
    	}
    	// A 7-m setup that is neither high band nor narrow bandwidth gets no check source. Only
    	// 12-m continues to the resolution test.
    	if (RequestedArray.SEVEN_M.equals(requestedArray)) return false;
        assert RequestedArray.TWELVE_M.equals(requestedArray);
    //  Run through the expert analyser to get the min/max acceptable angular resolution as known by that module
         final SBGeneratorTemplate.SchedBlockType sbType = sbContext.getSBType();
         // The angular resolution expert is chosen by SB type, which must be one of the two 12-m
         // configuration types.
         assert(EnumSet.of(SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION, SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION).contains(sbType)) 
                 : "Should only be 12-m SBs at this point";
                 // A throwaway SB carries the context. The expert writes its resolution limits
                 // into this SB's scheduling constraints, passed as one group holding this single
                 // SB.
                 final SchedBlock temporarySB = SchedBlock.createSchedBlock();
                 temporarySB.setSbGenerationContext(sbContext);
                 AngularResolutionLimitsExpertFactory.getARLimitsExpert(sbType)
                         .setARLimitsInSBConstraints(sbContext.getGoal(), ImmutableList.of(ImmutableList.of(temporarySB)));
                 final SchedulingConstraints constraintsFromExpert = temporarySB.getSchedulingConstraints();
                 // True if either limit is below 0.25 arcsec. A minimum of 0.1 with a maximum of
                 // 0.3 gives true, because the minimum alone is enough.
                 return (constraintsFromExpert.getMinAcceptableAngResolution().getArcsec() < CHECKSOURCE_AR_THRESHOLD_ARCSEC) 
                         || (constraintsFromExpert.getMaxAcceptableAngResolution().getArcsec() < CHECKSOURCE_AR_THRESHOLD_ARCSEC);
       }

	@Override
	public Time getTPFDMIntegrationTimes(final SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException {
		// Total power FDM always throws, so callers must handle
		// IntegrationTimeUndeterminedException.
		throw new IntegrationTimeUndeterminedException("TP FDM calibration times are as yet unknown");		
	}
	
	@Override
    public Time get7mFDMIntegrationTimes(final SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException {
		// Stays null for any band or window not matched below, which leads to the exception at the
		// end.
		Time integrationTime = null;
		if(ssp ==null || ssp.getReceiverBand()==null)
			throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
		
		// Bands 3, 4 and 6 give 1 min and bands 8 and 9 give 2 min. Bands 5 and 7 depend on the
		// atmospheric window of the representative frequency, and any other band number, such as
		// 10, leaves the time unset.
		switch (ssp.getReceiverBand().getNumber()) {
			case 3: case 4: case 6:
				integrationTime = Time.createTime(1,Time.UNIT_MIN);
				break;
			case 8: case 9:
				integrationTime = Time.createTime(2,Time.UNIT_MIN);
				break;
			case 5:
				AtmosphericWindow atmwind = null;
				try {
					// Only the 175 GHz window is a candidate. A frequency in it gives 2 min, and
					// when no window is found the time is 1 min.
					atmwind = AtmosphericWindow.determineAtmosphericWindow(ssp.getRepresentativeFrequency(), 
							EnumSet.of(AtmosphericWindow.GHZ175));
					if(atmwind.equals(AtmosphericWindow.GHZ175))
						integrationTime = Time.createTime(2,Time.UNIT_MIN);
				} catch (AtmosphericWindowNotFoundException e) {
					integrationTime = Time.createTime(1,Time.UNIT_MIN);
				}

				break;
			case 7:
				atmwind = null;
				try {
					// Either candidate window gives 2 min, and a frequency outside both gives 1
					// min.
					atmwind = AtmosphericWindow.determineAtmosphericWindow(ssp.getRepresentativeFrequency(), 
							EnumSet.of(AtmosphericWindow.GHZ321, AtmosphericWindow.GHZ365));
					switch (atmwind) {
						case GHZ321:
							integrationTime = Time.createTime(2,Time.UNIT_MIN);
							break;
						case GHZ365:
							integrationTime = Time.createTime(2,Time.UNIT_MIN);
							break;
						default:
							// This exception is not caught by the
							// AtmosphericWindowNotFoundException handler below.
							throw new RuntimeException("Unknown atmospheric window detected " + atmwind);
					}
			
				} catch (AtmosphericWindowNotFoundException e) {
					integrationTime = Time.createTime(1,Time.UNIT_MIN);
				}
				break;
		}
		
		// Reached for unmatched band numbers, or for band 5 when the window found is not GHZ175.
		if(integrationTime==null)
			throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 7m FDM and receiver band "+ssp.getReceiverBand().getNumber());
		
		return integrationTime;
	}

	@Override
	public Time getTPTDMIntegrationTimes(final SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException {
		throw new IntegrationTimeUndeterminedException("TP calibration times are as yet undetermined");
	}

	@Override
    public Time get7mTDMIntegrationTimes(final SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException {
		// 7-m TDM uses exactly the same band and window rules as 7-m FDM.
		return get7mFDMIntegrationTimes(ssp);
	}
	
}
