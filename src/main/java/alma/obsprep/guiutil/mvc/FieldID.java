package alma.obsprep.guiutil.mvc;

/**
 * Identifies one field of a model and the widget that shows it, so that models, views and
 * controllers can address the same value.
 */
public class FieldID {

	/** The text the field was created with; also used as the default widget name. */
	private final String name;

	public FieldID(String name) {
		this.name = name;
	}

	/**
	 * A field with a generated name, for submodels whose fields are never addressed by name.
	 */
	public FieldID() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Forgets every field registered so far, as when the tool restarts its GUI.
	 */
	public static void clearRegistry() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public String toString() {
		return name;
	}
}
