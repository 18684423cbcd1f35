package alma.obsprep.guiutil.mvc;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies one field of a model and the widget that shows it, so that models, views and
 * controllers can address the same value.
 */
public class FieldID {

	/** The text the field was created with; also used as the default widget name. */
	private final String name;

	/** Every field created since the last {@link #clearRegistry()}, in creation order. */
	private static final List<FieldID> registry = new ArrayList<FieldID>();

	/**
	 * Every field, named or generated, is added to the registry as it is created.
	 */
	public FieldID(String name) {
		this.name = name;
		synchronized (registry) {
			registry.add(this);
		}
	}

	/**
	 * A field with a generated name, for submodels whose fields are never addressed by name.
	 */
	public FieldID() {
		this(nextGeneratedName());
	}

	/** @return "FieldID#n", n counting the fields registered so far. */
	private static String nextGeneratedName() {
		synchronized (registry) {
			// Counts the fields registered before this one, so with three registered the new field
			// is "FieldID#3". After clearRegistry the count restarts at 0.
			return "FieldID#" + registry.size();
		}
	}

	/**
	 * Forgets every field registered so far, as when the tool restarts its GUI.
	 */
	public static void clearRegistry() {
		synchronized (registry) {
			registry.clear();
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
