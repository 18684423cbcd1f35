package alma.obsprep.util;

import alma.obsprep.ot.gui.toplevel.DialogId;

/**
 * GUIUtilities: the standard message and question dialogs. A dialog with a {@link DialogId} can
 * be told not to show again; with a null id it always shows.
 */
public class GUIUtilities {

	/** The answer a confirmation dialog preselects. */
	public enum DefaultResponse {
		NO
	}

	/** @return whether the user confirmed. */
	public static boolean confirm(DialogId id, String message) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the user confirmed; the given answer is preselected. */
	public static boolean confirm(DialogId id, String message, DefaultResponse defaultResponse) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the index of the option the user chose. */
	public static int offer(DialogId id, String message, String... options) {
		throw new UnsupportedOperationException("gap");
	}

	public static void info(DialogId id, String message) {
		throw new UnsupportedOperationException("gap");
	}

	/** Shows the message with a box to suppress it from now on. */
	public static void infoWithDoNotShowAgain(DialogId id, String message) {
		throw new UnsupportedOperationException("gap");
	}

	public static void warning(DialogId id, String message) {
		throw new UnsupportedOperationException("gap");
	}

	public static void warning(DialogId id, String message, Throwable cause) {
		throw new UnsupportedOperationException("gap");
	}

	public static void error(DialogId id, String message) {
		throw new UnsupportedOperationException("gap");
	}

	public static void error(DialogId id, String message, Throwable cause) {
		throw new UnsupportedOperationException("gap");
	}
}
