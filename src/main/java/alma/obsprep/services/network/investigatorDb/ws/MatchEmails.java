package alma.obsprep.services.network.investigatorDb.ws;

/**
 * MatchEmails.
 */
public class MatchEmails {
}
