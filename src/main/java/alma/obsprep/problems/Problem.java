package alma.obsprep.problems;

/**
 * A problem that validation found in an object, with its severity and what the user can do about it.
 */
public interface Problem {

	/**
	 * @return the caption of the severity, as shown to the user
	 */
	String getSeverity();

	/**
	 * True only for the error severity itself, unlike isErrorOrWorse, which also counts more
	 * severe ones.
	 */
	boolean isError();

	boolean isWarning();

	/**
	 * @return true for an error or anything more severe
	 */
	boolean isErrorOrWorse();

	/**
	 * @return what is wrong
	 */
	String getDescription();

	/**
	 * @return what the user can do about it
	 */
	String getSuggestion();

	/**
	 * @return the object the problem was found in, usually a business object
	 */
	Object getResource();
}
