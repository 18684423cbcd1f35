package alma.obsprep.services.network.investigatorDb.ws;

/**
 * CommunicationException: the fault bean (SOAP fault detail) that {@link CommunicationException_Exception} carries; a plain JAXB
 * bean, not a Throwable.
 */
public class CommunicationException {
}
