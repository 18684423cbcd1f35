package alma.obsprep.services.userlookup;

import alma.obsprep.bo.obsproposal.Investigator;

import java.io.IOException;
import java.util.List;

/**
 * UserLookup: finds users of the user database.
 */
public interface UserLookup {

	/**
	 * @param nameOrEmail part of a user's name, or (with an '@') a user's e-mail address
	 * @return the users found, each as a new investigator
	 * @throws IOException if the user database cannot be asked
	 */
	List<Investigator> find(String nameOrEmail) throws IOException;
}
