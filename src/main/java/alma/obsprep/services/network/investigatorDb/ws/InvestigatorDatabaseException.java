package alma.obsprep.services.network.investigatorDb.ws;

/**
 * InvestigatorDatabaseException: the fault bean (SOAP fault detail) that {@link InvestigatorDatabaseException_Exception} carries; a plain JAXB
 * bean, not a Throwable.
 */
public class InvestigatorDatabaseException {
}
