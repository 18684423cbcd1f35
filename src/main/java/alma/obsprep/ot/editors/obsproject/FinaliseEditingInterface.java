package alma.obsprep.ot.editors.obsproject;

/**
 * An editor that a sub-panel can ask to end the current edit.
 */
public interface FinaliseEditingInterface {

	/**
	 * A sub-panel calls this to end the edit in progress.
	 */
	void finaliseEditing();
}
