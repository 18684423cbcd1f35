package alma.obsprep.ot.editors.investigator;

import alma.obsprep.bo.obsproposal.Investigator;

import java.util.List;

/**
 * Dialog in which the user searches the user database for investigators.
 */
public class InvestigatorSearchDialog {

	/**
	 * Shows the dialog modally and returns the investigators the user picked.
	 *
	 * @param singleSelection whether only one investigator may be picked
	 * @param selectButtonText the text of the button that confirms the choice
	 */
	public static List<Investigator> showDialog(boolean singleSelection, String selectButtonText) {
		throw new UnsupportedOperationException("gap");
	}
}
