package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * PreferencesReadWrite.
 */
public interface PreferencesReadWrite {

	/**
	 * Takes over this component's settings from the preferences.
	 */
	void readPreferences(ObsToolUserPrefs prefs);

	/**
	 * Stores this component's settings into the preferences.
	 */
	void writePreferences(ObsToolUserPrefs prefs);
}
