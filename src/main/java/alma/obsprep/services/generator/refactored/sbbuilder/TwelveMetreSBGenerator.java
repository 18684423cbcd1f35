package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.Preconditions;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.UserAngle;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class serves as a base class for any kind of 12 metre array SB generation.
 * The 12-m array has an extended and a compact configuration 
 *
 */
public abstract class TwelveMetreSBGenerator extends InterferometrySchedBlockGenerator {
    
    public TwelveMetreSBGenerator() {
        super(RequestedArray.TWELVE_M);
    }
    
    protected abstract AngularResolutionLimitsExpertInterface getSBAngularResolutionLimitsExpert();    

    protected Collection<Range> getHourAngleRange(ScienceGoal scienceGoal) {
        ScienceGoal currentSG = scienceGoal;
        SchedBlockExpert expert = SchedBlockExpert.getInstance(currentSG);
        Collection<Range> targetHARanges = expert.calcHourAngleRange();
        return targetHARanges;
    }

    /**
     * Sets the spectral scan tuning index in the SB generation context.
     * 
     * @param index set one of 0-#tunings positive indices
     */
    void setSpectralScanTuningIndex(int index) {
        // Zero is accepted. There is no upper bound check here against the number of tunings.
        if(index < 0) {
            throw new IllegalArgumentException("Illegal argument: tuningIndex (" + index + ") " + "did not pass the test: tuningIndex < 0");
        }
        sbContext.setSpectralScanTuningIndex(index);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal scienceGoal) {
        // Set before generation so that later steps read this goal from the shared context.
        sbContext.setScienceGoal(scienceGoal);
        
        Collection<Collection<SchedBlock>> out = new ArrayList<Collection<SchedBlock>>();
        // The hour angle ranges are computed before the SBs are generated.
        Collection<Range> targetHARanges = getHourAngleRange(scienceGoal);
        
        // Generation of the SBs
        Collection<Collection<SchedBlock>> tmSbs = super.getSchedBlocks(scienceGoal);
        
        // Communicate the type of the SBs being generated
        for(Collection<SchedBlock> sbGroups : tmSbs) {
            for (SchedBlock sb : sbGroups) {
                sb.getSbGenerationContext().setSBType(sbContext.getSBType());
            }
        }
        
        // We're done with the VLBI stream. No limits set.
        if(sbContext.isVLBI()) {
            // VLBI returns the generated groups directly, so no hour angle or resolution limits
            // are applied.
            return tmSbs;
        }
        
        // The resolution limits are set after the output has been filled. This still reaches the
        // output, because the output groups hold the same SB objects.
        setHourAngleConstraints(out, targetHARanges, tmSbs);
        getSBAngularResolutionLimitsExpert().setARLimitsInSBConstraints(scienceGoal, tmSbs);;
        
        return out;
    }
    
    /**
     * Sets the HA limits of each hour angle range in the SBs and adds one group per
     * hour angle range and original SB group to the output.
     *      
     * @param out - Output (generated scheduling blocks)
     * @param targetHARanges - ranges of hour angles that are valid for this ScienceGoal
     * @param originalSBs - generated SB groups
     */
    private void setHourAngleConstraints(Collection<Collection<SchedBlock>> out,  
            Collection<Range> targetHARanges,  
            Collection<Collection<SchedBlock>> originalSBs) {

        // The output holds one group per pair of hour angle range and original group. With more
        // than one range, the same SB objects appear in several groups, and the limits of the last
        // range are the ones that stay. With no ranges, the output is empty.
        for (Range hourAngleRange : targetHARanges) {
            UserAngle haRangeMin = UserAngle.createUserAngle(hourAngleRange.min(), UserAngle.USERUNIT_H);
            UserAngle haRangeMax = UserAngle.createUserAngle(hourAngleRange.max(), UserAngle.USERUNIT_H);
            
            for (Collection<SchedBlock> sbGroup : originalSBs) {
                Collection<SchedBlock> sbGroupWithHaLimits = new ArrayList<SchedBlock>();
                for(SchedBlock sb : sbGroup) {
                    Preconditions pc = sb.getPreconditions();
                    pc.setMinAllowedHA(haRangeMin);  // Set HA constraints in the SB
                    pc.setMaxAllowedHA(haRangeMax);
                    sbGroupWithHaLimits.add(sb);
                }
                out.add(sbGroupWithHaLimits);
            }
        }
    } 
}
