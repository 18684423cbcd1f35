package alma.obsprep.services.network.investigatorDb.ws;

/**
 * User.
 */
public class User {
}
