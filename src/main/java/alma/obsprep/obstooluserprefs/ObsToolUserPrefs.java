package alma.obsprep.obstooluserprefs;

import alma.obsprep.obstooluserprefs.types.DefaultEditorTypeType;

import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * ObsToolUserPrefs.
 */
public class ObsToolUserPrefs {

	private DefaultEditorTypeType defaultEditorType;

	/**
	 * Window bounds as written by old versions; replaced by the four frame fields.
	 */
	private FrameBounds frameBounds;

	private int frameX;

	private int frameY;

	private int frameWidth;

	private int frameHeight;

	/**
	 * Location of the preferences file as written by old versions; no longer used.
	 */
	private String preferencesLocation;

	private String lookAndFeel;

	private String perspective;

	private final List<DialogSettings> dialogSettingsList = new ArrayList<DialogSettings>();

	private final List<FavoriteDirectory> favoriteDirectoryList = new ArrayList<FavoriteDirectory>();

	/**
	 * Whether old versions stored a login state; a stored state is dropped when read.
	 */
	private boolean hasUserAuthenticationEnabled;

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
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Writes these preferences as XML.
	 */
	public void marshal(Writer out) throws MarshalException, ValidationException {
		throw new UnsupportedOperationException("gap");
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

	/**
	 * @return a copy of the remembered dialog answers, so the list may be changed while iterating
	 */
	public DialogSettings[] getDialogSettings() {
		return dialogSettingsList.toArray(new DialogSettings[0]);
	}

	public boolean removeDialogSettings(DialogSettings dialogSettings) {
		return dialogSettingsList.remove(dialogSettings);
	}

	/**
	 * @return a copy of the favourite directories
	 */
	public FavoriteDirectory[] getFavoriteDirectory() {
		return favoriteDirectoryList.toArray(new FavoriteDirectory[0]);
	}

	public void addFavoriteDirectory(FavoriteDirectory favoriteDirectory) {
		favoriteDirectoryList.add(favoriteDirectory);
	}

	public void clearFavoriteDirectory() {
		favoriteDirectoryList.clear();
	}

	public boolean hasUserAuthenticationEnabled() {
		return hasUserAuthenticationEnabled;
	}

	public void deleteUserAuthenticationEnabled() {
		this.hasUserAuthenticationEnabled = false;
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

	public boolean getDebugMenuVisible() {
		return debugMenuVisible;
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

		public int getY() {
			return y;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
