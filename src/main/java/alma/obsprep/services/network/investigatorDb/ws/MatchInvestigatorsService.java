/*
 * Creates JAX-WS client proxies for MatchInvestigators. A static initializer builds the WSDL URL
 * once, at class load. The no-argument constructor pairs that URL with the fixed service QName,
 * while the two-argument constructor takes both from the caller. Either getMatchInvestigatorsPort
 * overload then returns a proxy for MatchInvestigatorsPort.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "MatchInvestigatorsService", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/", wsdlLocation = "http://localhost:8180/InvestigatorDbWS/MatchInvestigators?wsdl")
public class MatchInvestigatorsService
    extends Service
{

    private final static URL MATCHINVESTIGATORSSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(alma.obsprep.services.network.investigatorDb.ws.MatchInvestigatorsService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = alma.obsprep.services.network.investigatorDb.ws.MatchInvestigatorsService.class.getResource(".");
            // The spec is an absolute URL, so the base from getResource is ignored and the result
            // is exactly the localhost WSDL address.
            url = new URL(baseUrl, "http://localhost:8180/InvestigatorDbWS/MatchInvestigators?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://localhost:8180/InvestigatorDbWS/MatchInvestigators?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // url stays null if construction failed, and the no-argument constructor then passes that
        // null as the WSDL location.
        MATCHINVESTIGATORSSERVICE_WSDL_LOCATION = url;
    }

    public MatchInvestigatorsService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MatchInvestigatorsService() {
        // This QName must match the service name declared in the WSDL at that location.
        super(MATCHINVESTIGATORSSERVICE_WSDL_LOCATION, new QName("http://server.ws.userdb.ot.obsprep.alma/", "MatchInvestigatorsService"));
    }

    /**
     * 
     * @return
     *     returns MatchInvestigators
     */
    @WebEndpoint(name = "MatchInvestigatorsPort")
    public MatchInvestigators getMatchInvestigatorsPort() {
        // The QName must name a port in the service's WSDL; the returned proxy implements
        // MatchInvestigators and sends each call as a SOAP request.
        return super.getPort(new QName("http://server.ws.userdb.ot.obsprep.alma/", "MatchInvestigatorsPort"), MatchInvestigators.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns MatchInvestigators
     */
    @WebEndpoint(name = "MatchInvestigatorsPort")
    public MatchInvestigators getMatchInvestigatorsPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://server.ws.userdb.ot.obsprep.alma/", "MatchInvestigatorsPort"), MatchInvestigators.class, features);
    }

}
