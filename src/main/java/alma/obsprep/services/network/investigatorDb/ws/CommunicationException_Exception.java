package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper for a JAX-WS SOAP fault; the name and namespace must match the service's fault
 * element for the runtime to map a received fault to this class.
 */
@WebFault(name = "CommunicationException", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/")
public class CommunicationException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private CommunicationException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public CommunicationException_Exception(String message, CommunicationException faultInfo) {
        // The fault detail is kept apart from the message text, and callers read it through
        // getFaultInfo.
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public CommunicationException_Exception(String message, CommunicationException faultInfo, Throwable cause) {
        // Keeps the underlying cause so the original failure stays in the stack trace.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: alma.obsprep.services.network.investigatorDb.ws.CommunicationException
     */
    public CommunicationException getFaultInfo() {
        // May be null if the constructor was given a null fault bean.
        return faultInfo;
    }

}
