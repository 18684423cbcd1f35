package alma.obsprep.util.job;

import java.util.concurrent.Executor;

/**
 * AbstractJob: a named piece of work that {@link #go()} hands to a queue (see
 * {@link JobUtility}). Subclasses put the work into {@link #job()}.
 */
public abstract class AbstractJob {

	/**
	 * A job for the program's worker queue.
	 *
	 * @param name a short description, for logs and progress messages.
	 * @param synchronous whether go() returns only after the job has run.
	 */
	public AbstractJob(String name, boolean synchronous) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param name a short description, for logs and progress messages.
	 * @param synchronous whether go() returns only after the job has run.
	 * @param queue the queue that runs the job, e.g. {@link JobUtility#swing}.
	 */
	public AbstractJob(String name, boolean synchronous, Executor queue) {
		throw new UnsupportedOperationException("gap");
	}

	/** The work of the job. */
	public abstract void job() throws Exception;

	/** Hands the job to its queue; failures are logged. */
	public void go() {
		throw new UnsupportedOperationException("gap");
	}
}
