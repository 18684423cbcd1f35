/*
 * Connects a proposal's editor fields to the proposal. publish fills every field from the
 * proposal, and update writes one edited field back and then publishes again. The proposal type is
 * chosen by its description and stored as both description and code, matched by position in
 * TYPE_CODES. Setting the PI's user ID also sets the PI of the owning project. Fields it does not
 * handle go to the base Model.
 */
package alma.obsprep.ot.models.obsproject;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.obsproject.ObsProposalEditor;

/**
 * Model of a proposal: title (the name of its project), abstract, cycle, proposal type and principal investigator
 * (whose user ID is the PI of its project).
 */
public class ObsProposalModel extends Model {

	public static final FieldID FID_TITLE = new FieldID("ObsProposalModel.title");
	public static final FieldID FID_ABSTRACT = new FieldID("ObsProposalModel.abstract");
	public static final FieldID FID_CYCLE = new FieldID("ObsProposalModel.cycle");
	public static final FieldID FID_CODE = new FieldID("ObsProposalModel.code");
	public static final FieldID FID_PI_NAME = new FieldID("ObsProposalModel.piName");
	public static final FieldID FID_PI_EMAIL = new FieldID("ObsProposalModel.piEmail");
	public static final FieldID FID_PI_USERID = new FieldID("ObsProposalModel.piUserId");
	public static final FieldID FID_GOALS = new FieldID("ObsProposalModel.goals");

	/** The codes of the standard proposal types. */
	private static final String[] TYPE_CODES = { "S", "L", "T", "V" };

	public ObsProposalModel(Object document) {
		super(document);
	}

	/**
	 * Any document that is not an ObsProposal gives null, which makes publish and update do
	 * nothing.
	 */
	private ObsProposal getProposal() {
		return document instanceof ObsProposal ? (ObsProposal) document : null;
	}

	/**
	 * @return the descriptions of the standard proposal types, e.g. "Regular"
	 */
	public static String[] getProposalTypes() {
		// Each description is looked up by the code at the same index, so getProposalTypes()[i]
		// pairs with TYPE_CODES[i]. update relies on this order to find the code.
		String[] types = new String[TYPE_CODES.length];
		for (int i = 0; i < types.length; i++) {
			types[i] = AlmaPolicies.getInstance().getProposalTypeForCode(TYPE_CODES[i]);
		}
		return types;
	}

	@Override
	public void publish() {
		ObsProposal p = getProposal();
		if (p == null) {
			return;
		}
		// Missing texts go out as empty strings so editors never get null. The proposal type
		// string at the next line is passed as it is.
		publish(FID_TITLE, p.getTitle() == null ? "" : p.getTitle());
		publish(FID_ABSTRACT, p.getAbstract() == null ? "" : p.getAbstract());
		publish(FID_CYCLE, p.getCycle() == null ? "" : p.getCycle());
		publish(ObsProposalEditor.PROPOSALTYPE_FID, p.getProposalTypeString());
		publish(FID_CODE, p.getProposalTypeCode() == null ? "" : p.getProposalTypeCode());
		Investigator pi = p.getPrincipalInvestigator();
		publish(FID_PI_NAME, pi == null || pi.getFullName() == null ? "" : pi.getFullName());
		publish(FID_PI_EMAIL, pi == null || pi.getEMail() == null ? "" : pi.getEMail());
		publish(FID_PI_USERID, pi == null || pi.getUserId() == null ? "" : pi.getUserId());
		// The goal count is published as text, for example "3" for three abstract science goals.
		publish(FID_GOALS, String.valueOf(p.getAbstractScienceGoalCount()));
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		ObsProposal p = getProposal();
		if (p == null) {
			return null;
		}
		// A null value counts as empty text, so clearing a field stores an empty string rather
		// than null.
		String text = value == null ? "" : value.toString();
		if (FID_TITLE.equals(fieldID)) {
			p.setTitle(text.trim());
		} else if (FID_ABSTRACT.equals(fieldID)) {
			p.setAbstract(text);
		} else if (ObsProposalEditor.PROPOSALTYPE_FID.equals(fieldID)) {
			// If the chosen description is at index 1, code "L" is stored with it. A description
			// matching no standard type leaves both code and type unchanged.
			String[] types = getProposalTypes();
			for (int i = 0; i < types.length; i++) {
				if (types[i].equals(text)) {
					p.setProposalTypeCode(TYPE_CODES[i]);
					p.setProposalTypeString(text);
				}
			}
		} else if (FID_PI_NAME.equals(fieldID) || FID_PI_EMAIL.equals(fieldID) || FID_PI_USERID.equals(fieldID)) {
			// The first PI field edited creates the investigator, so name, e-mail or user ID may
			// be entered in any order.
			if (p.getPrincipalInvestigator() == null) {
				p.setPrincipalInvestigator(Investigator.createInvestigator());
			}
			Investigator pi = p.getPrincipalInvestigator();
			if (FID_PI_NAME.equals(fieldID)) {
				pi.setFullName(text.trim());
			} else if (FID_PI_EMAIL.equals(fieldID)) {
				pi.setEMail(text.trim());
			} else {
				pi.setUserId(text.trim());
				// The project's PI follows the investigator's trimmed user ID. If the proposal has
				// no project, this throws IllegalStateException after the user ID is already set
				// on the investigator.
				try {
					p.getObsProject().setPI(pi.getUserId());
				} catch (UnknownEntityException e) {
					throw new IllegalStateException("The proposal belongs to no project", e);
				}
			}
		} else {
			return super.update(editor, fieldID, value);
		}
		publish();
		return value;
	}
}
