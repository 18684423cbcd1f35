package alma.obsprep.services.network.investigatorDb.ws;

/**
 * MatchName.
 */
public class MatchName {
}
