package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.util.Collection;

/**
 * AngularResolutionLimitsExpertInterface: sets the angular resolution limits in the scheduling
 * constraints of generated scheduling blocks.
 */
public interface AngularResolutionLimitsExpertInterface {

	/**
	 * Sets the minimum and maximum acceptable angular resolution of the scheduling blocks.
	 */
	void setARLimitsInSBConstraints(ScienceGoal scienceGoal, Collection<Collection<SchedBlock>> sbs);

	/**
	 * The angular resolution range (arcsec) that the scheduling blocks of the science goal accept.
	 */
	Range calcResolutionRange(ScienceGoal scienceGoal)
			throws InvalidObsProgramParametersException, ObsProposal.VLBIProposalDetectedException;
}
