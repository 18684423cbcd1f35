package alma.obsprep.services.sfi;

/**
 * Editor of a single-field science goal.
 */
public class SingleFieldScienceGoalEditor {

	/**
	 * The variants of the editor, each showing what applies to one kind of science goal.
	 */
	public enum ScienceGoalEditorSubviews {
		DEFAULTVIEW,
		VLBI,
		SOLAR,
		ACASUPPLEMENTALCALL
	}
}
