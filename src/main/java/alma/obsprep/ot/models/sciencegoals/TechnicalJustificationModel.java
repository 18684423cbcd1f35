package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the technical justification of a science goal.
 */
public class TechnicalJustificationModel extends Model {

	/**
	 * Holds only the document; publishing and edits are left to the base model.
	 */
	public TechnicalJustificationModel(Object document) {
		super(document);
	}
}
