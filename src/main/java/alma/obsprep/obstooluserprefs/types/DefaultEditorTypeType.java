package alma.obsprep.obstooluserprefs.types;

/**
 * DefaultEditorTypeType.
 */
public enum DefaultEditorTypeType {
	SPATIAL
}
