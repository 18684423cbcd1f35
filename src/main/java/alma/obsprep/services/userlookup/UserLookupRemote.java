package alma.obsprep.services.userlookup;

import java.net.MalformedURLException;

/**
 * UserLookupRemote.
 */
public class UserLookupRemote implements UserLookup {

	/**
	 * Points the lookup at the server.
	 */
	public void setUrl(String serverUrl) throws MalformedURLException {
		throw new UnsupportedOperationException("gap");
	}
}
