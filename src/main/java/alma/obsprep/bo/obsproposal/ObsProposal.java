/*
 * Wraps the proposal's Castor binding with proposal-level rules: defaults for a new proposal taken
 * from AlmaPolicies and the telescope selection, a title read from and written to the linked
 * ObsProject, normalisation of a "Standard" proposal type, and flags derived from the science
 * goals. The time totals share one pattern. Each science goal is split into source clusters by
 * SourceClusterDetector, a per-cluster time is computed, and it is aggregated into a fresh Time. A
 * failed split is rethrown as WizardSBGenerationException, while a failure on a single cluster is
 * only logged and that cluster is skipped. Nothing is cached, so each call reflects the current
 * goals and policies.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ObsProposalRefT;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.Telescope;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.data.InvestigatorData;
import alma.obsprep.bo.obsproposal.data.ObsProposalData;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Time;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class ObsProposal extends ObsProposalData {
    /**
     * These pieces build projectRegEx; year accepts a four-digit number starting with 1 or 2 that
     * is not followed by another digit.
     */
    private final static String year = "((?:(?:[1]{1}\\d{1}\\d{1}\\d{1})|(?:[2]{1}\\d{3})))(?![\\d])";
    private final static String dot = "(\\.)";
    private final static String oneAlphanumeric = "([A-Za-z0-9])";
    private final static String fiveDigits = "(\\d{5}+)";
    private final static String lastChar = "([A-Za-z])";
    /**
     * Matches year, one letter or digit, five digits and one letter, separated by literal dots,
     * e.g. 2015.1.00123.S. Groups 1, 3, 5 and 7 hold those four parts and the even groups hold the
     * dots. The pattern has no anchors, so find() also locates a code inside longer text.
     */
    public final static String projectRegEx = year + dot + oneAlphanumeric
            + dot + fiveDigits + dot + lastChar;

    /**
     * Enumeration used for flagging the proposal for a specific reason
     */
    public enum AttentionReasons {

        /**
         * The text given here is what addForAttention stores as the reason, not the constant's
         * name.
         */
        SMALLTEXTINPDF("Too much of the PDF text is less than 12 point.");

        private String reason;

        private AttentionReasons(String s) {
            reason = s;
        }
    }

    /**
     * Clear the attention flagged and related reason
     */
    public void resetAttentionFlag() {
        // Clears the flag and all stored reasons together, so a later addForAttention starts with
        // no old reasons.
        setAttentionFlag(false);
        clearAttentionReason();
    }
    
    public boolean isSupplementalCallProposal() {
        // Supplemental-call cycles end in ".2"; a null cycle gives false because
        // StringUtils.endsWith is null-safe.
        return StringUtils.endsWith(getCycle(), ".2");
    }

    public void addForAttention(AttentionReasons reason) {

        setAttentionFlag(true);
        addAttentionReason(reason.reason);

    }

    public static class VLBIProposalDetectedException extends Exception {
        private static final long serialVersionUID = -2007913573548351272L;
    }

    public ObsProposal(
            alma.entity.xmlbinding.obsproposal.ObsProposal castorObject) {
        super(castorObject);

        // A document without the studentProject value gets false written into the bound object, so
        // later reads see a definite value.
        if (!castorObject.hasStudentProject()) {
            castorObject.setStudentProject(false);
        }
    }

    @Override
    public void initAsNew() {

        super.initAsNew();

        AlmaPolicies policies = AlmaPolicies.getInstance();

        // With the supplemental call enabled in policies the new proposal takes that cycle number,
        // otherwise the regular cycle number.
        setCycle(policies.isSupplementalCallEnabled()
                ? policies.getSupplementalCallCycleNumber()
                : policies.getCycleNumber());

        setPrincipalInvestigator(InvestigatorData.createInvestigator());

        // accessed for its side effects only; the result is not used
        getProposalFeedback().getTimeAllocationBreakdown();

        // Continuation is forced to false only for the ESALMA and Cycle2 selections; other
        // selections keep the data default.
        if (Telescope.getTelescopeSelection() == Telescope.ESALMA
                || Telescope.getTelescopeSelection() == Telescope.Cycle2) {
            setContinuation(false);
        }

        // Goes through setTitle, so it only clears the name of a linked ObsProject and does
        // nothing when there is none.
        setTitle("");

        setStudentProject(false);

        // Mentor
        setMentor(Investigator.createInvestigator());

    }

    @Override
    public ObsProposalRefT getReference() {
        ObsProposalRefT ref = super.getReference();
        // reset documentVersion
        ref.setDocumentVersion("1");
        return ref;
    }

    @Override
    public String toTreeString(int depth, boolean expanded, boolean selected) {
        // Calls the superclass getNameOrDefault directly, bypassing the title fallback of the
        // override below.
        return super.getNameOrDefault();
    }

    @Override
    public String getNameOrDefault() {

        // Order of choice: a non-blank name goes to the superclass, else a non-blank project
        // title, else the superclass default. Example: name "  " with title "M87 survey" returns
        // "M87 survey".
        String name = getName();
        if (name != null && name.trim().length() != 0) {
            return super.getNameOrDefault();
        }
        String title = getTitle();
        if (title != null && title.trim().length() > 0) {
            return title;
        }
        return super.getNameOrDefault();
    }

    public String getTitle() {
        String title = "";
        try {
            // The title lives on the linked ObsProject. With no project, or when the lookup throws
            // UnknownEntityException, the result is an empty string, while a project whose name is
            // null yields null.
            ObsProject obsProject = getObsProject();
            if (obsProject != null)
                title = obsProject.getProjectName();
        } catch (UnknownEntityException e) {
            // There is no project for this proposal, return an empty title
        }

        return title;
    }

    public void setTitle(String title) {
        try {
            // Ignored when no ObsProject is linked, so a title set before a project exists is
            // lost.
            ObsProject obsProject = getObsProject();
            if (obsProject != null)
                obsProject.setProjectName(title);
        } catch (UnknownEntityException e) {
            // There is no project for this proposal, nothing to set
        }
    }

    public Time getTotalRequestedTime() {
        // Default total: 12-m array time with stand-alone ACA goals counted.
        return getTotalRequestedTime(Array.ARRAY_12M, true);
    }

    /**
     * Calculates the ACA time: for each source cluster the larger of the
     * TP and 7-m times, summed over all science goals.
     */

    public Time getTotalOtherTime() {
        Time totalOtherTime = Time.createTime();
        Collection<ScienceGoal> generatedScienceGoals;
        for (ScienceGoal scienceGoal : getAbstractScienceGoalScienceGoal()) {


            // Fictitious Source Cluster
            SourceClusterDetector detector = new SourceClusterDetector(
                    scienceGoal);

            try {

                generatedScienceGoals = detector
                        .splitScienceGoalIntoSourceClusters();

            }

            catch (InvalidObsProgramParametersException e) {
                // A goal that cannot be split aborts the whole sum with an unchecked exception,
                // unlike per-cluster failures, which are only logged.
                throw new WizardSBGenerationException(e);
            }

            for (ScienceGoal generatedScienceGoal : generatedScienceGoals) {
                Time tpTime;
                Time sevenMTime;
                Time otherTime;

                try {
                    // TP time counts only when the goal's performance parameters request TP;
                    // otherwise it is zero.
                    tpTime = generatedScienceGoal.getPerformanceParameters()
                            .gettrueUseTP()
                            ? generatedScienceGoal
                                    .getTotalRequestedTime(Array.ARRAY_TP)
                            : Time.createTimeSec(0.0);
                    sevenMTime = generatedScienceGoal.getTotalRequestedTime(Array.ARRAY_7M);
                    // Example: TP 2 h and 7-m 3 h add 3 h to the total, not 5 h.
                    otherTime = tpTime.isGreaterThan(sevenMTime) ? tpTime : sevenMTime;
                    totalOtherTime.aggregate(otherTime);
                    Log.logger(this).info(" In TotalOtherTime:  tpTime = " + tpTime + " , 7m Time  = " + 
                            		sevenMTime + ", other time = " + otherTime + "new totalOtherTime = " + totalOtherTime);                    
                }
                catch (InvalidObsProgramParametersException e) {
                    // The cluster adds nothing and the loop continues, so the returned total omits
                    // it.
                    Log.logger(this).warning(e.getMessage());
                    }
                
            }
        }
        return totalOtherTime;
    }

   

    /**
     * Calculates the total observing time for the project for the specified
     * array. These methods has to go down to BO level to calculate the time and
     * loop all the way down.
     * 
     * @return the total observing time.
     */
    public Time getTotalRequestedTime(Array arrayToConsider,
            boolean includeStandAloneACA) {
        Time totalTime = Time.createTime();
        Time scienceGoalTime = Time.createTime();

        Collection<ScienceGoal> generatedScienceGoals;
        for (ScienceGoal scienceGoal : getAbstractScienceGoalScienceGoal()) {

            scienceGoalTime = Time.createTime();
            // Fictitious Source Cluster
            SourceClusterDetector detector = new SourceClusterDetector(
                    scienceGoal);

            try {

                generatedScienceGoals = detector
                        .splitScienceGoalIntoSourceClusters();

            }

            catch (InvalidObsProgramParametersException e) {
                throw new WizardSBGenerationException(e);
            }

            for (ScienceGoal generatedScienceGoal : generatedScienceGoals) {

                try {
                    // For the 12-m array, a stand-alone ACA cluster counts as the larger of its
                    // 7-m and TP times when includeStandAloneACA is true, and any other cluster
                    // uses its time without ACA.
                    if (arrayToConsider.equals(Array.ARRAY_12M)) {

                        if (generatedScienceGoal.isStandAloneACA()) {
                            if (includeStandAloneACA) {
                                Time sevenMTime = generatedScienceGoal.getTotalRequestedTime(Array.ARRAY_7M);
                                Time tpTime = generatedScienceGoal.getTotalRequestedTime(Array.ARRAY_TP);
                                assert (sevenMTime != null && tpTime != null);
                                // Example: 7-m 4 h and TP 6 h count as 6 h.
                                scienceGoalTime = Time.max(sevenMTime, tpTime);
                            }
                        } else {
                            // The SB has 12mArray
                            scienceGoalTime = generatedScienceGoal
                                    .getTotalTimeForSGWithoutACA(false);
                        }
                    } else {
                        // The simultaneous 12-m and 7-m flag is read from the original goal, not
                        // the cluster. When it is set, any array other than 12-m is charged the
                        // cluster's 12-m time.
                        if (scienceGoal.getPerformanceParameters()
                                .isSimultaneous12and7Observation()) {
                            scienceGoalTime =
                                    generatedScienceGoal
                                            .getTotalRequestedTime(Array.ARRAY_12M);
                        } else {
                            scienceGoalTime =
                                    generatedScienceGoal
                                            .getTotalRequestedTime(arrayToConsider);
                        }
                    }

                    totalTime.aggregate(scienceGoalTime);


                }
                catch (InvalidObsProgramParametersException | ObservingTimeCalculator.UnableToCalculateTimeEstimateException e2) {
                    // Either calculation failure skips only this cluster; the remaining clusters
                    // are still summed.
                    Log.logger(this).warning(e2.getMessage());
                }
            }
        }
        return totalTime;
    }

    private boolean isNonStandardMode(ScienceGoal scienceGoal)
    {
        // A goal is non-standard if the model reports at least one non-standard observing mode. If
        // the model throws instead, numOfObsModes stays 0, so the MODE_OTHER fallback alone
        // decides.
        int numOfObsModes = 0; 
        boolean nonStandardModeUsed = false; 
        try {
            
           numOfObsModes = SingleFieldScienceGoalModel.establishNonStandardObservingModes(scienceGoal).size();
        
        }   
        catch (SingleFieldScienceGoalModel.UnableToDetermineObservingModesException e1) {
            nonStandardModeUsed = scienceGoal.getMode().equals(ScienceGoal.MODE_OTHER);
        }
        if(numOfObsModes > 0)
        {
            nonStandardModeUsed = true;
        }
        
        return nonStandardModeUsed;
    }
    /**
     * Sums the 12-m time without ACA, counting only clusters whose mode is non-standard.
     */
    public Time getTotal12mNonStandardTime() {
        Time totalTime = Time.createTime();

        Collection<ScienceGoal> generatedScienceGoals;
        for (ScienceGoal scienceGoal : getAbstractScienceGoalScienceGoal()) {

            // Fictitious Source Cluster
            SourceClusterDetector detector = new SourceClusterDetector(
                    scienceGoal);

            try {
                generatedScienceGoals = detector
                        .splitScienceGoalIntoSourceClusters();
            }
            catch (InvalidObsProgramParametersException e) {
                throw new WizardSBGenerationException(e);
            }

            for (ScienceGoal generatedScienceGoal : generatedScienceGoals) {

                boolean nonStandardModeUsed = isNonStandardMode(generatedScienceGoal); 
                if (nonStandardModeUsed) {
                    try {
                        Time time = generatedScienceGoal.getTotalTimeForSGWithoutACA(false);
                        // Each cluster's time is converted to hours before it is added, so every
                        // part summed is in hours.
                        time.convertToUnit(Time.UNIT_H);
                        totalTime.aggregate(time);
                    }
                    catch (ObservingTimeCalculator.UnableToCalculateTimeEstimateException e2) {
                        Log.logger(this).warning(e2.getMessage());
                    }
                }
            }
        }
        return totalTime;
    }

    /**
     * @return true if the project is ToO
     */
    public boolean isToO() {
        String code = getProposalTypeCode();
        // Exact comparison, so a lower-case code does not match; a null code gives false.
        return (code != null && code.equals("T"));
    }

    public boolean isVLBI() {
        // Reads through the overridden getProposalTypeString, so this check can also rewrite a
        // stored "Standard" value. The comparison ignores case and surrounding spaces.
        return StringUtils.equalsIgnoreCase(getProposalTypeString().trim(), "VLBI");    
    }
    
    /**
     * @return true if the project is a large program
     */
    public boolean isLargeProgram() {
        String code = getProposalTypeCode();
        return (code != null && code.equals("L"));
    }

    @Override
    public String getProposalTypeString() {
        AlmaPolicies policy = AlmaPolicies.getInstance();
        String val = super.getProposalTypeString();
        // "Standard", in any case and with spaces, is replaced by the policy description for code
        // S and written back, so this getter can change stored data. The superclass value must be
        // non-null, since trim is called on it.
        if(StringUtils.equalsIgnoreCase(val.trim(), "Standard")) {
            String proposalTypeDescription = policy.getProposalTypeForCode("S");
            setProposalTypeString(proposalTypeDescription);
            return proposalTypeDescription;            
        } else {
            return val;
        }
    }

    @Override
    public void setProposalTypeString(String param) {
        AlmaPolicies policy = AlmaPolicies.getInstance();
        // The same mapping applies on write: "Standard" becomes the policy description for code S,
        // and any other value is stored as given. param must be non-null.
        if(StringUtils.equalsIgnoreCase(param.trim(), "Standard")) {
            super.setProposalTypeString(policy.getProposalTypeForCode("S"));
        } else {
            super.setProposalTypeString(param);
        }
    }

    @Override
    public void updateLocalReference() {
        AlmaPolicies policy = AlmaPolicies.getInstance();
        // Applies the same normalisation when the local reference is updated. The read already
        // writes back the mapped value through the getter.
        if (StringUtils.equalsIgnoreCase(getProposalTypeString().trim(), "Standard")) {
            setProposalTypeString(policy.getProposalTypeForCode("S"));
        }
    }

    public boolean isACAUsed() {
        // Only ScienceGoal entries are checked and other AbstractScienceGoal types are skipped.
        // Returns on the first goal using ACA; no goals gives false.
        for (AbstractScienceGoal aSG : getAbstractScienceGoal()) {
            if (aSG instanceof ScienceGoal) {
                if (((ScienceGoal) aSG).getPerformanceParameters()
                        .gettrueUseACA())
                    return true;
            } 
        }        
        return false;
    }
    
    public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException    {
      
        // Stamps the Castor object with the current document revision. If the number cannot be
        // obtained, the exception propagates and the revision is left unchanged.
        String version = MiscUtils.getCurrentDocumentRevisionNumber();
        getCastorObject().setRevision(version);
    }

    public boolean isSolarProject() {

        // True as soon as any target of any ScienceGoal has non-sidereal motion; the test is on
        // motion, not on a named target.
        for (AbstractScienceGoal abstractScienceGoal : getAbstractScienceGoal()) {
            
            if (abstractScienceGoal instanceof ScienceGoal) {

                ScienceGoal scienceGoal = (ScienceGoal) abstractScienceGoal;
                TargetParameters[] targets = scienceGoal.getTargetParameters();
                for (TargetParameters target : targets) {
                    if (target.getNonSiderealMotion()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    
    public boolean isTimeConstrained() {

        // True if any ScienceGoal's performance parameters mark it time constrained; other goal
        // types are ignored.
        for (AbstractScienceGoal abstractScienceGoal : getAbstractScienceGoal()) {
            if (abstractScienceGoal instanceof ScienceGoal) {
                if(((ScienceGoal) abstractScienceGoal).getPerformanceParameters().getIsTimeConstrained()){
                    return true;
                }
            }
        }
        return false;
    }
}
