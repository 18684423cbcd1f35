package alma.obsprep.ot.persistence;

import java.net.MalformedURLException;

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
	 * Points the repository at the server.
	 */
	public void setUrl(String serverUrl) throws MalformedURLException {
		throw new UnsupportedOperationException("gap");
	}
}
