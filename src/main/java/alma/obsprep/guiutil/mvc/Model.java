package alma.obsprep.guiutil.mvc;

import java.util.Collection;

/**
 * Holds a document (usually a business object) for the GUI. A model publishes the document's
 * values field by field to its subscribers, takes edits back through
 * {@link #update(Editor, FieldID, Object)}, and may own submodels for parts of the document.
 */
public class Model {

	/** The object this model presents; subclasses read and replace it directly. */
	protected Object document;

	public Model(Object document) {
		this.document = document;
	}

	public Object getDocument() {
		return document;
	}

	/**
	 * Replaces the document and publishes it.
	 */
	public void setDocument(Object document) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Replaces the document without publishing or any other side effect.
	 */
	public void setonlyDocument(Object document) {
		this.document = document;
	}

	/**
	 * Publishes every field of the document, and those of the submodels.
	 */
	public void publish() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Tells every subscriber that the field now has this value.
	 */
	public void publish(FieldID fieldID, Object value) {
		throw new UnsupportedOperationException("gap");
	}

	public void subscribe(ModelChangeSubscriber subscriber) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Subscribes to this model and, recursively, to all its submodels.
	 */
	public void rsubscribe(ModelChangeSubscriber subscriber) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Makes the given model a submodel of this one, which becomes its parent.
	 */
	public void registerSubModel(Model subModel) {
		throw new UnsupportedOperationException("gap");
	}

	public Collection<Model> getSubModels() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the model this one is a submodel of
	 */
	public Model getParentModel() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Takes a value entered in the editor into the document.
	 *
	 * @return the value as the model keeps it
	 */
	public Object update(Editor editor, FieldID fieldID, Object value) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the controller through which editors of this model pass their edits
	 */
	public Controller getController() {
		throw new UnsupportedOperationException("gap");
	}
}
