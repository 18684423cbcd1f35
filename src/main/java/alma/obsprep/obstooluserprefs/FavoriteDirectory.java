package alma.obsprep.obstooluserprefs;

/**
 * The directory a file chooser starts in, as kept in the user's preferences.
 */
public class FavoriteDirectory {

	/**
	 * Key of the file chooser the directory belongs to.
	 */
	private String key;

	/**
	 * The directory, as an absolute path.
	 */
	private String dir;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDir() {
		return dir;
	}

	/**
	 * Stored as given; nothing here checks that the path is absolute or that the directory exists.
	 */
	public void setDir(String dir) {
		this.dir = dir;
	}
}
