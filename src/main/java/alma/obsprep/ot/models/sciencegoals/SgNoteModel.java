/*
 * Exposes a science goal's name and note as edited fields: publish sends both, showing null as
 * empty text, and update writes an edited name or note into the goal and republishes that field.
 * Other fields, and documents that are not science goals, go to the base model.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the note of a science goal, and of its name.
 */
public class SgNoteModel extends Model {

	public static final FieldID FID_NAME = new FieldID("SgNoteModel.name");
	public static final FieldID FID_NOTE = new FieldID("SgNoteModel.note");

	public SgNoteModel(Object document) {
		super(document);
	}

	private AbstractScienceGoal getGoal() {
		return document instanceof AbstractScienceGoal ? (AbstractScienceGoal) document : null;
	}

	@Override
	public void publish() {
		AbstractScienceGoal goal = getGoal();
		if (goal != null) {
			publish(FID_NAME, goal.getName() == null ? "" : goal.getName());
			publish(FID_NOTE, goal.getNote() == null ? "" : goal.getNote());
		}
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		AbstractScienceGoal goal = getGoal();
		if (goal != null && FID_NAME.equals(fieldID)) {
			// Only the name is trimmed, so " M82 " is stored as "M82", while the note keeps its
			// spaces.
			goal.setName(value.toString().trim());
		} else if (goal != null && FID_NOTE.equals(fieldID)) {
			goal.setNote(value.toString());
		} else {
			return super.update(editor, fieldID, value);
		}
		// Publishes the value as received, so the field keeps the untrimmed text.
		publish(fieldID, value);
		return value;
	}
}
