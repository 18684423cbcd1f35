package alma.obsprep.obstooluserprefs.types;

/**
 * The editor types that the user's preferences can name as the default.
 */
public enum DefaultEditorTypeType {
	/**
	 * The only constant, so a non-null default editor type is always SPATIAL.
	 */
	SPATIAL
}
