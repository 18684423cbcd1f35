package alma.obsprep.problems;

/**
 * DefaultProblem.
 */
public class DefaultProblem implements Problem {

	/**
	 * @param description what is wrong
	 * @param suggestion what the user can do about it
	 * @param resource the object the problem was found in
	 */
	public static Problem createError(String description, String suggestion, Object resource) {
		throw new UnsupportedOperationException("gap");
	}

	public static Problem createWarning(String description, String suggestion, Object resource) {
		throw new UnsupportedOperationException("gap");
	}

	public static Problem createInfo(String description, String suggestion, Object resource) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Creates a report that a check passed.
	 */
	public static Problem createSuccess(String description, String suggestion, Object resource) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public String getSeverity() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean isError() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean isWarning() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public boolean isErrorOrWorse() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public String getDescription() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public String getSuggestion() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Object getResource() {
		throw new UnsupportedOperationException("gap");
	}
}
