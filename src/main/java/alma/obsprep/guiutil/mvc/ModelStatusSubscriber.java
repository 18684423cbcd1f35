package alma.obsprep.guiutil.mvc;

/**
 * A {@link ModelChangeSubscriber} that is also told when a field turns invalid or valid again.
 */
public interface ModelStatusSubscriber extends ModelChangeSubscriber {

	/**
	 * @param htmlMessage the reason, as HTML, shown to the user
	 */
	void fieldInvalid(Model model, FieldID invalidFieldId, String htmlMessage);

	/**
	 * Model sends this only to subscribers that show the field, as with fieldInvalid.
	 */
	void fieldValid(Model model, FieldID validFieldId);
}
