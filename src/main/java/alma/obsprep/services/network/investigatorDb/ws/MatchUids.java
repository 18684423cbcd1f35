package alma.obsprep.services.network.investigatorDb.ws;

/**
 * MatchUids.
 */
public class MatchUids {
}
