package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * A component that keeps its settings in the user's preferences.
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
