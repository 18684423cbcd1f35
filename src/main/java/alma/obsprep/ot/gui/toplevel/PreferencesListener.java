package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * PreferencesListener.
 */
public interface PreferencesListener {

	/**
	 * Called after the shared preferences have changed.
	 */
	void handlePreferencesChanged(ObsToolUserPrefs preferences);
}
