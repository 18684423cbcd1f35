package alma.obsprep.util;

/**
 * IHelpfulError: an error that can explain itself to the user.
 */
public interface IHelpfulError {

	/** @return what the error means for the user, in plain words. */
	String getUserMeaning();
}
