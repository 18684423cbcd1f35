package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper thrown by matchEmail and matchEmails; the name and namespace must match the
 * service's fault element for the mapping to work.
 */
@WebFault(name = "InvalidArgumentException", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/")
public class InvalidArgumentException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private InvalidArgumentException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public InvalidArgumentException_Exception(String message, InvalidArgumentException faultInfo) {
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
    public InvalidArgumentException_Exception(String message, InvalidArgumentException faultInfo, Throwable cause) {
        // Keeps the underlying cause so the original failure stays in the stack trace.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: alma.obsprep.services.network.investigatorDb.ws.InvalidArgumentException
     */
    public InvalidArgumentException getFaultInfo() {
        // May be null if the constructor was given a null fault bean.
        return faultInfo;
    }

}
