package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the note of a science goal.
 */
public class SgNoteModel extends Model {

	public SgNoteModel(Object document) {
		super(document);
	}
}
