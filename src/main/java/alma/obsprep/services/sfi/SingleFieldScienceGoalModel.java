/*
 * Builds the editor-side model for a single-field science goal and decides whether that goal needs
 * a non-standard observing mode. The constructor creates child models for notes, field setup,
 * spectral setup, control parameters, calibration, target table and technical justification, hands
 * each the matching part of the document, and wires listeners among them. Edits in the
 * calibration, field setup, spectral setup or control parameter models schedule a debounced check.
 * The check runs the static rule set in establishNonStandardObservingModes, writes "standard" or
 * "other" into the goal's mode, and then refreshes ACA scheduling. The editor subview chosen for
 * the goal is published whenever the document or the proposal type changes.
 */
package alma.obsprep.services.sfi;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.annotations.SpectralSpecDocument;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.NonOverlappingBandwidthCalculator;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.editors.obsproject.ObsProposalEditor;
import alma.obsprep.ot.editors.sciencegoals.AbstractTargetEditor;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.spectralvisual.ScienceViewSpectralVisualEditor;
import alma.obsprep.ot.models.obsproject.CalibratedGoalModel;
import alma.obsprep.ot.models.obsproject.CalibrationSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.SgNoteModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;
import alma.obsprep.ot.models.spectralvisual.TargetParametersTableModel;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.obsparams.CalibrationConfigurationHelper;
import alma.obsprep.services.generator.refactored.obsparams.CalibrationTimeQueryInterface;
import alma.obsprep.services.generator.refactored.obsparams.UnableToDetermineCalibrationTimeException;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Timer;
import javax.xml.bind.JAXBException;

public class SingleFieldScienceGoalModel extends Model implements CalibratedGoalModel, ModelChangeSubscriber
{

    /**
     * Reasons a science goal counts as non-standard; each constant carries the text shown to the
     * user, and an empty set from establishNonStandardObservingModes means the goal is standard.
     */
    public enum NonStandardMode
    {
        EXPERIMENTAL_RECEIVERBANDS("One of band 9 or 10 has been selected."), FULL_POLARIZATION(
                "Full polarization has been requested."), SPECTRAL_SCAN("A spectral scan has been requested."), LONGBASELINE_CONFIGURATION(
                "No phase cal could be found - increase bandwidth if possible. Special calibration might be necessary."), USERDEFINED_CALIBRATION(
                "A user-defined calibration strategy has been selected."), BANDWIDTH_SWITCHING(
                "The aggregate bandwidth for the spectral setup is less than 1 GHz."), VLBI_MODE("This is a VLBI project"), SOLAR_MODE(
                "Solar observing has been requested");
        private String explanation;

        private NonStandardMode(String explanation)
        {
            this.explanation = explanation;
        }

        public String getExplanation()
        {
            return this.explanation;
        }

    }

    /**
     * Thrown when the goal lacks data the mode rules need; determineScienceGoalObservingMode then
     * falls back to the standard mode.
     */
    public static class UnableToDetermineObservingModesException extends Exception
    {
        public UnableToDetermineObservingModesException(String message)
        {
            super(message);
        }
    }

    /**
     * Child models are created once in the constructor and kept for the life of this model;
     * setDocument only repoints them at parts of the new goal.
     */
    private final SgNoteModel sgNoteModel;
    private final FieldSetupModel sgFieldSetupModel;
    private final SpectralSetupParametersModel spectralSetupParametersModel;
    private final SfiControlParameterModel sfiControlParameterModel;
    private final CalibrationSetupParametersModel calibratorsModel;
    private final TargetParametersTableModel targetParametersTableModel;
    private final TechnicalJustificationModel technicalJustificationModel;

    /**
     * Set while a debounce timer is pending, so a burst of edits within 100 ms leads to one mode
     * check rather than one per edit.
     */
    private boolean timerActive = false;

    private SpectralSpecDocument context;
    /**
     * Cached by determineScienceGoalObservingMode from the current document; it is null whenever
     * that document is not a ScienceGoal.
     */
    private ScienceGoal scienceGoal;

    public SingleFieldScienceGoalModel(Object document)
    {
        // The child models are built with no document and filled in by setDocument, so they must
        // exist before setDocument is called.
        super(document);
        this.sgNoteModel = new SgNoteModel(null);
        this.sgFieldSetupModel = new FieldSetupModel(null);
        this.spectralSetupParametersModel = new SpectralSetupParametersModel(null);
        this.sfiControlParameterModel = new SfiControlParameterModel(null);
        this.calibratorsModel = new CalibrationSetupParametersModel(null);
        this.targetParametersTableModel = new TargetParametersTableModel(null);
        this.technicalJustificationModel = new TechnicalJustificationModel(null);
        // Runs before any listener below is attached, so the first propagation of the document to
        // the child models schedules no mode check and triggers no relays.
        setDocument(document);
        this.registerSubModel(this.sgNoteModel);
        this.registerSubModel(this.sgFieldSetupModel);
        this.registerSubModel(this.spectralSetupParametersModel);
        this.registerSubModel(this.sfiControlParameterModel);
        this.registerSubModel(this.calibratorsModel);
        this.registerSubModel(this.technicalJustificationModel);

        // Relays two spectral-visual field IDs from the spectral setup model to this model's own
        // subscribers; the visual-panel ID is forwarded with a null value and the overlay-lines ID
        // keeps its value.
        this.spectralSetupParametersModel.rsubscribe((model, id, value) ->
        {
            if (id == ScienceViewSpectralVisualEditor.FID_VISUALPANEL)
            {
                publish(id, null);
            }
            if (id == ScienceViewSpectralVisualEditor.OVERLAY_LINES_SELECTED_FID)
            {
                publish(id, value);
            }
        });
        // When the field setup tab pane publishes a ScienceGoal that has targets, its first target
        // becomes the default search position for calibrators; a goal with no targets leaves that
        // position unchanged.
        this.sgFieldSetupModel.subscribe((model, id, value) ->
        {
            if (FieldSetupEditor.FID_TABBEDPANE.equals(id) && value instanceof ScienceGoal)
            {
                ScienceGoal sg = (ScienceGoal) value;
                if (sg.getTargetParametersCount() > 0)
                {
                    TargetParameters tp = sg.getTargetParameters(0);
                    this.calibratorsModel.setDefaultSearchPosition(tp);
                }
            }
        });

        // Shared by all four child-model subscriptions; it only schedules a check, because running
        // the check inline would set the goal's mode from inside a change notification and could
        // cause recursive notifications.
        final ModelChangeSubscriber changeSubscriber = (model, id, value) ->
        {
            scheduleScienceGoalModeCheck(); // Avoid recursion...
        };

        // Keeps the last velocity value and unit so that the representative spectral window is
        // republished only on a real change. For each field the first value seen is just recorded;
        // for example a value of "10" followed by "10" does nothing, while a later "12"
        // republishes.
        final ModelChangeSubscriber velocityListener = new ModelChangeSubscriber()
        {
            String oldUnit = null;
            String oldVelocity = null;

            @Override
            public void modelChanged(Model model, FieldID id, Object value)
            {
                if (id.equals(AbstractTargetEditor.FID_SOURCEVELOCITY_VALUE) || id.equals(AbstractTargetEditor.FID_SOURCEVELOCITY_UNIT))
                {
                    // The value and unit branches are exclusive, since the ID matches only one of
                    // them; a matching or first-seen value returns before the republish.
                    if (id.equals(AbstractTargetEditor.FID_SOURCEVELOCITY_VALUE))
                    {
                        String newVelocity = (String) value;
                        if (oldVelocity == null)
                        {
                            oldVelocity = newVelocity;
                            return;
                        }
                        else if (oldVelocity.equals(newVelocity))
                        {
                            // No change
                            return;
                        }
                        else
                        {
                            oldVelocity = newVelocity;
                        }
                    }
                    if (id.equals(AbstractTargetEditor.FID_SOURCEVELOCITY_UNIT))
                    {
                        String newUnit = (String) value;
                        if (oldUnit == null)
                        {
                            oldUnit = newUnit;
                            return;
                        }
                        else if (oldUnit.equals(newUnit))
                        {
                            // No change
                            return;
                        }
                        else
                        {
                            oldUnit = newUnit;
                        }
                    }
                    // Reached only when the velocity value or unit differs from the one recorded
                    // earlier.
                    spectralSetupParametersModel.publishRepSpectralWindow();
                }
            }
        };
        // Attached to the target parameters child of the field setup model, which is where the
        // source velocity fields are published.
        this.sgFieldSetupModel.getTargetParametersModel().rsubscribe(velocityListener);
        calibratorsModel.rsubscribe(changeSubscriber);
        this.sgFieldSetupModel.rsubscribe(changeSubscriber);
        this.spectralSetupParametersModel.rsubscribe(changeSubscriber);
        this.sfiControlParameterModel.rsubscribe(changeSubscriber);
    }

    /**
     * Debounces mode checks using a single-shot Swing timer with a 100 ms delay. Its action runs
     * on the event dispatch thread; it clears the flag before running the check, so changes made
     * during the check can schedule a new one.
     */
    private void scheduleScienceGoalModeCheck()
    {
        if (!timerActive)
        {
            timerActive = true;
            Timer timer = new Timer(100, (ae) ->
            {
                timerActive = false;
                determineScienceGoalObservingMode();
                // Must follow the mode check, as the comment on setACAselection requires.
                setACAselection();
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    // Must be called after the non-standard observer modes have been established
    private void setACAselection()
    {
        this.sfiControlParameterModel.setACAScheduling();
    }

    /**
     * Recomputes the goal's mode as standard or other. If the rules cannot be evaluated, the mode
     * is forced to standard.
     */
    private void determineScienceGoalObservingMode()
    {
        // Refreshes the cached goal from the document, since the document may have been replaced
        // since the last check.
        this.scienceGoal = this.getScienceGoal();
        if (this.scienceGoal == null)
        {
            return;
        }

        String mode = this.scienceGoal.getMode();
        String out = null;

        EnumSet<NonStandardMode> set = null;
        try
        {
            set = establishNonStandardObservingModes(this.scienceGoal);
        }
        catch (UnableToDetermineObservingModesException e)
        {
            this.scienceGoal.setMode(ScienceGoal.MODE_STANDARD);
            return;
        }

        assert set != null;
        if (set.isEmpty())
        {
            out = ScienceGoal.MODE_STANDARD;
        }
        else
        {
            out = ScienceGoal.MODE_OTHER;
        }

        assert out != null;
        // The mode is written only when it differs from the current value, so a check that changes
        // nothing leaves the goal as it was.
        if (!mode.equals(out))
        {
            this.scienceGoal.setMode(out);
        }
    }

    /*
     * Assumes science goal is initialized
     */

    public static EnumSet<NonStandardMode> establishNonStandardObservingModes(ScienceGoal scienceGoal) throws UnableToDetermineObservingModesException
    {
        // Collects every non-standard reason for the goal. Receiver band, VLBI, solar,
        // polarisation, long-baseline, calibration and bandwidth rules are tested in turn. A
        // missing receiver band throws UnableToDetermineObservingModesException. A missing
        // proposal or a failed solar lookup is only logged, and that rule then does not apply.
        if (scienceGoal == null)
        {
            throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
        }

        final boolean isACASelected = scienceGoal.isStandAloneACA();
        EnumSet<NonStandardMode> out = EnumSet.noneOf(NonStandardMode.class);
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        assert performanceParameters != null;
        SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
        assert spectralSetupParameters != null;
        TargetParameters[] targetParameters = scienceGoal.getTargetParameters();
        assert targetParameters != null;
        ReceiverBand sgReceiverBand = spectralSetupParameters.getReceiverBand();
        if (sgReceiverBand == null)
        {
            throw new UnableToDetermineObservingModesException("Unable to determine receiver band");
        }

        // Bands 9 and 10 mark the goal as using experimental receiver bands.
        boolean isExperimentalReceiverband = ReceiverBand.isReceiverBandInSet(sgReceiverBand, 9, 10);
        if (isExperimentalReceiverband)
        {
            Log.logger(SingleFieldScienceGoalModel.class).fine(scienceGoal.getName() + " is experimental as we are using bands [9,10]");
            out.add(NonStandardMode.EXPERIMENTAL_RECEIVERBANDS);
        }

        boolean isVLBI = false;
        try
        {
            ObsProposal parent = scienceGoal.getObsProposal();
            if (parent == null)
            {
                Log.logger(SingleFieldScienceGoalModel.class).info("Unable to determine obsProposal for science goal");
            }
            else
            {
                if (parent.isVLBI())
                {
                    Log.logger(SingleFieldScienceGoalModel.class).fine(scienceGoal.getName() + " is experimental as it is a VLBI proposal");
                    out.add(NonStandardMode.VLBI_MODE);
                    isVLBI = true;
                }
            }
        }
        catch (UnknownEntityException e1)
        {
            Log.logger(SingleFieldScienceGoalModel.class).info("Unable to determine obsProposal for science goal");
        }

        boolean isSolarScienceGoal = false;

        try
        {
            isSolarScienceGoal = scienceGoal.isSolarScienceGoal();
            if (isSolarScienceGoal)
            {
                out.add(NonStandardMode.SOLAR_MODE);
            }
        }
        catch (UnknownEntityException e1)
        {
            Log.logger(SingleFieldScienceGoalModel.class).info("Unable to determine if this is a solar science goal : " + e1.getMessage());
        }

        if (SpectralSetupParameters.POLARISATION_FULL.equals(spectralSetupParameters.getPolarisation()))
        {
            Log.logger(SingleFieldScienceGoalModel.class).fine(scienceGoal.getName() + " is experimental as it's full polarization");
            out.add(NonStandardMode.FULL_POLARIZATION);
        }

        // The long-baseline rule is skipped for VLBI, standalone ACA and bands 3 to 6.
        // isB7WithLongbaselineConfigurationNonStandard also returns false for any band other than
        // 7, so only band 7 can add the flag.
        if (!isVLBI && !isACASelected && !ReceiverBand.isReceiverBandInSet(sgReceiverBand, 3, 4, 5, 6))
        {
            SchedBlockExpert.RequiredConfigurations recommendations = null;
            try
            {
                recommendations = SchedBlockExpert.getRecommended12mConfigurations(scienceGoal, performanceParameters.getRepresentativeFrequency());
            }
            catch (InvalidConfigurationParametersException e1)
            {
                // If no recommended 12 m configuration can be found, the modes collected so far
                // are returned and the user-defined calibration and bandwidth checks are not run.
                return out;
            }

            determineLongbaselineNonStandardModes(scienceGoal, out, sgReceiverBand, recommendations);
        }

        // Add the calibration mode
        if (scienceGoal.getCalibrationSetupParameters().isUserDefinedCalibration())
        {
            Log.logger(SingleFieldScienceGoalModel.class).fine("User defined calibration strategy is an experimental setup");
            out.add(NonStandardMode.USERDEFINED_CALIBRATION);
        }

        if (isNarrowBWScienceGoal(scienceGoal))
        {
            out.add(NonStandardMode.BANDWIDTH_SWITCHING);
        }

        return out;
    }

    /**
     * Adds LONGBASELINE_CONFIGURATION to targetSet when the band 7 test passes with the best
     * extended 12 m configuration. Checked failures in that test are logged and the set is left
     * unchanged, so they count as standard for this rule.
     */
    public static void determineLongbaselineNonStandardModes(ScienceGoal scienceGoal, EnumSet<NonStandardMode> targetSet, ReceiverBand sgReceiverBand,
            SchedBlockExpert.RequiredConfigurations recommendations)
    {
        // Check for long baselines using the best extended 12m configuration
        final Configuration best12mExtConfig = recommendations.getBest12mExtConfig();
        try
        {
            if (isB7WithLongbaselineConfigurationNonStandard(scienceGoal, sgReceiverBand, best12mExtConfig))
            {
                // No phase cal possible.
                targetSet.add(NonStandardMode.LONGBASELINE_CONFIGURATION);
            }
        }
        catch (InvalidObsProgramParametersException | UnableToDetermineCalibrationTimeException | InvalidFrequencyException | SourceNeverVisibleException e)
        {
            Log.logger(SingleFieldScienceGoalModel.class).info("Unable to determine B7/configuration non-standard science goal constraint : " + e.getMessage());
        }
    }

    /**
     * Returns true when a band 7 goal on one of the configurations C43-8, C43-9 or C43-10 has at
     * least one source cluster whose estimated phase calibrator flux falls below a scaled
     * sensitivity. The goal is split into clusters. For each cluster the quasar flux at the mean
     * position is looked up and compared, and the loop stops at the first cluster that fails. Null
     * arguments throw NullPointerException.
     */
    public static boolean isB7WithLongbaselineConfigurationNonStandard(ScienceGoal scienceGoal, ReceiverBand receiverBand, Configuration best12mExtConfig)
            throws InvalidObsProgramParametersException, UnableToDetermineCalibrationTimeException, InvalidFrequencyException, SourceNeverVisibleException
    {
        if (receiverBand == null)
        {
            throw new NullPointerException("Illegal argument. The argument cannot be null: receiverBand");
        }
        if (best12mExtConfig == null)
        {
            throw new NullPointerException("Illegal argument. The argument cannot be null: best12mExtConfig");
        }
        if (scienceGoal == null)
        {
            throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal2");
        }

        // Any band other than 7 ends the test at once, before the slower cluster and sensitivity
        // work below.
        if (!receiverBand.equals(ReceiverBand.getReceiverBand(7)))
        {
            return false;
        }

        try
        {
            if (!ConfigurationSet.isConfigurationInSet(best12mExtConfig, RequestedArray.TWELVE_M, new String[]
            {
                    "C43-8", "C43-9", "C43-10"
            }))
            {
                return false;
            }
        }
        catch (Configuration.UnableToDetermineConfigurationException e)
        {
            Log.logger(SingleFieldScienceGoalModel.class).warning("Unable to determine the configuration: " + e.getMessage());
            // A configuration that cannot be identified counts as standard rather than failing the
            // whole check.
            return false;
        }


        SourceClusterDetector detector = new SourceClusterDetector(scienceGoal);

        Collection<ScienceGoal> goals = detector.splitScienceGoalIntoSourceClusters();

        // Filling out default parameters for the half-power beam width
        // calculation
        SkyCoordinates coord = SkyCoordinates.createSkyCoordinates();
        // The key target is deep-copied so that the coordinates written into it in the loop never
        // alter the science goal itself.
        TargetParameters targetParameters = scienceGoal.getKeyTargetParameters().deepCopy();
        targetParameters.setType(TargetParameters.TYPE_F_MULTIPLEPOINTS);

        // Example: if the nominal count were 43, the baseline count would be 43 × 42 / 2 = 903.
        // n(n−1) is always even, so the integer division is exact before widening to double.
        int number12mAntennas = AlmaCapabilities.getInstance().getNominalNumAntennas(Array.ARRAY_12M);

        // Number of baselines
        double nbl = number12mAntennas * (number12mAntennas - 1) / 2;
        boolean nonStandard = false;
        CalibrationConfigurationHelper helper = null;
        try
        {
            helper = CalibrationConfigurationHelper.getInstance();
        }
        catch (FileNotFoundException | JAXBException e)
        {
            Log.logger(SingleFieldScienceGoalModel.class).warning("Unable to read in the configuration specific calibration parameter XML file");
            // Without the calibration configuration file no calibration times can be looked up, so
            // the failure is rethrown unchecked rather than treated as standard.
            throw new RuntimeException("Unable to read XML calibration configuration file");
        }

        assert helper != null;

        QuasarFluxDensityCalculator calculator = QuasarFluxDensityCalculator.getInstance();
        // Each cluster is judged at its mean longitude and latitude, averaged in degrees over its
        // targets.
        for (ScienceGoal sg : goals)
        {
            TargetParameters[] individualTargetParameters = sg.getTargetParameters();
            double meanLongitude = Arrays.stream(individualTargetParameters).collect(
                    Collectors.averagingDouble(tp -> tp.getSourceCoordinates().getLongitude().getContentInDeg()));
            double meanLatitude = Arrays.stream(individualTargetParameters).collect(
                    Collectors.averagingDouble(tp -> tp.getSourceCoordinates().getLatitude().getContentInDeg()));
            final double findQuasarFluxDensityMeasurement = calculator.findQuasarFluxDensityMeasurement(meanLongitude, meanLatitude);
            double contentInGHz = sg.getPerformanceParameters().getRepresentativeFrequencyWithSkyOffset().getContentInGHz();
            // Scale the flux density from 345 GHz with spectral index -0.7
            final double estimatedFluxDensity = findQuasarFluxDensityMeasurement * Math.pow(contentInGHz / 345.0, -0.7);
            SpectralSetupParameters spectralParameters = sg.getSpectralSetupParameters();
            SpectralMode spectralMode = spectralParameters.isPureTDM() ? SpectralMode.TDM : SpectralMode.FDM;
            // The phase calibrator integration time depends on the configuration, the band and
            // whether the setup is pure TDM or FDM.
            Time phaseCalibrationTime = helper.getCalibrationTime(best12mExtConfig, ObsType.PHASE, CorrelatorType.BL,
                    CalibrationTimeQueryInterface.CalibrationTimeType.DEFAULTINTEGRATIONTIME, sg.getReceiverBand().getNumber(), spectralMode);
            // The same coordinate object is reused for every cluster and set on the copied target,
            // so the sensitivity call always sees the current cluster's mean position.
            coord.setLatitude(Latitude.createLatitude(meanLatitude, Latitude.UNIT_DEG));
            coord.setLongitude(Longitude.createLongitude(meanLongitude, Longitude.UNIT_DEG));
            targetParameters.setSourceCoordinates(coord);
            Frequency nonoverlap = NonOverlappingBandwidthCalculator.getCalculator(spectralParameters, sg.getKeyTargetParameters()).calculatePerPoln();

            final double utilCorr = 15.0; // hack factor
            final double sensitivity = estimatedFluxDensity;

            // Point-source sensitivity for the phase integration, scaled by
            // sqrt(baselines)/sqrt(antennas − 3) and by 15. With 43 antennas, sqrt(903)/sqrt(40) ≈
            // 4.75, so the product is about 71 times the sensitivity in Jy.
            final double senscalc = new ObservingTimeCalculator.Builder().scienceGoal(sg).build().singlePointOnSourceSensitivity(Array.ARRAY_12M,
                    phaseCalibrationTime,
                    targetParameters,
                    Frequency.createFrequencyGHZ(
                            contentInGHz),
                    nonoverlap).getJy() * Math.sqrt(nbl) / Math.sqrt(number12mAntennas - 3) * utilCorr;
            // A flux below the scaled sensitivity means no phase calibrator is bright enough for
            // this cluster, so the goal is non-standard.
            if (sensitivity < senscalc)
            {
                nonStandard = true;
                break;
            }
        }

        return nonStandard;
    }

    /**
     * Checks whether the aggregated bandwidth of the spectral setup is below the bandwidth-switching threshold. For
     * full and continuum setups the science spectral windows are aggregated; for spectral scans the achieved scan range
     * is used.
     * 
     * @param scienceGoal
     * @return true if we're dealing with a narrow-bandwidth science goal
     */
    public static boolean isNarrowBWScienceGoal(ScienceGoal scienceGoal)
    {
        // A null goal throws NullPointerException. Spectral setup types other than full, continuum
        // or scan are never narrow.
        if (scienceGoal == null)
        {
            throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
        }

        Frequency threshold = Frequency.createFrequencyGHZ(0.937500);

        SpectralSetupParameters parameters = scienceGoal.getSpectralSetupParameters();

        if (SpectralSetupParameters.TYPE_FULL.equals(parameters.getType()) || SpectralSetupParameters.TYPE_CONTINUUM.equals(parameters.getType()))
        {
            // Accumulator that each aggregated range is added to; it is cast to Frequency for the
            // addition and the comparison.
            AbstractDoubleWithUnit totalBW = UserFrequency.createUserFrequency();

            List<FrequencyRange> initial = new ArrayList<>();
            for (ScienceSpectralWindow window : parameters.getScienceSpectralWindow())
            {
                // Each window covers its effective bandwidth centred on its centre frequency, and
                // these ranges are what gets aggregated.
                FrequencyRange range = FrequencyRange.fastCentredOn(window.getCenterFrequency(), window.getEffectiveBandwidth());
                initial.add(range);
            }

            // Aggregate the individual windows into a slightly smaller set
            Collection<? extends VupRange> aggregated = FrequencyRange.aggregate(initial);
            // Add the total aggregated frequencies to get aggregated BW
            for (VupRange ifrange : aggregated)
            {
                totalBW = (Frequency) ((Frequency) totalBW).plus((Frequency) ifrange.range());
            }

            if (((Frequency) totalBW).isLessThan(threshold))
            {
                Log.logger(SingleFieldScienceGoalModel.class).fine(scienceGoal.getName() + " is experimental: bandwidth switching detected - aggregate BW is " + totalBW);
                return true;
            }
        }
        else if (SpectralSetupParameters.TYPE_SCAN.equals(parameters.getType()))
        {
            SpectralScan spectralScan = parameters.getSpectralScan();
            SpectralScan.SpectralScanTunings tunings = null;
            try
            {
                // If the scan tunings cannot be solved, tunings stays null and the goal is treated
                // as not narrow.
                tunings = spectralScan.getTunings();
            }
            catch (UnableToFindSolutionException e)
            {
            }

            FrequencyRange scanRange = null;
            if (tunings != null)
            {
                try
                {
                    // A tuning error likewise leaves scanRange null, so only a scan range that was
                    // actually achieved can mark the goal as narrow.
                    scanRange = tunings.getAchievedScanRange();
                }
                catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException e)
                {
                }
            }

            if (scanRange != null)
            {
                if (scanRange.range().isLessThan(threshold))
                {
                    Log.logger(SingleFieldScienceGoalModel.class).fine(
                            "Bandwidth switching science goal detected: aggregate BW in scan is less than 1 GHz");
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void publish()
    {
        if (this.document == null)
        {
            return;
        }
    }

    @Override
    public CalibrationSetupParametersModel getCalibrationSetupParametersModel()
    {
        return this.calibratorsModel;
    }

    /**
     * Forwards only the overlay-lines selection to the spectral setup model and returns the value
     * unchanged for every field.
     */
    @Override
    public Object update(Editor editor, FieldID fieldID, Object value)
    {
        if (ScienceViewSpectralVisualEditor.OVERLAY_LINES_SELECTED_FID.equals(fieldID))
        {
            this.spectralSetupParametersModel.update(editor, fieldID, value);
        }
        return value;
    }

    public static class UnableToDetermineSubviewException extends Exception
    {
    }

    /**
     * Field ID under which the chosen editor subview is published to subscribers.
     */
    public static final FieldID EDITOR_SUBVIEW_FID = new FieldID("SingleFieldScienceGoalModel.editorSubview");
    /**
     * Last subview published by setDocument; it lets setDocument skip publishing when the subview
     * is unchanged.
     */
    private SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews currentSubview = null;

    /*
     * Determines the editor subview for the given science goal
     */
    public static SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews getScienceGoalSubview(ScienceGoal scienceGoal) throws UnableToDetermineSubviewException
    {
        if (scienceGoal == null)
        {
            throw new UnableToDetermineSubviewException();
        }

        try
        {
            ObsProposal obsProposal = scienceGoal.getObsProposal();
            if (obsProposal != null)
            {
                if (obsProposal.isSupplementalCallProposal())
                {
                    return SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.ACASUPPLEMENTALCALL;
                }

                if (obsProposal.isVLBI())
                {
                    return SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.VLBI;
                }
            }
        }
        catch (UnknownEntityException e)
        {
            Log.logger(SingleFieldScienceGoalModel.class).info("Unable to determine if science goal is VLBI " + e.getMessage());
        }

        boolean isSolar = false;
        try
        {
            isSolar = scienceGoal.isSolarScienceGoal();
        }
        catch (UnknownEntityException e)
        {
            Log.logger(SingleFieldScienceGoalModel.class).info("Unable to determine if the SG is Solar: " + e.getMessage());
        }

        if (isSolar)
        {
            return SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.SOLAR;
        }

        return SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews.DEFAULTVIEW;
    }

    public SgNoteModel getSgNoteModel()
    {
        return this.sgNoteModel;
    }

    /**
     * Returns the same calibration model as getCalibrationSetupParametersModel.
     */
    public CalibrationSetupParametersModel getObservatoryGoalTargetsModel()
    {
        return this.calibratorsModel;
    }

    public SfiControlParameterModel getSfiControlParameterModel()
    {
        return this.sfiControlParameterModel;
    }

    public FieldSetupModel getSgFieldSetupModel()
    {
        return this.sgFieldSetupModel;
    }

    public SpectralSetupParametersModel getSpectralSetupParametersModel()
    {
        return this.spectralSetupParametersModel;
    }

    public TargetParametersTableModel getTargetParametersTableModel()
    {
        return this.targetParametersTableModel;
    }

    public TechnicalJustificationModel getTechnicalJustificationModel()
    {
        return this.technicalJustificationModel;
    }

    public void setPage(int page)
    {
        // Not used
    }

    /**
     * Yields null when the document is anything other than a ScienceGoal, including after
     * setDocument has unwrapped a workbook page to a different type.
     */
    private ScienceGoal getScienceGoal()
    {
        if (this.document instanceof ScienceGoal)
        {
            return (ScienceGoal) this.document;
        }
        return null;
    }

    @Override
    public void setDocument(Object document)
    {
        Object doc = document;
        if (document instanceof WorkbookPage)
        {
            doc = ((WorkbookPage) document).getParent();
        }

        this.document = doc;

        ScienceGoal sg = this.getScienceGoal();
        if (sg != null)
        {
            this.targetParametersTableModel.setDocument(sg);
            this.sgNoteModel.setDocument(sg);
            // The control parameter model is held in transition state while the spectral setup and
            // field setup models are repointed, and leaves it before receiving its own performance
            // parameters document.
            this.sfiControlParameterModel.setModelInTransitionState(true);
            this.spectralSetupParametersModel.setDocument(sg.getSpectralSetupParameters());
            sgFieldSetupModel.setDocument(sg);
            this.sfiControlParameterModel.setModelInTransitionState(false);
            this.sfiControlParameterModel.setDocument(sg.getPerformanceParameters());
            this.calibratorsModel.setDocument(sg.getCalibrationSetupParameters());
            this.technicalJustificationModel.setonlyDocument(sg);
        }
        this.publish();

        try
        {
            // When no goal is set this throws, and the catch keeps the previous subview without
            // publishing.
            SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews subview = getScienceGoalSubview(sg);
            if (subview != this.currentSubview)
            {
                this.publish(SingleFieldScienceGoalModel.EDITOR_SUBVIEW_FID, subview);
                this.currentSubview = subview;
            }
        }
        catch (UnableToDetermineSubviewException e)
        {
            ; // Ignored - remain with default View
        }
    }

    public SpectralSpecDocument getContext()
    {
        return this.context;
    }

    /*
     * Refreshes the performance parameters and the editor subview on solar system object or proposal type changes
     */

    @Override
    public void modelChanged(Model model, FieldID id, Object value)
    {
        if (id == AbstractTargetEditor.FID_SOLARSYSTEMOBJECT || id == ObsProposalEditor.PROPOSALTYPE_FID)
        {
            try
            {
                ScienceGoal scienceGoal = (ScienceGoal) this.getDocument();
                if (scienceGoal != null)
                {
                    // setonlyDocument is used here, whereas setDocument calls setDocument on this
                    // child model.
                    this.getSfiControlParameterModel().setonlyDocument(scienceGoal.getPerformanceParameters());
                    SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews subview = getScienceGoalSubview(scienceGoal);
                    this.publish(SingleFieldScienceGoalModel.EDITOR_SUBVIEW_FID, subview);
                }
            }
            catch (UnableToDetermineSubviewException e)
            {
                return;
            }
        }
    }
}
