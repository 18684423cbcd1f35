package alma.obsprep.services.network.investigatorDb.ws;

/**
 * MatchUid.
 */
public class MatchUid {
}
