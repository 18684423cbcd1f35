/*
 * Fills the PI feedback for the parent ObsProposal by recomputing four breakdowns: data rate and
 * volume per array, time allocation, time per receiver band, and time per array. fill() resets the
 * estimated total integration time and then runs these in that order. Three of the four steps walk
 * every science goal, split it into source clusters with SourceClusterDetector, and sum
 * per-cluster results. A failed split is rethrown as WizardSBGenerationException and ends the
 * fill, while a failure on one cluster is logged and that cluster is skipped. The parent must be
 * an ObsProposal, since getObsProposal casts it.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ProposalFeedbackT;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.data.ArrayTimeData;
import alma.obsprep.bo.obsproposal.data.ProposalFeedbackData;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.etc.Phase1DataRateCalculator;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/**
 * The feedback given to the PI based on the local OST evaluation.
 */
public class ProposalFeedback extends ProposalFeedbackData 
{
    private Log.Logger logger = Log.logger(this);
    
    public ProposalFeedback(ProposalFeedbackT castorObject) 
    {
        super(castorObject);        
    }
    
    public ObsProposal getObsProposal()
    {
        // A parent of any other type throws ClassCastException; a missing parent returns null.
        return (ObsProposal) getParent();
    }

    /**
     * Custom init for ProposalFeedback
     */
    @Override
    protected void initAsNew() {

        super.initAsNew();
        // Starts with the same -999 h value that fill() writes before recomputing.
        setEstimatedTotalIntegrationTime(Time.createTime(-999.0, Time.UNIT_H));       
    }

    /**
     * Fills in the feedback information from the OST information.
     * @throws InvalidObsProgramParametersException
     */
    public void fill() throws InvalidObsProgramParametersException
    {                
        // Reset to -999 h on every fill, exactly as in initAsNew.
        setEstimatedTotalIntegrationTime(Time.createTime(-999.0, Time.UNIT_H));
        // The data-rate, receiver and array steps each reset their breakdown before summing, so
        // calling fill again does not add to their earlier results.
        fillDataRateBreakdown(getDataRateBreakdown());
        fillTimeAllocationBreakdown(getTimeAllocationBreakdown());
        fillReceiverTimeBreakdown(getReceiverTimeBreakdown());
        fillArrayTimeBreakdown(getArrayTimeBreakdown());
    }

    /**
     * Decide whether or not the particular <code>Array</code> is
     * used by the supplied <code>ScienceGoal</code>.
     * @param scienceGoal <code>ScienceGoal</code> to check.
     * @param array <code>Array</code> being queried for.
     * @return <code>true</code> if the <code>Array</code> is used.
     */
    private boolean usesTheArray(ScienceGoal scienceGoal, Array array) {
        PerformanceParameters perfPar = scienceGoal.getPerformanceParameters();
        // 12-m is used by every goal except stand-alone ACA ones, and 7-m needs useACA. TP needs
        // both useACA and useTP, so TP requested without ACA counts as unused here. Any other
        // Array gives false.
        switch (array) {
        case ARRAY_12M:
            if (scienceGoal.isStandAloneACA()) {
                return false;
            } else {
                return true;
            }
        case ARRAY_7M:
            return perfPar.getUseACA();
        case ARRAY_TP:
            return perfPar.getUseACA() && perfPar.getUseTP();
        default:
            return false;
        }

    }

    private void fillDataRateBreakdown(DataRateBreakdown dataRateBreakdown)
    {
        
        // Each of the three arrays is handled independently; the ACA and ALMA totals used in the
        // array-time breakdown have no data-rate entry.
        for (String arrayName : ImmutableList.of(ArrayDataRates.ARRAYNAME_TWELVE_M, 
				ArrayDataRates.ARRAYNAME_SEVEN_M, ArrayDataRates.ARRAYNAME_TP_ARRAY))
        {
            ArrayDataRates arrayDataRates = dataRateBreakdown.getArrayDataRates(arrayName);
            DataRate maxSpecDataRate = arrayDataRates.getEstimatedMaximumDataRate();
            Time totalDuration = Time.createTime();
            StorageVolume totalVolume = arrayDataRates.getEstimatedDataVolume();
            //reset totalDataRate, totalDuration and totalVolume ...
            maxSpecDataRate.setContent(0.0);
            arrayDataRates.getEstimatedAverageDataRate().setContent(0.0);
            totalVolume.setContent(0.0);
            // Create Array from arrayName to Choose 
            Array array = Array.getArray(arrayName);
            // For VLBI proposals, cluster time uses the one-argument getTotalRequestedTime;
            // otherwise the two-argument form is called with true.
            boolean isVLBI = getObsProposal().isVLBI();
            //Iterate over all the science goals to do aggregate the values
            for (ScienceGoal scienceGoal : getObsProposal().getAbstractScienceGoalScienceGoal())
            {
            	
            	DataRate maxDataRate = 
            			DataRate.createDataRate(0.0, DataRate.UNIT_MB_S);
                // Fictitious Source Cluster
            	if(usesTheArray(scienceGoal, array)) {
                    SourceClusterDetector detector = new SourceClusterDetector(scienceGoal);

                    Collection<ScienceGoal> generatedScienceGoals;

                    try {

                        generatedScienceGoals = detector
                                .splitScienceGoalIntoSourceClusters();

                    }

                    catch (InvalidObsProgramParametersException e) {
                        throw new WizardSBGenerationException(e);
                    }
                    
                    for (ScienceGoal generatedScienceGoal : generatedScienceGoals) {
                    
                //max Data Rate

						try {

							DataRate sbMaxDataRate = generatedScienceGoal.getDataRate(array);
							// The maximum is the largest single cluster rate across all goals
							// using the array, not a sum.
							if (maxSpecDataRate.isLessThan(sbMaxDataRate)) {
								maxSpecDataRate.setContentAndUnit(sbMaxDataRate);
							}

							// Total Time
							Time scienceGoalTime;

							if (isVLBI ) {
								scienceGoalTime = generatedScienceGoal.getTotalRequestedTime(array);

							} else {

								scienceGoalTime = generatedScienceGoal.getTotalRequestedTime(array, true);
							}

							totalDuration.aggregate(scienceGoalTime);

							// data Volume
							StorageVolume sbVolume = generatedScienceGoal.getAverageDataRate(array)
									.getStorageVolume(scienceGoalTime);

							totalVolume.aggregate(sbVolume);
						}

						catch (InvalidObsProgramParametersException | Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException e) {
							Log.logger(this).warning("Warning Data Rate calculation in Proposal Feedback : "
									+ e.getMessage());
                        }

                    }

					// The average is total volume divided by total time over all clusters so far.
					// It is recomputed after each goal that uses the array, so the last value
					// covers all of them. Example: 3600 MB over 1800 s gives 2 MB/s. Zero duration
					// gives NaN or infinity, which the check below turns into 0.
					double totalDataRateInMBPerSecond = totalVolume
							.getContentInUnits(StorageVolume.UNIT_MB)
							/ totalDuration.getContentInUnits(Time.UNIT_S);

                    // If calculation failed, we will be having NaN
                    // Set it to 0.0
					if (Double.isNaN(totalDataRateInMBPerSecond) || Double.isInfinite(totalDataRateInMBPerSecond)) {
						totalDataRateInMBPerSecond = 0.0;
                    }
                    
                    // If Volume calculation failed, we will be having NaN
                    // Set it to 0.0
                    if (Double.isNaN(totalVolume.getContent()) || Double.isInfinite(totalVolume.getContent())) {
						totalVolume.setContent(0.0d);
                    }

					arrayDataRates.setEstimatedAverageDataRate(
							DataRate.createDataRate(totalDataRateInMBPerSecond, DataRate.UNIT_MB_S));

					Log.logger(this).info(arrayDataRates.toString());
				}
			}
        
        }
    }

    private void fillTimeAllocationBreakdown(TimeAllocationBreakdown timeAllocationBreakdown)
    {
         // Delegates entirely to the breakdown; no science goals are walked here.
         timeAllocationBreakdown.allocateTimeToExecutives();
    }

    private void fillReceiverTimeBreakdown(ReceiverTimeBreakdown rcvrTimeBreakdown)
    {
        
        // Cleared first so repeated fills do not add to earlier band totals.
        rcvrTimeBreakdown.clearReceiverTime();
        
        Collection<ScienceGoal> generatedScienceGoals;

        for (ScienceGoal scienceGoal : getObsProposal().getAbstractScienceGoalScienceGoal()) {
            // Fictitious Source Cluster
            SourceClusterDetector detector = new SourceClusterDetector(scienceGoal);

            try {

                generatedScienceGoals = detector.splitScienceGoalIntoSourceClusters();

            }
            catch (InvalidObsProgramParametersException e) {

                throw new WizardSBGenerationException(e);
            }
            for (ScienceGoal generatedScienceGoal : generatedScienceGoals) {
                ReceiverBand rcvrBand;

                try {
                    // A cluster whose receiver band cannot be determined is logged and skipped
                    // before any time is computed.
                    rcvrBand = generatedScienceGoal.getReceiverBand();
                }
                catch (IllegalArgumentException e2) {
                    logger.warning(e2.getMessage());
                    continue;
                }
                try {                                
                    Time sbExecTime = Time.createTime();                                
                    // A stand-alone ACA cluster charges its band the larger of its 7-m and TP
                    // times; any other cluster charges its 12-m time. Example: 7-m 4 h and TP 6 h
                    // add 6 h to the band.
                    if (generatedScienceGoal.isStandAloneACA()) {
                        Time sevenMTime = generatedScienceGoal.getTotalRequestedTime(
                            Array.ARRAY_7M);
                        Time tpTime = generatedScienceGoal.getTotalRequestedTime(
                            Array.ARRAY_TP);
                        sbExecTime = Time.max(sevenMTime, tpTime);
                    } else {

    
                        sbExecTime = generatedScienceGoal.getTotalRequestedTime(Array.ARRAY_12M);
                    }
    
                   
                        // The add happens only after the time is computed, so a cluster that
                        // throws adds nothing to its band.
                        ReceiverTime receiverTime = rcvrTimeBreakdown.getReceiverTime(rcvrBand);
                        receiverTime.getTime().aggregate(sbExecTime);
                   
                }
                catch (InvalidObsProgramParametersException e2) {
                
                    logger.warning(e2.getMessage());
                }
                
            }
        }       
    }
    
    private void fillArrayTimeBreakdown(ArrayTimeBreakdown arrayTimeBreakdown)
    {                
        
        // Cleared, then rebuilt from five new ArrayTime entries that are set into the breakdown at
        // the end.
        arrayTimeBreakdown.clearArrayTime();
        
        // slots: 0 ACA, 1 7-m, 2 TP, 3 12-m, 4 ALMA
        ArrayTime[] arrayTime = new ArrayTime[5];
        
        arrayTime[3] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_TWELVE_M);
        arrayTime[1] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_SEVEN_M);
        arrayTime[2] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_TP_ARRAY);
        arrayTime[0] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_ACA);
        arrayTime[4] = ArrayTime.createArrayTime(ArrayTimeData.ARRAYNAME_ALMA);
                        
        Array array12m = Array.getArray(ArrayTimeData.ARRAYNAME_TWELVE_M);
        Array array7m  = Array.getArray(ArrayTimeData.ARRAYNAME_SEVEN_M);
        Array arrayTP  = Array.getArray(ArrayTimeData.ARRAYNAME_TP_ARRAY);
        
        Collection<ScienceGoal> generatedScienceGoals;
        for (ScienceGoal scienceGoal : getObsProposal().getAbstractScienceGoalScienceGoal()) {
            
            // Fictitious Source Cluster
            SourceClusterDetector detector = new SourceClusterDetector(scienceGoal);
            try {

                generatedScienceGoals = detector.splitScienceGoalIntoSourceClusters();

            }
            catch (InvalidObsProgramParametersException e) {

                throw new WizardSBGenerationException(e);
            }
            Log.logger(this).info("****************** Science Goal: " + scienceGoal.getNameOrDefault());
            for (ScienceGoal generatedScienceGoal : generatedScienceGoals) {

                try {
                    // A stand-alone ACA cluster keeps a 12-m time of zero.
                    Time time12m  = Time.createTime();
                    if(!generatedScienceGoal.isStandAloneACA())
                    {
                        time12m  = generatedScienceGoal.getTotalRequestedTime(array12m);
                        Log.logger(this).info( "12-m Time: " + time12m);
                    }
                     Time time7m = generatedScienceGoal.getTotalRequestedTime(array7m);
                     // TP time counts only when isTotalPowerUsed finds that the cluster's
                     // ObsUnitSet requests the TP array. Unlike usesTheArray, this ignores the
                     // performance parameters.
                     Time timetp = isTotalPowerUsed(generatedScienceGoal) ? generatedScienceGoal.getTotalRequestedTime(arrayTP) : Time.createTimeSec(0.0);
                     // ACA is the sum of 7-m and TP, while ALMA is 12-m plus the larger of the two
                     // ACA parts. Example: 12-m 2 h, 7-m 3 h and TP 5 h give ACA 8 h and ALMA 7 h.
                     Time timeAca = (Time) timetp.plus(time7m);                    
                     Time timeAlma;
                     if(timetp.isGreaterThan(time7m)) {
                         timeAlma = (Time) timetp.plus(time12m);
                   
                     }else {
                         timeAlma = (Time) time7m.plus(time12m);
                     }

                    // All five slots are updated only after every time is computed, so an
                    // exception on one cluster leaves every slot without its contribution.
                    arrayTime[3].getEstimatedTime().aggregate(time12m);
                    arrayTime[1].getEstimatedTime().aggregate(time7m);
                    arrayTime[2].getEstimatedTime().aggregate(timetp);
                    arrayTime[4].getEstimatedTime().aggregate(timeAlma);
                    arrayTime[0].getEstimatedTime().aggregate(timeAca);
               
                }
                catch (InvalidObsProgramParametersException e) {
                     Log.logger(this).warning(e.getMessage());
                }
            }
        }
        arrayTimeBreakdown.setArrayTime(arrayTime);

    }
    
    boolean isTotalPowerUsed(ScienceGoal sg) {
        
        // A null goal, a null ObsUnitSet, or any requested array other than TP gives false.
        if (null == sg)
            return false;
        ObsUnitSet obsUnitSet = sg.getObsUnitSet();
        
        if (null == obsUnitSet)
            return false;
        
        if (obsUnitSet.getObsUnitControl()
                .getArrayRequested().equals(ArrayRequested.TP_ARRAY.getName())) {
            return true;
        }
        return false;
    }

}
