package alma.obsprep.guiutil.mvc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a document (usually a business object) for the GUI. A model publishes the document's
 * values field by field to its subscribers, takes edits back through
 * {@link #update(Editor, FieldID, Object)}, and may own submodels for parts of the document.
 */
public class Model {

	/** The object this model presents; subclasses read and replace it directly. */
	protected Object document;

	/** The one controller, which holds no state, shared by all models. */
	private static final Controller CONTROLLER = new Controller();

	/**
	 * Copy-on-write, so a subscriber may subscribe or unsubscribe while a publish loop runs; the
	 * loop goes on over the list as it was when it started.
	 */
	private final List<ModelChangeSubscriber> subscribers = new CopyOnWriteArrayList<ModelChangeSubscriber>();

	private final List<Model> subModels = new CopyOnWriteArrayList<Model>();

	private Model parentModel;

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
		this.document = document;
		publish();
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
		// The base model knows no fields of its own, so it only publishes its submodels;
		// subclasses publish their document's fields.
		for (Model subModel : getSubModels()) {
			subModel.publish();
		}
	}

	/**
	 * Tells every subscriber that the field now has this value.
	 */
	public void publish(FieldID fieldID, Object value) {
		for (ModelChangeSubscriber subscriber : subscribers) {
			subscriber.modelChanged(this, fieldID, value);
		}
	}

	/**
	 * Tells the status subscribers that show the field that its value is invalid.
	 * @param htmlMessage the reason, shown to the user
	 */
	public void publishInvalid(FieldID fieldID, String htmlMessage) {
		for (ModelChangeSubscriber subscriber : subscribers) {
			// showsField has checked the type, so the cast cannot fail.
			if (showsField(subscriber, fieldID)) ((ModelStatusSubscriber) subscriber).fieldInvalid(this, fieldID, htmlMessage);
		}
	}

	/**
	 * Tells the status subscribers that show the field that its value is valid (again).
	 */
	public void publishValid(FieldID fieldID) {
		for (ModelChangeSubscriber subscriber : subscribers) {
			if (showsField(subscriber, fieldID)) ((ModelStatusSubscriber) subscriber).fieldValid(this, fieldID);
		}
	}

	/** A view is a status subscriber of the fields it has a widget for. */
	private static boolean showsField(ModelChangeSubscriber subscriber, FieldID fieldID) {
		// Status subscribers that are not views hear of every field; views hear only of fields
		// they have a widget for.
		return subscriber instanceof ModelStatusSubscriber
				&& (!(subscriber instanceof View) || ((View) subscriber).retrieve(fieldID) != null);
	}

	public void subscribe(ModelChangeSubscriber subscriber) {
		// A subscriber is added once, so it is told once per published value.
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	/**
	 * Subscribes to this model and, recursively, to all its submodels.
	 */
	public void rsubscribe(ModelChangeSubscriber subscriber) {
		subscribe(subscriber);
		for (Model subModel : getSubModels()) {
			subModel.rsubscribe(subscriber);
		}
	}

	/**
	 * Makes the given model a submodel of this one, which becomes its parent.
	 */
	public void registerSubModel(Model subModel) {
		// The parent is set even when the submodel is already registered.
		subModel.parentModel = this;
		if (!subModels.contains(subModel)) {
			subModels.add(subModel);
		}
	}

	public Collection<Model> getSubModels() {
		// A copy, so callers may change it without touching this model's list.
		return new ArrayList<Model>(subModels);
	}

	/**
	 * @return the model this one is a submodel of
	 */
	public Model getParentModel() {
		return parentModel;
	}

	/**
	 * Takes a value entered in the editor into the document. This base model knows no fields of
	 * its document, so it only tells its subscribers the value; subclasses store it.
	 *
	 * @return the value as the model keeps it
	 */
	public Object update(Editor editor, FieldID fieldID, Object value) {
		publish(fieldID, value);
		return value;
	}

	/**
	 * @return the controller through which editors of this model pass their edits
	 */
	public Controller getController() {
		// Every model returns the same controller.
		return CONTROLLER;
	}
}
