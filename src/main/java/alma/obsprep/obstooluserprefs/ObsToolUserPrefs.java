package alma.obsprep.obstooluserprefs;

import alma.obsprep.obstooluserprefs.types.DefaultEditorTypeType;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * ObsToolUserPrefs: the user's preferences, written to and read from preferences.xml by Castor.
 * Every stored setting is a bean property (getter and setter).
 */
public class ObsToolUserPrefs {

	/**
	 * Null when no default editor type has been set.
	 */
	private DefaultEditorTypeType defaultEditorType;

	/**
	 * Window bounds as written by old versions; replaced by the four frame fields.
	 */
	private FrameBounds frameBounds;

	/**
	 * The four frame fields stay 0 until set, as an int field cannot tell "absent" from 0.
	 */
	private int frameX;

	private int frameY;

	private int frameWidth;

	private int frameHeight;

	/**
	 * Location of the preferences file as written by old versions; no longer used.
	 */
	private String preferencesLocation;

	/**
	 * Defaults for a new object: reading sets only the properties found in the XML, so a setting
	 * the file lacks keeps this value.
	 */
	private String lookAndFeel = "Metal";

	private String perspective = "1";

	/**
	 * Both lists are final and never handed out: the getters return copied arrays, so the lists
	 * change only through the set, add, remove and clear methods.
	 */
	private final List<DialogSettings> dialogSettingsList = new ArrayList<DialogSettings>();

	private final List<FavoriteDirectory> favoriteDirectoryList = new ArrayList<FavoriteDirectory>();

	/**
	 * Login state stored by old versions (null when absent); a stored state is dropped when read.
	 */
	private Boolean userAuthenticationEnabled;

	private String userAuthenticationUsername;

	/**
	 * Host of the manager used by old versions; no longer used.
	 */
	private String acsManagerHost;

	/**
	 * Submission host stored by old versions; the host now comes from the properties.
	 */
	private String webSubmissionHost;

	private boolean advancedUser;

	private boolean debugMenuVisible;

	/**
	 * Reads preferences written by {@link #marshal(Writer)}.
	 */
	public static ObsToolUserPrefs unmarshalObsToolUserPrefs(Reader reader) throws MarshalException, ValidationException {
		// Bound to this class, so the root element is read into an ObsToolUserPrefs whatever the
		// file holds.
		Unmarshaller unmarshaller = new Unmarshaller(ObsToolUserPrefs.class);
		// Settings of other versions that this one does not know are skipped.
		unmarshaller.setIgnoreExtraElements(true);
		// Unknown attributes are skipped for the same reason as unknown elements.
		unmarshaller.setIgnoreExtraAttributes(true);
		return (ObsToolUserPrefs) unmarshaller.unmarshal(reader);
	}

	/**
	 * Writes these preferences as XML.
	 */
	public void marshal(Writer out) throws MarshalException, ValidationException {
		try {
			// Castor's Marshaller(Writer) constructor declares IOException; wrapping it leaves
			// callers only Castor's two exception types to handle.
			new Marshaller(out).marshal(this);
		} catch (java.io.IOException e) {
			throw new MarshalException(e);
		}
	}

	public DefaultEditorTypeType getDefaultEditorType() {
		return defaultEditorType;
	}

	public void setDefaultEditorType(DefaultEditorTypeType defaultEditorType) {
		this.defaultEditorType = defaultEditorType;
	}

	public FrameBounds getFrameBounds() {
		return frameBounds;
	}

	public void setFrameBounds(FrameBounds frameBounds) {
		this.frameBounds = frameBounds;
	}

	public int getFrameX() {
		return frameX;
	}

	public int getFrameY() {
		return frameY;
	}

	public int getFrameWidth() {
		return frameWidth;
	}

	public int getFrameHeight() {
		return frameHeight;
	}

	public void setFrameX(int frameX) {
		this.frameX = frameX;
	}

	public void setFrameY(int frameY) {
		this.frameY = frameY;
	}

	public void setFrameWidth(int frameWidth) {
		this.frameWidth = frameWidth;
	}

	public void setFrameHeight(int frameHeight) {
		this.frameHeight = frameHeight;
	}

	public String getPreferencesLocation() {
		return preferencesLocation;
	}

	public void setPreferencesLocation(String preferencesLocation) {
		this.preferencesLocation = preferencesLocation;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	public String getPerspective() {
		return perspective;
	}

	public void setPerspective(String perspective) {
		this.perspective = perspective;
	}

	/**
	 * @return a copy of the remembered dialog answers, so the list may be changed while iterating
	 */
	public DialogSettings[] getDialogSettings() {
		// The typed empty array gives a result of the right component type; an empty list gives an
		// empty array, never null.
		return dialogSettingsList.toArray(new DialogSettings[0]);
	}

	public void setDialogSettings(DialogSettings[] dialogSettings) {
		// Replaces the whole list. The argument must not be null: the list is emptied before
		// Arrays.asList sees it, so a null array throws and leaves no dialog settings.
		dialogSettingsList.clear();
		dialogSettingsList.addAll(Arrays.asList(dialogSettings));
	}

	public void addDialogSettings(DialogSettings dialogSettings) {
		// Duplicates are kept; nothing checks whether an entry with the same key is already
		// present.
		dialogSettingsList.add(dialogSettings);
	}

	public boolean removeDialogSettings(DialogSettings dialogSettings) {
		// DialogSettings does not override equals, so this removes only the first entry that is
		// this very object and returns false otherwise.
		return dialogSettingsList.remove(dialogSettings);
	}

	/**
	 * @return a copy of the favourite directories
	 */
	public FavoriteDirectory[] getFavoriteDirectory() {
		return favoriteDirectoryList.toArray(new FavoriteDirectory[0]);
	}

	public void setFavoriteDirectory(FavoriteDirectory[] favoriteDirectories) {
		// Null handling is as in setDialogSettings: the list is cleared first, then a null array
		// throws.
		favoriteDirectoryList.clear();
		favoriteDirectoryList.addAll(Arrays.asList(favoriteDirectories));
	}

	public void addFavoriteDirectory(FavoriteDirectory favoriteDirectory) {
		// No check by key, so one chooser key can end up with several directories.
		favoriteDirectoryList.add(favoriteDirectory);
	}

	public void clearFavoriteDirectory() {
		favoriteDirectoryList.clear();
	}

	public Boolean getUserAuthenticationEnabled() {
		return userAuthenticationEnabled;
	}

	public void setUserAuthenticationEnabled(Boolean userAuthenticationEnabled) {
		this.userAuthenticationEnabled = userAuthenticationEnabled;
	}

	/**
	 * Tells an absent login state (null) apart from a stored false.
	 */
	public boolean hasUserAuthenticationEnabled() {
		return userAuthenticationEnabled != null;
	}

	public void deleteUserAuthenticationEnabled() {
		this.userAuthenticationEnabled = null;
	}

	public String getUserAuthenticationUsername() {
		return userAuthenticationUsername;
	}

	public void setUserAuthenticationUsername(String userAuthenticationUsername) {
		this.userAuthenticationUsername = userAuthenticationUsername;
	}

	public String getAcsManagerHost() {
		return acsManagerHost;
	}

	public void setAcsManagerHost(String acsManagerHost) {
		this.acsManagerHost = acsManagerHost;
	}

	public String getWebSubmissionHost() {
		return webSubmissionHost;
	}

	public void setWebSubmissionHost(String webSubmissionHost) {
		this.webSubmissionHost = webSubmissionHost;
	}

	public boolean getAdvancedUser() {
		return advancedUser;
	}

	public void setAdvancedUser(boolean advancedUser) {
		this.advancedUser = advancedUser;
	}

	public boolean getDebugMenuVisible() {
		return debugMenuVisible;
	}

	public void setDebugMenuVisible(boolean debugMenuVisible) {
		this.debugMenuVisible = debugMenuVisible;
	}

	/**
	 * Window position and size as stored by old versions.
	 */
	public static class FrameBounds {

		private int x;

		private int y;

		private int width;

		private int height;

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}
	}
}
