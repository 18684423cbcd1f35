package alma.obsprep.services.network.investigatorDb.ws;

/**
 * MatchEmail.
 */
public class MatchEmail {
}
