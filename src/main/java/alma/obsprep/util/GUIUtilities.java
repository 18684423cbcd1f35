package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.obstooluserprefs.DialogSettings;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * GUIUtilities: the standard message and question dialogs. A dialog with a {@link DialogId} can
 * be told not to show again; with a null id it always shows. The answer given then is remembered
 * in the user's preferences (in this session only when there are none) and returned from then
 * on. Dialogs show on the Swing event thread, whichever thread asks. Without a display, or with
 * the system property {@value #PROPERTY_NO_DIALOGS} set to true (unattended runs such as tests),
 * the message is logged and the preselected answer returned.
 */
public class GUIUtilities {

	/** The answer a confirmation dialog preselects. */
	public enum DefaultResponse {
		/**
		 * The only value; confirm maps it to index 1, "No".
		 */
		NO
	}

	/** System property that, when "true", logs the dialogs instead of showing them. */
	public static final String PROPERTY_NO_DIALOGS = "alma.obsprep.noDialogs";

	private static final String[] OK = { "OK" };

	private static final String[] YES_NO = { "Yes", "No" };

	/** Answers remembered while there are no preferences, by dialog key. */
	private static final Map<String, Integer> sessionAnswers = new ConcurrentHashMap<>();

	/** @return whether the user confirmed. */
	public static boolean confirm(DialogId id, String message) {
		// Index 0 is "Yes". A closed dialog (-1) counts as not confirmed.
		return ask(id, message, "Please confirm", JOptionPane.QUESTION_MESSAGE, YES_NO, 0) == 0;
	}

	/** @return whether the user confirmed; the given answer is preselected. */
	public static boolean confirm(DialogId id, String message, DefaultResponse defaultResponse) {
		int preselected = defaultResponse == DefaultResponse.NO ? 1 : 0;
		return ask(id, message, "Please confirm", JOptionPane.QUESTION_MESSAGE, YES_NO, preselected) == 0;
	}

	/** @return the index of the option the user chose (the first is preselected), or -1 if none. */
	public static int offer(DialogId id, String message, String... options) {
		return ask(id, message, "Please choose", JOptionPane.QUESTION_MESSAGE, options, 0);
	}

	public static void info(DialogId id, String message) {
		ask(id, message, "Information", JOptionPane.INFORMATION_MESSAGE, OK, 0);
	}

	/** Shows the message with a box to suppress it from now on. */
	public static void infoWithDoNotShowAgain(DialogId id, String message) {
		// Every dialog with a non-null id already carries the box, so a plain info is enough.
		info(id, message);
	}

	public static void warning(DialogId id, String message) {
		warning(id, message, null);
	}

	public static void warning(DialogId id, String message, Throwable cause) {
		log(Level.WARNING, message, cause);
		ask(id, withCause(message, cause), "Warning", JOptionPane.WARNING_MESSAGE, OK, 0);
	}

	public static void error(DialogId id, String message) {
		error(id, message, null);
	}

	public static void error(DialogId id, String message, Throwable cause) {
		log(Level.SEVERE, message, cause);
		ask(id, withCause(message, cause), "Error", JOptionPane.ERROR_MESSAGE, OK, 0);
	}

	private static void log(Level level, String message, Throwable cause) {
		// Only messages with a cause are logged here. Without a display, ask logs every message
		// anyway.
		if (cause != null)
			Log.logger(GUIUtilities.class).log(level, message, cause);
	}

	private static String withCause(String message, Throwable cause) {
		return cause == null ? message : message + "\n\nCause: " + cause;
	}

	/**
	 * Shows one dialog, or gives the answer remembered for it.
	 *
	 * @return the index of the chosen option, or -1 when the dialog was closed.
	 */
	private static int ask(DialogId id, String message, String title, int type, String[] options, int preselected) {
		// A remembered answer wins over every other path, headless runs included.
		Integer remembered = id == null ? null : remembered(id.getKey());
		if (remembered != null)
			return remembered;
		// Boolean.getBoolean reads the system property and is true only for "true", ignoring case.
		if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean(PROPERTY_NO_DIALOGS)) {
			// options[preselected] must exist, so offer needs at least one option on this path and
			// on the dialog path.
			Log.logger(GUIUtilities.class).info(title + ": " + message + " [not shown; answer: " + options[preselected] + "]");
			return preselected;
		}
		JCheckBox doNotShow = new JCheckBox("Do not show this dialog again");
		Object content = id == null ? message : new Object[] { message, doNotShow };
		// An array, so the lambda can hand back its result. It is read only after the dialog has
		// run, on this thread or through invokeAndWait.
		int[] answer = new int[1];
		Runnable dialog = () -> answer[0] = JOptionPane.showOptionDialog(
				KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), content, title,
				JOptionPane.DEFAULT_OPTION, type, null, options, options[preselected]);
		try {
			// invokeAndWait throws when called from the event thread itself, so the dialog runs
			// directly there.
			if (SwingUtilities.isEventDispatchThread())
				dialog.run();
			else
				SwingUtilities.invokeAndWait(dialog);
		} catch (InterruptedException e) {
			// Restores the interrupt flag and answers as if the dialog had been closed.
			Thread.currentThread().interrupt();
			return -1;
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Dialog failed: " + title, e.getCause());
		}
		// The box is shown only when id is non-null, so id is set here. A closed window (-1) is
		// never remembered, even with the box ticked.
		if (doNotShow.isSelected() && answer[0] >= 0)
			remember(id.getKey(), answer[0]);
		return answer[0];
	}

	/** @return the user's preferences, or null when the program's controller is not running. */
	private static ObsToolUserPrefs preferences() {
		ObservingToolController controller = ObservingToolController.getMyInstance();
		// Without a controller, answers live in sessionAnswers for the rest of this run only.
		return controller == null ? null : controller.getPreferences();
	}

	private static Integer remembered(String key) {
		ObsToolUserPrefs prefs = preferences();
		if (prefs == null)
			return sessionAnswers.get(key);
		for (DialogSettings settings : prefs.getDialogSettings()) {
			// Settings with the key that are not marked suppressed do not count as an answer.
			if (key.equals(settings.getKey()) && settings.getSuppress())
				return settings.getAnswer();
		}
		return null;
	}

	private static void remember(String key, int answer) {
		ObsToolUserPrefs prefs = preferences();
		if (prefs == null) {
			sessionAnswers.put(key, answer);
			return;
		}
		// Earlier settings for the key are dropped, so only the new one remains.
		for (DialogSettings settings : prefs.getDialogSettings()) {
			if (key.equals(settings.getKey()))
				prefs.removeDialogSettings(settings);
		}
		DialogSettings settings = new DialogSettings();
		settings.setKey(key);
		settings.setSuppress(true);
		settings.setAnswer(answer);
		prefs.addDialogSettings(settings);
	}
}
