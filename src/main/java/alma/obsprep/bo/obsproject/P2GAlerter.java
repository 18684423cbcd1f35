/*
 * Works out whether an ObsProject needs P2G attention and writes the flag and a reason string onto
 * that project. determineIfP2GAttentionNeeded runs a fixed sequence of private checks, and each
 * one adds its reasons to one shared EnumSet. Some checks scan the science goals of the current
 * phase. Some walk the ObsUnitSet tree under each goal with a Predicate, one generates SchedBlocks
 * to measure data rates, and others match fixed text in the ProblemListModel. De-scoped science
 * goals, and problems attached to them, are filtered out by two small helpers. Once every check
 * has run, the set is turned into the comma-separated string stored on the project.
 */
package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.obsparams.UnableToDetermineCalibrationTimeException;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.valuetypes.DataRate;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

/**
 * Determines whether an ObsProject needs the attention of P2G and records
 * the reasons on the project.
 */
public class P2GAlerter {

  /**
   * The project that every check reads and that receives the result; it is set once in the
   * constructor and is never null.
   */
  private final ObsProject obsProject;

  /**
   * Each constant carries the short label written into the project's reason string. Reasons are
   * held in an EnumSet, so the output follows this declaration order, not the order the checks run
   * in. For example, RESUBMISSION is listed first even though its check runs near the end.
   */
  public static  enum P2GAttentionReasons{
    RESUBMISSION ("Re-submission"),
    VLBI ("VLBI"),
    TOTALPOWER("TP"),
    MULTIPLETUNINGS("Multiple tunings"),
    SPECTRALSCAN("Spectral Scan"),
    FULLPOLARISATION("Full-Polarisation"),
    EXTERNALEPHEMERIS ("External ephemeris"),
    TIMECONSTRAINED ("Time-constrained"),
    HIGHFREQUENCY("High frequency"),
    NARROWAGGREGATEBW ("Narrow bandwidth"),
    LONGBASELINE ("Long-baseline"),
    SOLAR ("Solar"),
    USERDEFINEDCALIBRATIONS ("User-defined calibrations"),
    WINDOWOUTSIDEANTIALIASINGFILTER ("Baseband-edge spw(s)"),
    BANDEDGEDOPPLER("Band-edge Doppler"),
    BANDFIVE("Band 5"),
    HIGHDATARATEWARNING ("Data rate > 50 MB/s"),
    ILLEGALHIGHDATARATE ("Data rate too high (no SBs)"),
    SBGENERATIONFAILURE ("SB generation has failed"),
    B7INVALIDWITHLONGBASELINE ("No Phase Cal.");

    /**
     * The label written to the project and to the log for this reason.
     */
    private String reason;

    P2GAttentionReasons(String reason){
      this.reason = reason;
    }

    public String getReason(){
      return reason;
    }
  }


  /**
   * @param obsProject the project to check
   */
  public P2GAlerter(final ObsProject obsProject) {
      // A null project is rejected here, so the checks can call obsProject without testing it
      // again.
      if (obsProject == null)
          throw new NullPointerException("Illegal argument. The argument cannot be null: obsProposal");
      this.obsProject = obsProject;
  }

  /**
   * Checks whether any of the conditions that need the attention of P2G are met
   * and sets the attention flag and the comma-separated reasons on the project.
   */
  public void determineIfP2GAttentionNeeded(final ProblemListModel problemListModel){
       if (problemListModel == null)
          throw new NullPointerException("Illegal argument. The argument cannot be null: problemListModel");
    // An EnumSet keeps each reason at most once, so several checks or goals can add the same
    // reason without creating duplicates.
    final EnumSet<P2GAttentionReasons> reasons = EnumSet.noneOf(P2GAttentionReasons.class);
    isVLBIUsed(reasons);
    // This check and the ones at 96, 97 and 104 receive the project's ObsProgram and throw
    // NullPointerException when it is absent. Determining attention therefore needs the project to
    // have a program.
    isDataRateHigh(reasons, obsProject.getObsProgram());
    isTPUsed(reasons, obsProject.getObsProgram());
    isMultipleTuningsUsed(reasons, obsProject.getObsProgram());
    isSpectralScanUsed(reasons);
    isFullPolarizationSelected (reasons);
    isExternalEphemerisSelected(reasons);
    isTimeConstrained (reasons);
    isHighFrequency(reasons);
    isNarrowAggregateBW(reasons, problemListModel);
    isLongBaseline(reasons, obsProject.getObsProgram());
    isSolar(reasons);
    isResubmission(reasons);
    isUserDefinedCalibrations(reasons);
    isSpecWindowOutsideAntiAliasingFilter(reasons, problemListModel);
    isBasebandTooCloseToBandEdge(reasons, problemListModel);
    isB5Used(reasons);
    // Only the B7 check declares a checked exception. Catching it here means a failure is logged
    // as a warning and the reasons gathered so far are still written to the project.
    try{
        isB7SGValidWithLongBaseline(reasons, this.obsProject, problemListModel);
    }catch (final InvalidObsProgramParametersException e  ){
        Log.logger(P2GAlerter.class).warning("Unable to determine whether the B7 SGs are valid with long baselines");
    }

    // An empty set also writes an empty reason string, which replaces any reasons stored by an
    // earlier run.
    if (reasons.isEmpty()){
      obsProject.setP2gAttention(false);
      obsProject.setP2gAttentionReasons("");
    }else{
      obsProject.setP2gAttention(true);
      final StringBuffer buffer = new StringBuffer();
      // Every label is followed by a comma, so {VLBI, SOLAR} first builds "VLBI,Solar,".
      reasons.stream().forEach (reason -> buffer.append(reason.getReason() + ","));
      // StringUtils.chop removes the last character, which is the trailing comma, leaving
      // "VLBI,Solar".
      obsProject.setP2gAttentionReasons(StringUtils.chop(buffer.toString()));
    }

    // Each reason is logged separately at info level, whether or not the set was empty.
    reasons.stream().forEach (reason -> Log.logger(P2GAlerter.class).info("Reason for P2G to be alerted to this " + reason.getReason()));
  }

  /**
   * Proposals marked VLBI are skipped. For each Band 7 ScienceGoal that is not standalone ACA,
   * this asks SchedBlockExpert for the recommended 12m configurations at the goal's representative
   * frequency and takes the best extended one. It then asks SingleFieldScienceGoalModel whether
   * Band 7 with that configuration is non-standard. The first goal that is non-standard adds
   * B7INVALIDWITHLONGBASELINE and ends the method. Any goal whose configuration or calibration
   * cannot be worked out is logged and skipped.
   */
  private void isB7SGValidWithLongBaseline(final EnumSet<P2GAttentionReasons> reasons, final ObsProject obsProject, final ProblemListModel problemListModel)
          throws InvalidObsProgramParametersException{
    if (reasons == null) {
      throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
    }
    if (obsProject == null) {
      throw new NullPointerException("Illegal argument. The argument cannot be null: obsProject");
    }

    ObsProposal obsProposal = null;

    try{
      // If the proposal cannot be resolved, obsProposal stays null and the method only logs. The
      // assert fires only when assertions are enabled; otherwise the null check at 149 simply lets
      // the goal scan go ahead.
      obsProposal = obsProject.getObsProposal();
    }catch (final UnknownEntityException e){
      Log.logger(P2GAlerter.class).warning("Unable to determine obsproposal");
    }

    assert(obsProposal != null);

    if (obsProposal != null && obsProposal.isVLBI()){
      return;
    }

    final List<? extends AbstractScienceGoal> scienceGoals = getScienceGoalsForCurrentPhase(obsProject);
    for (final AbstractScienceGoal absScienceGoal : scienceGoals) {

      // Only concrete ScienceGoal instances carry the band and performance parameters used below,
      // so any other kind of goal is passed over.
      if (!(absScienceGoal instanceof ScienceGoal)) {
        continue;
      }
      final ScienceGoal scienceGoal = (ScienceGoal) absScienceGoal;

      final ReceiverBand band = scienceGoal.getReceiverBand();

      // Here the band comes straight from the goal, whereas the Band 5 and high-frequency checks
      // read it from the spectral setup parameters.
      if ((band != null) && band.getNumber() == 7 ) {
          if (!scienceGoal.isStandAloneACA()){
              SchedBlockExpert.RequiredConfigurations expertConfigurations = null;

              try {
                  expertConfigurations = SchedBlockExpert.getRecommended12mConfigurations(scienceGoal, scienceGoal.getPerformanceParameters().getRepresentativeFrequency());
              } catch (final InvalidConfigurationParametersException e) {
                  Log.logger(P2GAlerter.class).warning("Unable to verify if science goal " + scienceGoal.getName() + " is a B7 non-standard mode " + e.getMessage());
                  // A goal whose configurations cannot be found moves on to the next goal instead
                  // of ending the whole check.
                  continue;
              }

              assert (expertConfigurations != null);

              final Configuration configuration = expertConfigurations.getBest12mExtConfig();

              try {
                  if (SingleFieldScienceGoalModel.isB7WithLongbaselineConfigurationNonStandard(scienceGoal, band, configuration)) {
                      reasons.add(P2GAttentionReasons.B7INVALIDWITHLONGBASELINE);
                      // One non-standard goal is enough, so the remaining goals are not examined.
                      return;
                  }
              } catch (UnableToDetermineCalibrationTimeException | InvalidFrequencyException | SourceNeverVisibleException e) {
                  Log.logger(P2GAlerter.class).warning("Unable to verify if science goal " + scienceGoal.getName() + " is a B7 non-standard mode " + e.getMessage());
              }
          }
      }
    }
  }

  private void isB5Used (final EnumSet<P2GAttentionReasons> reasons){
      if (obsProject == null) {
          throw new NullPointerException("Illegal argument. The argument cannot be null: obsProgram");
      }
      if (reasons == null) {
          throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

      // The goals come from the current phase: the program's goals if it has any, otherwise the
      // proposal's.
      final List<ScienceGoal> scienceGoals = getScienceGoalsForCurrentPhase(obsProject);

      // An empty list is only logged; the loop below then has nothing to visit and no reason is
      // added.
      if (scienceGoals == null || scienceGoals.size() == 0){
         Log.logger(P2GAlerter.class).warning("Unable to determine if we have a B5 project");
      }

      for (final ScienceGoal scienceGoal: scienceGoals){
         if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
         }

         // A goal with no receiver band in its spectral setup is not counted as Band 5.
         final ReceiverBand band = scienceGoal.getSpectralSetupParameters().getReceiverBand();

         if (band != null && band.getNumber() == 5){
            reasons.add(P2GAttentionReasons.BANDFIVE);
            return;
         }
      }
  }

  /**
   * The program's goals take priority. The proposal's goals are used when the program is absent,
   * or when it has none and a proposal exists. For example, a program with 0 goals and a proposal
   * with 2 returns the proposal's 2 goals. If looking up the proposal throws
   * UnknownEntityException, the program's goals are used. The result is a fixed-size list backed
   * by the array, and callers only iterate over it.
   */
  private List<ScienceGoal> getScienceGoalsForCurrentPhase(final ObsProject obsProject){
     ScienceGoal[] scienceGoals = null;

      try{
        if (obsProject.getObsProgram() != null) {
            scienceGoals = obsProject.getObsProgram().getAbstractScienceGoalScienceGoal();
            if (scienceGoals.length == 0 && obsProject.getObsProposal() != null) {
                //fall back to the proposal's science goals when the program has none
                scienceGoals = obsProject.getObsProposal().getAbstractScienceGoalScienceGoal();
            }
        }
        else if (obsProject.getObsProposal() != null) {
            scienceGoals = obsProject.getObsProposal().getAbstractScienceGoalScienceGoal();
        }
      }catch (final UnknownEntityException e){
        // This branch runs only when getObsProposal threw, so the program's goals are read again
        // as the answer.
        scienceGoals=obsProject.getObsProgram().getAbstractScienceGoalScienceGoal();
      }

    final List<ScienceGoal> list =  Arrays.asList(scienceGoals);
    return list;
  }

  private void isResubmission(final EnumSet<P2GAttentionReasons> reasons){
    if (reasons == null)
      throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");

    try {
      final ObsProposal obsProposal =  obsProject.getObsProposal();
      // A resubmission is counted only when the flag is both present and true; an unset flag
      // counts as not a resubmission.
      if (obsProposal.hasIsResubmission() && obsProposal.getIsResubmission())
        reasons.add(P2GAttentionReasons.RESUBMISSION);
    } catch (final UnknownEntityException e) {
      // A proposal that cannot be resolved is logged at info level and adds no reason.
      Log.logger(P2GAlerter.class).info("Unable to determine if resubmission : " + e.getMessage());
    }
  }

  /**
  * Flags a band-edge Doppler problem when a problem suggests moving
  * spws/basebands further away from the edge of the frequency band.
  */
 private void isBasebandTooCloseToBandEdge(final EnumSet<P2GAttentionReasons> reasons, final ProblemListModel model) {
      // The model is iterated directly as its published problems, and the loop stops at the first
      // match.
      if (model == null)
        throw new NullPointerException("Illegal argument. The argument cannot be null: problemListModel");
      if (reasons == null)
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");

      for (final Problem problem : model){
      // The suggestion is compared with exact string equality, so the wording must match character
      // for character for the reason to be added. The text check runs before the de-scope filter.
      if (problem.getSuggestion().equals("Move spws/basebands further away from the edge of the frequency band.") && isProblemToBeProcessed(problem)){
        reasons.add(P2GAttentionReasons.BANDEDGEDOPPLER);
        break;
      }
    }
  }

  /**
   * Flags spectral windows near or outside the anti-aliasing filter, checking both
   * the published and the unpublished problems.
   */
  private void isSpecWindowOutsideAntiAliasingFilter (final EnumSet<P2GAttentionReasons> reasons, final ProblemListModel model){
      // Two sources are searched: published problems are matched by their suggestion text and
      // unpublished problems by their description text.
      if (model == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: problemListModel");
      }

      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

     for (final Problem problem : model){
      if (problem.getSuggestion().equals("Move the spw away from the baseband edge to avoid this problem.") && isProblemToBeProcessed(problem)){
        reasons.add(P2GAttentionReasons.WINDOWOUTSIDEANTIALIASINGFILTER);
        break;
      }
    }

     // This second loop runs even after the first has matched. Adding the same reason again has no
     // effect in an EnumSet.
     for (final Problem problem : model.getUnpublishedProblems()){
      if (problem.getDescription().equals("Spec. window has centre set near or outside anti-aliasing filter") && isProblemToBeProcessed(problem)){
        reasons.add(P2GAttentionReasons.WINDOWOUTSIDEANTIALIASINGFILTER);
        break;
      }
     }

  }

  /**
   * Flags the project when any non-de-scoped goal of the current phase uses user-defined
   * calibrations, and stops at the first one found.
   */
  private void isUserDefinedCalibrations(final EnumSet<P2GAttentionReasons> reasons){
      if (reasons == null)
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");

    final List<ScienceGoal> scienceGoals = getScienceGoalsForCurrentPhase(obsProject);
    for (final ScienceGoal scienceGoal : scienceGoals){
      final CalibrationSetupParameters calibrationSetupParameters = scienceGoal.getCalibrationSetupParameters();
      // The calibration flag is read before the de-scope test, so the calibration parameters are
      // read for de-scoped goals too.
      if (calibrationSetupParameters.isUserDefinedCalibration() && isScienceGoalToBeProcessed(scienceGoal)){
        reasons.add(P2GAttentionReasons.USERDEFINEDCALIBRATIONS);
        return;
      }
    }
  }

  /**
   * Flags the project when any non-de-scoped goal of the current phase is solar. A goal whose
   * solar status cannot be resolved is logged, and the loop goes on with the next goal.
   */
  private void isSolar (final EnumSet<P2GAttentionReasons> reasons){
      if (reasons == null)
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");

    final List<ScienceGoal> scienceGoals = getScienceGoalsForCurrentPhase(obsProject);
    for (final ScienceGoal scienceGoal : scienceGoals){
       if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }
      try {
            if (scienceGoal.isSolarScienceGoal()){
              reasons.add (P2GAttentionReasons.SOLAR);
              return;
            }
      } catch (final UnknownEntityException e) {
        Log.logger(P2GAlerter.class).warning("Unable to determine if a science goal is solar " + e.getMessage());
      }
    }
  }

  /**
   * Walks the ObsUnitSet tree under each non-de-scoped goal of the program and flags the project
   * when any SchedBlock names a long-baseline configuration among its nominal configurations.
   * Unlike the phase-based checks, only the program's goals are used here.
   */
  private void isLongBaseline(final EnumSet<P2GAttentionReasons> reasons, final ObsProgram obsProgram){
      if (obsProgram == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: obsProgram");
      }
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

    for (final ScienceGoal scienceGoal : obsProgram.getAbstractScienceGoalScienceGoal()){
        //de-scoped science goals are ignored
        if (!isScienceGoalToBeProcessed(scienceGoal)){
           continue;
        }

      final ObsUnitSet obsUnitSet = scienceGoal.getObsUnitSet();
      // A new predicate is built for each goal. It adds the reason itself as a side effect and
      // returns true so the tree walk can stop.
      final Predicate<ObsUnitSet> pred = (targetUs)-> {
        try{
          final SchedBlock [] sbs = targetUs.getSchedBlock();
          for (final SchedBlock sb :  sbs){
            final List<String> desiredConfigurations = Arrays.asList(sb.getSchedulingConstraints().getNominalConfiguration());
            Configuration.getLongBaseLineConfigurations().stream().forEach(c ->{
              if (desiredConfigurations.contains(c.getName())){
                reasons.add(P2GAttentionReasons.LONGBASELINE);
              }
              });
            if (reasons.contains(P2GAttentionReasons.LONGBASELINE)){
              return true;
            }
          }
        }catch (final UnknownEntityException e){
           // A unit whose SchedBlocks cannot be resolved fails the test, but the walk still goes
           // on to its child units.
           return false;
        }
        return false;
      };

      if( obsUnitSet == null){
        continue;
      }

      // Finding a match in any goal's tree ends the check for the whole project.
      if(locateConditionInOUSHierachy(reasons, obsUnitSet, pred)){
        return;
      }
    }
  }

  private void isNarrowAggregateBW(final EnumSet<P2GAttentionReasons> reasons, final ProblemListModel model){
      if (model == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: problemListModel");
      }
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

      for (final Problem problem : model){
        // A problem counts when its suggestion equals the explanation text of the
        // BANDWIDTH_SWITCHING non-standard mode, using exact string equality.
        if (problem.getSuggestion().equals(SingleFieldScienceGoalModel.NonStandardMode.BANDWIDTH_SWITCHING.getExplanation()) && isProblemToBeProcessed(problem)){
          reasons.add(P2GAttentionReasons.NARROWAGGREGATEBW);
          break;
        }
    }
  }

  /*Only problems whose resource is a science goal can be skipped as de-scoped*/
  private boolean isProblemToBeProcessed (final Problem problem){
     // The three text-matching checks combine this with their text comparison, so a problem
     // attached to any other kind of resource is always kept.
     if (problem.getResource() instanceof ScienceGoal){
        return isScienceGoalToBeProcessed ((ScienceGoal)problem.getResource());
     }
     else{
        return true;
     }
  }

  private void isHighFrequency(final EnumSet<P2GAttentionReasons> reasons){
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

      // Flags the project when a non-de-scoped goal of the current phase uses receiver band 8, 9
      // or 10. Goals with no band are skipped.
      for (final ScienceGoal scienceGoal: getScienceGoalsForCurrentPhase(obsProject)){
        if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }

        final SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();

        final ReceiverBand band = spectralSetupParameters.getReceiverBand();
        if (band == null){
            continue;
        }else if (ReceiverBand.isReceiverBandInSet(band, 8, 9, 10)){
            reasons.add(P2GAttentionReasons.HIGHFREQUENCY);
            return;
        }
      }
  }

  private void isTimeConstrained(final EnumSet<P2GAttentionReasons> reasons){
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

      // Flags the project on the first non-de-scoped goal of the current phase whose performance
      // parameters are time-constrained. The time-constraint flag is read before the de-scope
      // test.
      for (final ScienceGoal scienceGoal: getScienceGoalsForCurrentPhase(obsProject)){
          PerformanceParameters performanceParameters  = scienceGoal.getPerformanceParameters();
          if (performanceParameters.getIsTimeConstrained() && isScienceGoalToBeProcessed(scienceGoal)){
              reasons.add(P2GAttentionReasons.TIMECONSTRAINED);
              return;
          }
      }
  }

  private void isExternalEphemerisSelected(final EnumSet<P2GAttentionReasons> reasons){
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

      for (final ScienceGoal scienceGoal: getScienceGoalsForCurrentPhase(obsProject)){
        if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }

        // Every target of a goal is examined, and the first match ends the whole check.
        final TargetParameters[] targetParametersList = scienceGoal.getTargetParameters();
        for (final TargetParameters targetParameter : targetParametersList){
          // Both conditions must hold. A non-sidereal target with a null or empty ephemeris string
          // is not flagged, and neither is a sidereal target that has an ephemeris.
          if (targetParameter.getNonSiderealMotion() && StringUtils.isNotEmpty(targetParameter.getSourceEphemeris())){
            reasons.add(P2GAttentionReasons.EXTERNALEPHEMERIS);
            return;
          }
        }
      }
  }

 private void isFullPolarizationSelected(final EnumSet<P2GAttentionReasons> reasons){
     if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
     }
     // Flags the project on the first non-de-scoped goal of the current phase whose spectral setup
     // selects full polarisation.
     for (final ScienceGoal scienceGoal: getScienceGoalsForCurrentPhase(obsProject)){
        if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }
        final SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
        if (spectralSetupParameters.isFullPolarisation()){
            reasons.add(P2GAttentionReasons.FULLPOLARISATION);
            return;
        }
     }
  }

  private void isSpectralScanUsed (final EnumSet<P2GAttentionReasons> reasons) {
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

     // Flags the project on the first non-de-scoped goal of the current phase that is a spectral
     // scan.
     for (final ScienceGoal scienceGoal: getScienceGoalsForCurrentPhase(obsProject)){
        if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }
        if (scienceGoal.isSpectralScan()){
            reasons.add(P2GAttentionReasons.SPECTRALSCAN);
            return;
        }
     }
  }

  private void isMultipleTuningsUsed (final EnumSet<P2GAttentionReasons> reasons, final ObsProgram obsProgram){
      if (obsProgram == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: obsProgram");
      }
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

     // The loop reads the goals from the project's program, which is the same object the caller
     // passes in as obsProgram.
     for (final ScienceGoal scienceGoal : obsProject.getObsProgram().getAbstractScienceGoalScienceGoal()){
          if(!isScienceGoalToBeProcessed(scienceGoal)){
             continue;
          }

          final ObsUnitSet obsUnitSet = scienceGoal.getObsUnitSet();
           //check if observing group count > 2
          final Predicate<ObsUnitSet> pred = (targetUs)-> {
            try{
              final SchedBlock [] sbs = targetUs.getSchedBlock();
              for (final SchedBlock sb :  sbs){
                final int observingGroupCount = sb.getObservingGroupCount();
                // More than two observing groups counts as multiple tunings. For example, a count
                // of 3 is flagged and a count of 2 is not. The first SB that qualifies ends the
                // predicate.
                if (observingGroupCount > 2){
                  reasons.add(P2GAttentionReasons.MULTIPLETUNINGS);
                  return true;
                }
              }
            }catch (final UnknownEntityException e){
              return false;
            }
            return false;
          };

          if( obsUnitSet == null){
            continue;
          }

          if(locateConditionInOUSHierachy(reasons, obsUnitSet, pred)){
            return;
          }
     }
  }

  /**
   * walks through the OUS hierarchy and returns true as soon as the predicate
   * holds for an ObsUnitSet or one of its sub-units
   * @param obsUnitSet the root of the hierarchy to search
   */
  private boolean locateConditionInOUSHierachy(final EnumSet<P2GAttentionReasons> reasons, final ObsUnitSet obsUnitSet, final Predicate<ObsUnitSet> predicate){
    if (reasons == null){
      throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
    }
    if (predicate == null){
      throw new NullPointerException("Illegal argument. The argument cannot be null: predicate");
    }
    // A null unit returns false, so a missing child ends that branch instead of failing.
    if (obsUnitSet == null){
      return false;
    }
    if (predicate.test(obsUnitSet)){
      return true;
    }else{
     // The child units of this unit; each one is searched with the same predicate.
     final ObsUnitSet[] sets = obsUnitSet.getObsUnitSet();
     for (final ObsUnitSet set : sets){
      if(locateConditionInOUSHierachy(reasons, set, predicate)){
        return true;
      }
     }
    }

    return false;
  }

  private void isVLBIUsed (final EnumSet<P2GAttentionReasons> reasons){
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }

      try {
          // UnknownEntityException from resolving the proposal is caught, so an unresolvable
          // proposal only logs a warning and adds no VLBI reason.
          if (obsProject.getObsProposal().isVLBI()){
            reasons.add (P2GAttentionReasons.VLBI);
          }
      } catch (final UnknownEntityException e) {
        Log.logger(ObsProject.class).warning("Unable to determine if VLBI " + e.getMessage());
      }
  }

  /**
   * For each non-de-scoped goal, this generates SchedBlocks and measures the instantaneous data
   * rate of every science target in the first 12m extended-array SB. A rate of 70 MB/s or more
   * adds ILLEGALHIGHDATARATE, and a rate above 50 MB/s adds HIGHDATARATEWARNING. A goal whose SB
   * generation fails adds SBGENERATIONFAILURE instead. Each goal can add at most one of the two
   * rate reasons, but different goals can add both.
   */
  private void isDataRateHigh (final EnumSet<P2GAttentionReasons> reasons, final ObsProgram obsProgram){
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }
      if (obsProgram == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: obsProgram");
      }

      ScienceGoal [] scienceGoals = null;
      try{
        // Goals are resolved the same way as in getScienceGoalsForCurrentPhase, except that a
        // program with zero goals does not fall back to the proposal; it returns early at 597
        // instead.
        if (obsProject.getObsProgram() != null) {
            scienceGoals = obsProject.getObsProgram().getAbstractScienceGoalScienceGoal();
        }else if (obsProject.getObsProposal() != null) {
            scienceGoals = obsProject.getObsProposal().getAbstractScienceGoalScienceGoal();
        }
      }catch (final UnknownEntityException e){
        scienceGoals=obsProject.getObsProgram().getAbstractScienceGoalScienceGoal();
      }

      if (scienceGoals == null || scienceGoals.length == 0){
        return;
      }

      final DataRate warningDataRate = DataRate.createDataRate(50.0, DataRate.UNIT_MB_S);
      final DataRate illegalDataRate = DataRate.createDataRate(70.0, DataRate.UNIT_MB_S);

      for (final ScienceGoal scienceGoal: scienceGoals){
        if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }

        ObsUnitSet obsUnitSet = null;

        try{
            obsUnitSet = SchedBlockWorker.generateSBs(scienceGoal);
        }catch (final InvalidObsProgramParametersException e){
             // A failed generation is recorded as its own reason, and the remaining goals are
             // still examined.
             reasons.add(P2GAttentionReasons.SBGENERATIONFAILURE);
             continue;
        }

        if (obsUnitSet == null) {
            continue;
        }

        // Standalone ACA goals are skipped only after SB generation, so a generation failure is
        // still recorded for them.
        if (scienceGoal.isStandAloneACA()){
            continue;
        }

        //only the 12m extended array SB is checked
        Optional<SchedBlock> sched = Optional.empty();

        // Only the first SB that reports itself as 12m extended array is measured; any other
        // generated SBs are ignored.
        try {
            sched = obsUnitSet.findSchedBlocks().stream().
                    filter (s-> s.is12mExtendedArraySB()).
                    findFirst();
        } catch (final UnknownEntityException e) {
            continue;
        }

        boolean isIllegal = false;
        boolean isWarning = false;

        if(sched.isPresent()) {
            // The filter passed to getAllTargets keeps only targets that have science parameters.
            final Optional<Predicate<Target>> optional =  Optional.
                    of((Predicate<Target>)t -> t.hasScienceParameters());

            for (final Target target : sched.get().getAllTargets(optional) ){

                final SpectralSpec spectralSpec = target.getSpectralSpec();

                final AbstractCorrelatorConfiguration correlatorConfiguration = spectralSpec.getCorrelatorConfiguration();

                // The data rate is recomputed for the 12m control-block array before it is read at
                // 652. Without this step, the rate compared below would not reflect this
                // configuration on the 12m array.
                correlatorConfiguration.getDataRateCalculator().updateDataRateForConfig(correlatorConfiguration, RequestedArray.TWELVE_M.getControlBlockArray());

                final DataRate dataRate = spectralSpec.getInstantaneousDataRate();

                // Within one SB, an illegal result is never downgraded. For example, targets at 55
                // and 72 MB/s set both flags, and only ILLEGALHIGHDATARATE is added. A target at
                // exactly 50 MB/s sets neither flag, and one at exactly 70 MB/s counts as illegal.
                if( dataRate.isGreaterThanOrEqualTo(illegalDataRate)){
                    isIllegal = true;
                }else if (dataRate.isGreaterThan(warningDataRate)){
                    isWarning = true;
                }
            }
        }

        if (isIllegal){
            reasons.add (P2GAttentionReasons.ILLEGALHIGHDATARATE);
        }else if (isWarning){
            reasons.add (P2GAttentionReasons.HIGHDATARATEWARNING);
        }
      }
  }

  /**
   * A goal is kept only while it is not de-scoped. All the goal-based checks except the Band 7 one
   * use this as their filter.
   */
  private boolean isScienceGoalToBeProcessed (final ScienceGoal scienceGoal){
      return (!scienceGoal.getIsDescoped());
  }

  /**
   * Flags total power when any ObsUnitSet under a non-de-scoped program goal requests the TP
   * array. Unlike the other checks, it ignores the walk's result and keeps scanning the remaining
   * goals after a hit, which cannot add the reason twice.
   */
  private void isTPUsed (final EnumSet<P2GAttentionReasons> reasons, final ObsProgram obsProgram){
      if (obsProgram == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: obsProgram");
      }
      if (reasons == null){
        throw new NullPointerException("Illegal argument. The argument cannot be null: reasons");
      }
      for (final ScienceGoal scienceGoal : obsProject.getObsProgram().getAbstractScienceGoalScienceGoal()){
        if (!isScienceGoalToBeProcessed(scienceGoal)){
            continue;
        }

        final ObsUnitSet obsUnitSet = scienceGoal.getObsUnitSet();

        final Predicate<ObsUnitSet> predicate=(obsUs)->{
            // The requested array is compared by its name string with the TP_ARRAY entry. The
            // predicate adds the reason itself and returns true so the walk of that goal's tree
            // stops.
            if (obsUs.getObsUnitControl().getArrayRequested().equals(ArrayRequested.TP_ARRAY.getName())){
                reasons.add(P2GAttentionReasons.TOTALPOWER);
                return true;
            }
            return false;
        };

        if (obsUnitSet != null)
          locateConditionInOUSHierachy(reasons, scienceGoal.getObsUnitSet(), predicate);
      }
  }

}
