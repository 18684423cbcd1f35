package alma.obsprep.ot.actions;

/**
 * Quitter.
 */
public interface Quitter {

	/**
	 * Called once when the program shuts down.
	 */
	void tidyBeforeQuit();
}
