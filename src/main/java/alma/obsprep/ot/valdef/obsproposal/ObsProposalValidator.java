package alma.obsprep.ot.valdef.obsproposal;

/**
 * ObsProposalValidator.
 */
public class ObsProposalValidator {

	/**
	 * Rereads the limits the proposal is checked against, after the telescope has changed.
	 */
	public static void refreshLimits() {
		throw new UnsupportedOperationException("gap");
	}
}
