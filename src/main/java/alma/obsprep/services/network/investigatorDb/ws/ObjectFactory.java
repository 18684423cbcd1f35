/*
 * Serves as the JAXB registry for the investigator-database web-service types: JAXB finds it
 * through @XmlRegistry and calls its methods to build objects while reading XML. The no-argument
 * methods return fresh, empty instances of each request, response, result and exception type. The
 * one-argument methods wrap an existing instance in a JAXBElement named by the matching static
 * QName, so it can be marshalled as a top-level element. Those QNames and the @XmlElementDecl
 * annotations must name the same elements, or reading and writing will disagree.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	private final static QName _IsAlive_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "isAlive");
    private final static QName _MatchName_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchName");
    private final static QName _InvalidArgumentException_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "InvalidArgumentException");
    private final static QName _MatchUids_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchUids");
    private final static QName _MatchUidsResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchUidsResponse");
    private final static QName _MatchEmailsResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchEmailsResponse");
    /**
     * QueryResults is a result type with its own element name, unlike User, which has no QName
     * here.
     */
    private final static QName _QueryResults_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "QueryResults");
    private final static QName _MatchEmail_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchEmail");
    private final static QName _MatchEmailResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchEmailResponse");
    private final static QName _MatchNameResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchNameResponse");
    private final static QName _MatchNames_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchNames");
    private final static QName _InvestigatorDatabaseException_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "InvestigatorDatabaseException");
    private final static QName _MatchUidResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchUidResponse");
    private final static QName _MatchEmails_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchEmails");
    private final static QName _MatchNamesResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchNamesResponse");
    private final static QName _CommunicationException_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "CommunicationException");
    private final static QName _IsAliveResponse_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "isAliveResponse");
    private final static QName _MatchUid_QNAME = new QName("http://server.ws.userdb.ot.obsprep.alma/", "matchUid");
  
    /**
     * JAXB instantiates a registry reflectively, so this public no-argument constructor has to
     * stay.
     */
    public ObjectFactory() {
    }
    /**
     * Each no-argument factory returns a new, unpopulated object; callers fill its fields before
     * sending, and JAXB can use the same method when unmarshalling that type.
     */
    public MatchNames createMatchNames() {
        return new MatchNames();
    }
    public MatchUid createMatchUid() {
        return new MatchUid();
    }
    public QueryResults createQueryResults() {
        return new QueryResults();
    }
    /**
     * User has no element-wrapping counterpart in this class, so here it is only created bare, for
     * use nested inside other elements such as the matches list of QueryResults.
     */
    public User createUser() {
        return new User();
    }
    public MatchUidResponse createMatchUidResponse() {
        return new MatchUidResponse();
    }
    public MatchNameResponse createMatchNameResponse() {
        return new MatchNameResponse();
    }
    public MatchUidsResponse createMatchUidsResponse() {
        return new MatchUidsResponse();
    }
    public IsAliveResponse createIsAliveResponse() {
        return new IsAliveResponse();
    }
    public IsAlive createIsAlive() {
        return new IsAlive();
    }
    public MatchNamesResponse createMatchNamesResponse() {
        return new MatchNamesResponse();
    }
    /**
     * The exception types are built the same way as the message types, empty and ready for JAXB to
     * fill from XML.
     */
    public InvalidArgumentException createInvalidArgumentException() {
        return new InvalidArgumentException();
    }
    public MatchEmailsResponse createMatchEmailsResponse() {
        return new MatchEmailsResponse();
    }
    public MatchUids createMatchUids() {
        return new MatchUids();
    }
    public InvestigatorDatabaseException createInvestigatorDatabaseException() {
        return new InvestigatorDatabaseException();
    }
    public MatchEmail createMatchEmail() {
        return new MatchEmail();
    }
    public MatchName createMatchName() {
        return new MatchName();
    }
    public MatchEmails createMatchEmails() {
        return new MatchEmails();
    }
    public CommunicationException createCommunicationException() {
        return new CommunicationException();
    }
    public MatchEmailResponse createMatchEmailResponse() {
        return new MatchEmailResponse();
    }

    /**
     * The annotation binds the element name to this method, and the returned JAXBElement uses
     * _IsAlive_QNAME as its name, IsAlive.class as its declared type and a null scope, which
     * JAXBElement treats as global scope. A null value is accepted and gives an element whose
     * isNil() is true.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "isAlive")
    public JAXBElement<IsAlive> createIsAlive(IsAlive value) {
        return new JAXBElement<IsAlive>(_IsAlive_QNAME, IsAlive.class, null, value);
    }

    /**
     * This overloads createMatchName(): with an argument it wraps the caller's object instead of
     * creating one, and the caller keeps that object.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchName")
    public JAXBElement<MatchName> createMatchName(MatchName value) {
        return new JAXBElement<MatchName>(_MatchName_QNAME, MatchName.class, null, value);
    }
    /**
     * Exception elements are wrapped the same way, so an exception bean can be marshalled as its
     * own InvalidArgumentException element.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "InvalidArgumentException")
    public JAXBElement<InvalidArgumentException> createInvalidArgumentException(InvalidArgumentException value) {
        return new JAXBElement<InvalidArgumentException>(_InvalidArgumentException_QNAME, InvalidArgumentException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchUids")
    public JAXBElement<MatchUids> createMatchUids(MatchUids value) {
        return new JAXBElement<MatchUids>(_MatchUids_QNAME, MatchUids.class, null, value);
    }

    /**
     * Responses pair with requests by adding Response to the local name, so matchUids is answered
     * by matchUidsResponse.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchUidsResponse")
    public JAXBElement<MatchUidsResponse> createMatchUidsResponse(MatchUidsResponse value) {
        return new JAXBElement<MatchUidsResponse>(_MatchUidsResponse_QNAME, MatchUidsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchEmailsResponse")
    public JAXBElement<MatchEmailsResponse> createMatchEmailsResponse(MatchEmailsResponse value) {
        return new JAXBElement<MatchEmailsResponse>(_MatchEmailsResponse_QNAME, MatchEmailsResponse.class, null, value);
    }

    /**
     * QueryResults also has a global element form, letting a result set be written on its own
     * rather than only inside a response.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "QueryResults")
    public JAXBElement<QueryResults> createQueryResults(QueryResults value) {
        return new JAXBElement<QueryResults>(_QueryResults_QNAME, QueryResults.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchEmail")
    public JAXBElement<MatchEmail> createMatchEmail(MatchEmail value) {
        return new JAXBElement<MatchEmail>(_MatchEmail_QNAME, MatchEmail.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchEmailResponse")
    public JAXBElement<MatchEmailResponse> createMatchEmailResponse(MatchEmailResponse value) {
        return new JAXBElement<MatchEmailResponse>(_MatchEmailResponse_QNAME, MatchEmailResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchNameResponse")
    public JAXBElement<MatchNameResponse> createMatchNameResponse(MatchNameResponse value) {
        return new JAXBElement<MatchNameResponse>(_MatchNameResponse_QNAME, MatchNameResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchNames")
    public JAXBElement<MatchNames> createMatchNames(MatchNames value) {
        return new JAXBElement<MatchNames>(_MatchNames_QNAME, MatchNames.class, null, value);
    }

    /**
     * As with the other exceptions, the local name is upper-case; changing the constant without
     * the annotation would write a name that reading does not map back to this type.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "InvestigatorDatabaseException")
    public JAXBElement<InvestigatorDatabaseException> createInvestigatorDatabaseException(InvestigatorDatabaseException value) {
        return new JAXBElement<InvestigatorDatabaseException>(_InvestigatorDatabaseException_QNAME, InvestigatorDatabaseException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchUidResponse")
    public JAXBElement<MatchUidResponse> createMatchUidResponse(MatchUidResponse value) {
        return new JAXBElement<MatchUidResponse>(_MatchUidResponse_QNAME, MatchUidResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchEmails")
    public JAXBElement<MatchEmails> createMatchEmails(MatchEmails value) {
        return new JAXBElement<MatchEmails>(_MatchEmails_QNAME, MatchEmails.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchNamesResponse")
    public JAXBElement<MatchNamesResponse> createMatchNamesResponse(MatchNamesResponse value) {
        return new JAXBElement<MatchNamesResponse>(_MatchNamesResponse_QNAME, MatchNamesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "CommunicationException")
    public JAXBElement<CommunicationException> createCommunicationException(CommunicationException value) {
        return new JAXBElement<CommunicationException>(_CommunicationException_QNAME, CommunicationException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "isAliveResponse")
    public JAXBElement<IsAliveResponse> createIsAliveResponse(IsAliveResponse value) {
        return new JAXBElement<IsAliveResponse>(_IsAliveResponse_QNAME, IsAliveResponse.class, null, value);
    }

    /**
     * Example: createMatchUid(new MatchUid()) yields an element whose getName() equals
     * _MatchUid_QNAME and whose getDeclaredType() is MatchUid.class, ready to pass to a
     * Marshaller.
     */
    @XmlElementDecl(namespace = "http://server.ws.userdb.ot.obsprep.alma/", name = "matchUid")
    public JAXBElement<MatchUid> createMatchUid(MatchUid value) {
        return new JAXBElement<MatchUid>(_MatchUid_QNAME, MatchUid.class, null, value);
    }
}
