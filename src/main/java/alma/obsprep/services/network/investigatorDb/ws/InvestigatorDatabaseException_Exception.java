package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.ws.WebFault;

/**
 * Fault wrapper thrown by every match operation; the name and namespace must match the service's
 * fault element so the runtime maps the fault to this class.
 */
@WebFault(name = "InvestigatorDatabaseException", targetNamespace = "http://server.ws.userdb.ot.obsprep.alma/")
public class InvestigatorDatabaseException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private InvestigatorDatabaseException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public InvestigatorDatabaseException_Exception(String message, InvestigatorDatabaseException faultInfo) {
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
    public InvestigatorDatabaseException_Exception(String message, InvestigatorDatabaseException faultInfo, Throwable cause) {
        // Keeps the underlying cause so the original failure stays in the stack trace.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: alma.obsprep.services.network.investigatorDb.ws.InvestigatorDatabaseException
     */
    public InvestigatorDatabaseException getFaultInfo() {
        // May be null if the constructor was given a null fault bean.
        return faultInfo;
    }

}
