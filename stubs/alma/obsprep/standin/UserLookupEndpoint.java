package alma.obsprep.standin;

import alma.obsprep.services.network.investigatorDb.ws.InvalidArgumentException;
import alma.obsprep.services.network.investigatorDb.ws.InvalidArgumentException_Exception;
import alma.obsprep.services.network.investigatorDb.ws.MatchInvestigators;
import alma.obsprep.services.network.investigatorDb.ws.QueryResults;
import alma.obsprep.services.network.investigatorDb.ws.User;

import java.util.List;
import java.util.function.Predicate;

import javax.jws.WebService;

/*
 * Part of the stand-in server (see StandInServer): stands in for the SOAP user lookup service of
 * the observatory's user database, whose client is services/network/investigatorDb/ws.
 */
/**
 * UserLookupEndpoint: answers the user lookup from the {@link UserTable}. A name matches by part
 * of the full name or of the ALMA ID, an e-mail address and an ALMA ID match whole (letter case
 * aside).
 */
@WebService(serviceName = "MatchInvestigatorsService", portName = "MatchInvestigatorsPort",
		targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/",
		endpointInterface = "alma.obsprep.services.network.investigatorDb.ws.MatchInvestigators")
public class UserLookupEndpoint implements MatchInvestigators {

	private final UserTable users;

	public UserLookupEndpoint(UserTable users) {
		this.users = users;
	}

	private QueryResults results(Predicate<UserTable.Entry> test) {
		QueryResults r = new QueryResults();
		List<User> found = users.find(test);
		r.getMatches().addAll(found);
		return r;
	}

	private static void checkEmails(List<String> emails) throws InvalidArgumentException_Exception {
		for (String e : emails) {
			if (e == null || !e.matches("[^@\\s]+@[^@\\s]+")) {
				throw new InvalidArgumentException_Exception("Not an e-mail address: " + e, new InvalidArgumentException());
			}
		}
	}

	@Override
	public QueryResults matchUids(List<String> uids) {
		return results(e -> uids.stream().anyMatch(e.uid::equalsIgnoreCase));
	}

	@Override
	public QueryResults matchName(String name) {
		return matchNames(List.of(name));
	}

	@Override
	public QueryResults matchUid(String uid) {
		return matchUids(List.of(uid));
	}

	@Override
	public boolean isAlive() {
		return true;
	}

	@Override
	public QueryResults matchEmail(String email) throws InvalidArgumentException_Exception {
		return matchEmails(List.of(email));
	}

	@Override
	public QueryResults matchNames(List<String> names) {
		return results(e -> names.stream().anyMatch(n -> !n.trim().isEmpty()
				&& (UserTable.containsIgnoreCase(e.fullName, n.trim()) || UserTable.containsIgnoreCase(e.uid, n.trim()))));
	}

	@Override
	public QueryResults matchEmails(List<String> emails) throws InvalidArgumentException_Exception {
		checkEmails(emails);
		return results(e -> emails.stream().anyMatch(a -> e.email.equalsIgnoreCase(a.trim())));
	}
}
