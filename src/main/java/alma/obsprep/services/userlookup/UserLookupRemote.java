/*
 * Implements UserLookup over the investigator database SOAP service. setUrl stores the endpoint
 * derived from the server address. Each find builds a new client port from the WSDL at that
 * endpoint, calls matchEmail or matchName, and turns every non-null returned user into a new
 * Investigator. find throws IOException until setUrl has been called, and wraps each web-service
 * and database failure in an IOException naming the endpoint.
 */
package alma.obsprep.services.userlookup;

import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.services.network.NetworkService;
import alma.obsprep.services.network.investigatorDb.ws.CommunicationException_Exception;
import alma.obsprep.services.network.investigatorDb.ws.InvalidArgumentException_Exception;
import alma.obsprep.services.network.investigatorDb.ws.InvestigatorDatabaseException_Exception;
import alma.obsprep.services.network.investigatorDb.ws.MatchInvestigators;
import alma.obsprep.services.network.investigatorDb.ws.MatchInvestigatorsService;
import alma.obsprep.services.network.investigatorDb.ws.QueryResults;
import alma.obsprep.services.network.investigatorDb.ws.User;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;

/**
 * UserLookupRemote: looks users up in the user database of the server through its SOAP service
 * ({@code <server>/InvestigatorDbWS/MatchInvestigators}, client in
 * {@code services/network/investigatorDb/ws}).
 */
public class UserLookupRemote implements UserLookup {

	/**
	 * Must match the namespace and local name of the service in the server's WSDL, or no port can
	 * be created.
	 */
	private static final QName SERVICE = new QName("http://server.ws.userdb.ot.obsprep.alma/", "MatchInvestigatorsService");

	/**
	 * Address of the SOAP service; null while no server is set.
	 */
	private volatile URL endpoint;

	/**
	 * Points the lookup at the server; nothing is sent until a user is looked up.
	 */
	public void setUrl(String serverUrl) throws MalformedURLException {
		// Only the address is computed here. A bad server address fails with MalformedURLException
		// now, not at lookup time.
		endpoint = NetworkService.serviceUrl(serverUrl, "InvestigatorDbWS/MatchInvestigators");
	}

	@Override
	public List<Investigator> find(String nameOrEmail) throws IOException {
		// The volatile field is read once, so the null check, the WSDL address, the endpoint
		// property and the error text all use the same URL even if setUrl runs meanwhile.
		URL url = endpoint;
		if (url == null) {
			throw new IOException("No server set (property ot.submission.host)");
		}
		try {
			// The service describes itself at <endpoint>?wsdl.
			MatchInvestigators port = new MatchInvestigatorsService(new URL(url + "?wsdl"), SERVICE).getMatchInvestigatorsPort();
			((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.toString());
			// An '@' anywhere selects the e-mail query. The text is trimmed after that check, so "
			// a@b " is sent as "a@b".
			QueryResults results = nameOrEmail.contains("@") ? port.matchEmail(nameOrEmail.trim()) : port.matchName(nameOrEmail.trim());
			List<Investigator> found = new ArrayList<Investigator>();
			for (User user : results.getMatches()) {
				// Null entries in the result list are skipped, not turned into empty
				// investigators.
				if (user != null) {
					Investigator investigator = Investigator.createInvestigator();
					investigator.setUserId(user.getUid());
					investigator.setFullName(user.getFullName());
					investigator.setEMail(user.getEmail());
					found.add(investigator);
				}
			}
			return found;
		} catch (WebServiceException | CommunicationException_Exception | InvestigatorDatabaseException_Exception
				| InvalidArgumentException_Exception e) {
			// Wraps the cause so callers handle one exception type, and keeps the endpoint in the
			// message.
			throw new IOException("The user database at " + url + " cannot be asked: " + e.getMessage(), e);
		}
	}
}
