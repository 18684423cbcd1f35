package alma.obsprep.ot.persistence;

/**
 * Asks the user for the username and password to log in with.
 */
public interface CredentialsProvider {

	/**
	 * @param explanation what the credentials are needed for, shown to the user
	 * @return username and password, or null if the user cancelled
	 */
	String[] getCredentials(String explanation);

	/**
	 * Asks again after the credentials given before were refused.
	 * @return username and password, or null if the user cancelled
	 */
	String[] getCredentialsAgain();
}
