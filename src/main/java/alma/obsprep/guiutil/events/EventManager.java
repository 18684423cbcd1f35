package alma.obsprep.guiutil.events;

/**
 * EventManager.
 */
public class EventManager {

	/**
	 * Delivers every future event of the given type to the receiver.
	 */
	public static void subscribeByType(EventTypes type, EventReceiver receiver) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Stops delivering events and releases the subscriptions, at shutdown.
	 */
	public static void finish() {
		throw new UnsupportedOperationException("gap");
	}
}
