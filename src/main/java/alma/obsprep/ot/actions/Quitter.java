package alma.obsprep.ot.actions;

/**
 * An object that the controller tells when the program shuts down, so that it can tidy up.
 */
public interface Quitter {

	/**
	 * Called once when the program shuts down.
	 */
	void tidyBeforeQuit();
}
