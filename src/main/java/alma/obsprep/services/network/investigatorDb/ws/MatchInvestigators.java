/*
 * Declares the SOAP port type that client proxies implement for looking up investigators by UID,
 * name or email, singly or as a list, plus an isAlive probe. Each lookup sends one string or one
 * list of strings and returns a QueryResults. The runtime wraps the arguments in the named request
 * class and unwraps the single return element of the matching response class. Every lookup can
 * fail with CommunicationException_Exception or InvestigatorDatabaseException_Exception, and the
 * two email lookups can also fail with InvalidArgumentException_Exception, while isAlive declares
 * no checked faults. Proxies come from MatchInvestigatorsService.getMatchInvestigatorsPort.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace here must match the port type in the service's WSDL, and every
 * RequestWrapper, ResponseWrapper and WebFault in this package uses the same namespace, so
 * changing only one of them breaks marshalling. Parameter and result elements carry an empty
 * namespace, so they are sent unqualified inside the wrapper. The WebParam name, not the Java
 * parameter name, is what goes on the wire: matchEmails sends its list as repeated addresses
 * elements even though the Java parameter is called emails. Renaming Java parameters is therefore
 * harmless, but editing a WebParam name changes the contract.
 */
@WebService(name = "MatchInvestigators", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/")
@XmlSeeAlso({
    // XmlSeeAlso makes JAXB add ObjectFactory to the context it builds for this interface, so
    // classes and elements reached only through that factory are bound as well as those named in
    // method signatures and wrapper annotations. The wrapper classes given in each className are
    // loaded by that exact fully qualified name, so moving or renaming one also needs the matching
    // string updated.
    ObjectFactory.class
})
public interface MatchInvestigators {


    /**
     * 
     * @param uids
     * @return
     *     returns alma.obsprep.services.network.investigatorDb.ws.QueryResults
     * @throws CommunicationException_Exception
     * @throws InvestigatorDatabaseException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchUids", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchUids")
    @ResponseWrapper(localName = "matchUidsResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchUidsResponse")
    public QueryResults matchUids(
        @WebParam(name = "uids", targetNamespace = "")
        List<String> uids)
        throws CommunicationException_Exception, InvestigatorDatabaseException_Exception
    ;

    /**
     * 
     * @param name
     * @return
     *     returns alma.obsprep.services.network.investigatorDb.ws.QueryResults
     * @throws CommunicationException_Exception
     * @throws InvestigatorDatabaseException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchName", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchName")
    @ResponseWrapper(localName = "matchNameResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchNameResponse")
    public QueryResults matchName(
        @WebParam(name = "name", targetNamespace = "")
        String name)
        throws CommunicationException_Exception, InvestigatorDatabaseException_Exception
    ;

    /**
     * 
     * @param uid
     * @return
     *     returns alma.obsprep.services.network.investigatorDb.ws.QueryResults
     * @throws CommunicationException_Exception
     * @throws InvestigatorDatabaseException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchUid", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchUid")
    @ResponseWrapper(localName = "matchUidResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchUidResponse")
    public QueryResults matchUid(
        @WebParam(name = "uid", targetNamespace = "")
        String uid)
        throws CommunicationException_Exception, InvestigatorDatabaseException_Exception
    ;

    /**
     * 
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "isAlive", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.IsAlive")
    @ResponseWrapper(localName = "isAliveResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.IsAliveResponse")
    public boolean isAlive();

    /**
     * 
     * @param email
     * @return
     *     returns alma.obsprep.services.network.investigatorDb.ws.QueryResults
     * @throws CommunicationException_Exception
     * @throws InvalidArgumentException_Exception
     * @throws InvestigatorDatabaseException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchEmail", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchEmail")
    @ResponseWrapper(localName = "matchEmailResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchEmailResponse")
    public QueryResults matchEmail(
        @WebParam(name = "email", targetNamespace = "")
        String email)
        throws CommunicationException_Exception, InvalidArgumentException_Exception, InvestigatorDatabaseException_Exception
    ;

    /**
     * 
     * @param names
     * @return
     *     returns alma.obsprep.services.network.investigatorDb.ws.QueryResults
     * @throws CommunicationException_Exception
     * @throws InvestigatorDatabaseException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchNames", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchNames")
    @ResponseWrapper(localName = "matchNamesResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchNamesResponse")
    public QueryResults matchNames(
        @WebParam(name = "names", targetNamespace = "")
        List<String> names)
        throws CommunicationException_Exception, InvestigatorDatabaseException_Exception
    ;

    /**
     * 
     * @param emails
     * @return
     *     returns alma.obsprep.services.network.investigatorDb.ws.QueryResults
     * @throws CommunicationException_Exception
     * @throws InvalidArgumentException_Exception
     * @throws InvestigatorDatabaseException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "matchEmails", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchEmails")
    @ResponseWrapper(localName = "matchEmailsResponse", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", className = "alma.obsprep.services.network.investigatorDb.ws.MatchEmailsResponse")
    public QueryResults matchEmails(
        @WebParam(name = "addresses", targetNamespace = "")
        List<String> emails)
        throws CommunicationException_Exception, InvalidArgumentException_Exception, InvestigatorDatabaseException_Exception
    ;

}
