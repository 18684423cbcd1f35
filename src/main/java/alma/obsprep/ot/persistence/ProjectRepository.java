package alma.obsprep.ot.persistence;

import alma.obsprep.services.network.NetworkService;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * ProjectRepository.
 */
public class ProjectRepository {

	/**
	 * The ways a project can be stored on the server.
	 */
	public enum StoreVariant {
		submit,
		forceupdate,
		storeback
	}

	/**
	 * Address of the repository on the server ({@code <server>/projectrepository}); null while no
	 * server is set.
	 */
	private volatile URL url;

	/**
	 * Points the repository at the server; a blank server URL leaves it without one.
	 */
	public void setUrl(String serverUrl) throws MalformedURLException {
		url = NetworkService.serviceUrl(serverUrl, "projectrepository");
	}
}
