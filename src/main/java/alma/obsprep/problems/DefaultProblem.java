package alma.obsprep.problems;

/**
 * DefaultProblem: a problem of one of four severities (error, warning, info, success).
 */
public class DefaultProblem implements Problem {

	/** The severities, from the most to the least severe; the caption is shown to the user. */
	enum Severity {
		/**
		 * The declaration order is the severity order, and isErrorOrWorse depends on it. Any
		 * severity above ERROR must be declared before it.
		 */
		ERROR("Error"), WARNING("Warning"), INFO("Info"), SUCCESS("Success");

		final String caption;

		Severity(String caption) {
			this.caption = caption;
		}
	}

	private final Severity severity;
	private final String description;
	private final String suggestion;
	private final Object resource;

	/**
	 * Package-private: code outside this package creates problems through the static factories.
	 */
	DefaultProblem(Severity severity, String description, String suggestion, Object resource) {
		this.severity = severity;
		this.description = description;
		this.suggestion = suggestion;
		this.resource = resource;
	}

	/**
	 * @param description what is wrong
	 * @param suggestion what the user can do about it
	 * @param resource the object the problem was found in
	 */
	public static Problem createError(String description, String suggestion, Object resource) {
		return new DefaultProblem(Severity.ERROR, description, suggestion, resource);
	}

	public static Problem createWarning(String description, String suggestion, Object resource) {
		return new DefaultProblem(Severity.WARNING, description, suggestion, resource);
	}

	public static Problem createInfo(String description, String suggestion, Object resource) {
		return new DefaultProblem(Severity.INFO, description, suggestion, resource);
	}

	/**
	 * Creates a report that a check passed.
	 */
	public static Problem createSuccess(String description, String suggestion, Object resource) {
		return new DefaultProblem(Severity.SUCCESS, description, suggestion, resource);
	}

	@Override
	public String getSeverity() {
		return severity.caption;
	}

	@Override
	public boolean isError() {
		return severity == Severity.ERROR;
	}

	@Override
	public boolean isWarning() {
		return severity == Severity.WARNING;
	}

	@Override
	public boolean isErrorOrWorse() {
		// compareTo follows the declaration order. ERROR gives 0 and counts; WARNING gives 1 and
		// does not.
		return severity.compareTo(Severity.ERROR) <= 0;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getSuggestion() {
		return suggestion;
	}

	@Override
	public Object getResource() {
		return resource;
	}

	@Override
	public String toString() {
		// For example: "Error: The proposal has no title".
		return getSeverity() + ": " + description;
	}
}
