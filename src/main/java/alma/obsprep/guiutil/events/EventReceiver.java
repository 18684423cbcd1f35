package alma.obsprep.guiutil.events;

/**
 * Receives the GUI events of the types it subscribed to at the {@link EventManager}.
 */
public interface EventReceiver {

	/**
	 * Called for each event of a type the receiver subscribed to.
	 */
	void receiveEvent(Event event);
}
