package alma.obsprep.guiutil.mvc;

/**
 * Told of every value a {@link Model} publishes.
 */
public interface ModelChangeSubscriber {

	/**
	 * @param source the model that published
	 * @param fieldID the field whose value changed
	 * @param value the new value, in the form the model publishes it
	 */
	void modelChanged(Model source, FieldID fieldID, Object value);
}
