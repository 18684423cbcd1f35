package alma.obsprep.ot.valdef.obsproposal;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.observatorycharacteristics.configuration.OTXMLConfigurationReader;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * ObsProposalValidator: checks that a proposal says what it is (title, abstract, principal
 * investigator), has science goals and is made for a cycle of the telescope configuration.
 */
public class ObsProposalValidator extends AbstractValidator {

	/** The limits of the telescope configuration; read on first use. */
	private static Limits limits;

	/**
	 * What a proposal is checked against: the cycles it may be prepared for (regular, DDT,
	 * supplemental call) and the longest abstract, in characters (null: no limit).
	 */
	private static class Limits {
		/**
		 * The cycles are kept in the order regular, DDT, supplemental call, which is also the
		 * order the error message lists them in.
		 */
		final List<String> cycles;
		final BigInteger maxAbstractCharacters;

		Limits() {
			AlmaPolicies policies = AlmaPolicies.getInstance();
			cycles = Arrays.asList(policies.getCycleNumber(), policies.getDDTCycleNumber(), policies.getSupplementalCallCycleNumber());
			// The configuration is read only when a Limits is built: on first use and on each
			// refreshLimits().
			maxAbstractCharacters = OTXMLConfigurationReader.read().getOTConfiguration().getTelescopePolicies().getMaxCharactersInAbstract();
		}
	}

	/**
	 * Rereads the limits the proposal is checked against, after the telescope has changed.
	 */
	public static synchronized void refreshLimits() {
		// A new Limits replaces the old one whole, so a check that already holds the old one
		// finishes with a consistent set.
		limits = new Limits();
	}

	/**
	 * This shares the class lock with refreshLimits(), so the first read happens once and cannot
	 * overwrite a refresh made at the same time.
	 */
	private static synchronized Limits limits() {
		if (limits == null) {
			limits = new Limits();
		}
		return limits;
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		ObsProposal proposal = (ObsProposal) bo;
		// The limits are read once per proposal, so every check below uses the same set.
		Limits l = limits();
		if (StringUtils.isBlank(proposal.getTitle())) {
			plm.addProblemToBuffer(createError("The proposal has no title", "Select the proposal and enter its title.", proposal));
		}
		String summary = proposal.getAbstract();
		if (StringUtils.isBlank(summary)) {
			plm.addProblemToBuffer(createError("The proposal has no abstract", "Select the proposal and enter its abstract.", proposal));
		} else if (l.maxAbstractCharacters != null && summary.length() > l.maxAbstractCharacters.intValue()) {
			plm.addProblemToBuffer(createError(String.format("The abstract has %d characters, more than the %d allowed", summary.length(),
					l.maxAbstractCharacters), "Shorten the abstract.", proposal));
		}
		Investigator pi = proposal.getPrincipalInvestigator();
		// A principal investigator without a user id counts as none.
		if (pi == null || StringUtils.isBlank(pi.getUserId())) {
			plm.addProblemToBuffer(createError("The proposal has no principal investigator",
					"Select the proposal and choose its principal investigator among the registered users.", proposal));
		}
		if (proposal.getAbstractScienceGoalCount() == 0) {
			plm.addProblemToBuffer(createError("The proposal has no science goal", "Add a science goal to the proposal.", proposal));
		}
		// The cycle must equal one of the three cycle numbers exactly.
		if (!l.cycles.contains(proposal.getCycle())) {
			plm.addProblemToBuffer(createError("The proposal is for cycle " + proposal.getCycle() + ", but this tool prepares proposals for cycles "
					+ String.join(", ", l.cycles), "Prepare the proposal again in a new proposal of this tool.", proposal));
		}
	}
}
