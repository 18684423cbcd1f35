package alma.obsprep.ot.actions;

/**
 * The work of an action; its interactor supplies the input and receives the results.
 */
public abstract class Performer {

	/**
	 * The interactor that supplies the performer's input and receives its results.
	 */
	private final Object gui;

	/**
	 * Keeps the interactor for the whole life of the performer; it cannot be replaced later.
	 */
	protected Performer(Object gui) {
		this.gui = gui;
	}

	public Object getGui() {
		return gui;
	}

	/**
	 * Does the work of the action.
	 */
	public abstract void perform();
}
