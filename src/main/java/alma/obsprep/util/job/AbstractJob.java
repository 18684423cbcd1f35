package alma.obsprep.util.job;

import alma.hla.runtime.obsprep.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * AbstractJob: a named piece of work that {@link #go()} hands to a queue (see
 * {@link JobUtility}). Subclasses put the work into {@link #job()}.
 * <p>
 * A synchronous job waits for the queue, so it runs after the jobs handed over before it. It runs
 * at once in the calling thread instead when that thread is the Swing event thread (which must not
 * wait, since jobs may show dialogs) or is itself running a job of a queue (which would wait for
 * itself); a synchronous job of the Swing queue runs on the event thread in any case.
 */
public abstract class AbstractJob {

	/** Whether the current thread is running a job. */
	private static final ThreadLocal<Boolean> RUNNING_JOB = ThreadLocal.withInitial(() -> Boolean.FALSE);

	private final String name;

	private final boolean synchronous;

	/**
	 * The executor that go() hands the job to.
	 */
	private final Executor queue;

	/**
	 * A job for the program's worker queue.
	 *
	 * @param name a short description, for logs and progress messages.
	 * @param synchronous whether go() returns only after the job has run.
	 */
	public AbstractJob(String name, boolean synchronous) {
		this(name, synchronous, JobUtility.otqueue);
	}

	/**
	 * @param name a short description, for logs and progress messages.
	 * @param synchronous whether go() returns only after the job has run.
	 * @param queue the queue that runs the job, e.g. {@link JobUtility#swing}.
	 */
	public AbstractJob(String name, boolean synchronous, Executor queue) {
		this.name = name;
		this.synchronous = synchronous;
		this.queue = queue;
	}

	/** The work of the job. */
	public abstract void job() throws Exception;

	/** Hands the job to its queue; failures are logged. */
	public void go() {
		// Returns at once; a failure is only logged by run().
		if (!synchronous) {
			queue.execute(this::run);
			return;
		}
		boolean onEventThread = SwingUtilities.isEventDispatchThread();
		// For the Swing queue, only the event thread runs the job inline, and any other thread
		// waits for it. For the worker queue, the event thread and threads already running a job
		// both run it inline.
		if (queue == JobUtility.swing ? onEventThread : onEventThread || RUNNING_JOB.get()) {
			run();
			return;
		}
		// run() catches every Exception itself, so get() throws ExecutionException only for an
		// Error.
		FutureTask<Void> task = new FutureTask<>(this::run, null);
		queue.execute(task);
		try {
			task.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag. The job may still run later on its queue.
			Thread.currentThread().interrupt();
			Log.logger(this).warning("Interrupted while waiting for job '" + name + "'");
		} catch (ExecutionException e) {
			Log.logger(this).log(Level.WARNING, "Job '" + name + "' failed", e.getCause());
		}
	}

	private void run() {
		// Saves the previous value, so a nested job run inline leaves the flag true for the job
		// around it.
		boolean outer = RUNNING_JOB.get();
		RUNNING_JOB.set(Boolean.TRUE);
		try {
			Log.logger(this).fine("Running job '" + name + "'");
			job();
		} catch (Exception e) {
			Log.logger(this).log(Level.WARNING, "Job '" + name + "' failed: " + e, e);
		} finally {
			RUNNING_JOB.set(outer);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
