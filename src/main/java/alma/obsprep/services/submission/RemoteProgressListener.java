package alma.obsprep.services.submission;

/**
 * Is told how far the server has got with a submission.
 */
public interface RemoteProgressListener {

	/**
	 * Called when the server reports progress of a submission.
	 * @param progress the steps done so far
	 * @param total the number of steps
	 * @param serverNote the server's description of the current step
	 */
	void progressReported(int progress, int total, String serverNote);
}
