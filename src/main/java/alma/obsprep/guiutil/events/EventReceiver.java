package alma.obsprep.guiutil.events;

/**
 * EventReceiver.
 */
public interface EventReceiver {

	/**
	 * Called for each event of a type the receiver subscribed to.
	 */
	void receiveEvent(Event event);
}
