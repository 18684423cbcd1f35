package alma.obsprep.services.userlookup;

/**
 * UserLookup.
 */
public interface UserLookup {
}
