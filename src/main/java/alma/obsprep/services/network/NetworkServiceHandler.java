package alma.obsprep.services.network;

/**
 * NetworkServiceHandler.
 */
public class NetworkServiceHandler {

	/**
	 * Registers a network service, which starts offline.
	 */
	public void addService(Object service) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Marks a registered service as reachable.
	 */
	public void goOnline(Object service) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the registered service of the given class
	 */
	public <T> T getService(Class<T> type) {
		throw new UnsupportedOperationException("gap");
	}
}
