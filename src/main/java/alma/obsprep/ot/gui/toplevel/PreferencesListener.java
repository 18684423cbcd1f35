package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * Is told by the controller when the user's preferences have changed.
 */
public interface PreferencesListener {

	/**
	 * Called after the shared preferences have changed.
	 */
	void handlePreferencesChanged(ObsToolUserPrefs preferences);
}
