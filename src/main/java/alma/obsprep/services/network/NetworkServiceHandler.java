package alma.obsprep.services.network;

import alma.hla.runtime.obsprep.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NetworkServiceHandler: knows the network services of the program and brings them online. A
 * service whose server cannot be reached stays offline; this is logged, not shown.
 */
public class NetworkServiceHandler {

	/**
	 * Copy-on-write, so getService can loop over the services while another thread registers one.
	 */
	private final List<NetworkService> services = new CopyOnWriteArrayList<NetworkService>();

	/**
	 * Registers a network service, which starts offline.
	 */
	public void addService(NetworkService service) {
		// A service equal to one already registered is not added a second time.
		if (!services.contains(service)) {
			services.add(service);
		}
	}

	/**
	 * Connects a registered service to its server; if that fails the service stays offline.
	 */
	public void goOnline(NetworkService service) {
		try {
			service.goOnline();
			Log.logger(this).config(service.getClass().getSimpleName() + " online at " + service.getUrl());
		} catch (IOException e) {
			Log.logger(this).info(service.getClass().getSimpleName() + " offline: " + e.getMessage());
		}
	}

	/**
	 * @return the registered service of the given class, or null if none is registered
	 */
	public <T extends NetworkService> T getService(Class<T> type) {
		for (NetworkService s : services) {
			// Subclasses of the type match too; the first match in registration order is returned.
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		return null;
	}
}
