package alma.obsprep.services.network.investigatorDb.ws;

/**
 * InvalidArgumentException: the fault bean (SOAP fault detail) that {@link InvalidArgumentException_Exception} carries; a plain JAXB
 * bean, not a Throwable.
 */
public class InvalidArgumentException {
}
