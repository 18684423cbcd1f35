package alma.obsprep.ot.gui.toplevel;

/**
 * Holds the value that keeps a component's enabled state when its editor becomes read-only.
 */
public class EditorDisablerController {

	/**
	 * Value of the client property "readonly-handler" that keeps a component's enabled state
	 * when its editor becomes read-only.
	 */
	public static final String keepEnabledStateOnReadonly = "keepEnabledStateOnReadonly";
}
