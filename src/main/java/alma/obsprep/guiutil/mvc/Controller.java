package alma.obsprep.guiutil.mvc;

/**
 * Carries edits made in an {@link Editor} to its {@link Model}.
 */
public class Controller {

	/**
	 * Passes a value entered in a widget of the editor through the editor and on to the model.
	 */
	public void widgetUpdated(Editor editor, FieldID fieldID, Object value) {
		Object value0 = editor.widgetUpdated(fieldID, value);
		// The model gets the value the editor returned, which subclasses may have converted, not
		// the raw widget value.
		editor.getModel().update(editor, fieldID, value0);
	}
}
