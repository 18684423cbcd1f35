package alma.obsprep.services.submission;

import alma.obsprep.util.IHelpfulError;

import java.io.IOException;

/**
 * SubmissionException: a project could not be stored on or retrieved from the server; says why
 * in plain words.
 */
public class SubmissionException extends IOException implements IHelpfulError {

	private static final long serialVersionUID = 1L;

	/** HTTP status of a server refusal: 401 the login, 403 a project of others, 409 a newer version on the server. */
	public static final int REFUSED_LOGIN = 401, NOT_YOURS = 403, NEWER_ON_SERVER = 409;

	private final int status;

	/**
	 * The plain-words reason given by getUserMeaning, kept apart from the exception message.
	 */
	private final String userMeaning;

	/**
	 * @param status the HTTP status of the server's refusal, or 0
	 */
	public SubmissionException(int status, String message, String userMeaning, Throwable cause) {
		// Being an IOException, this is also caught by any handler of I/O failures.
		super(message, cause);
		this.status = status;
		this.userMeaning = userMeaning;
	}

	/** @return the HTTP status with which the server refused, or 0 */
	public int getStatus() {
		return status;
	}

	@Override
	public String getUserMeaning() {
		return userMeaning;
	}
}
