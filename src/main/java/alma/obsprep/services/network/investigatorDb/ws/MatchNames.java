package alma.obsprep.services.network.investigatorDb.ws;

/**
 * MatchNames.
 */
public class MatchNames {
}
