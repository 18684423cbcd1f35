package alma.obsprep.util.job;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

/**
 * JobUtility: the queues that run {@link AbstractJob}s.
 */
public class JobUtility {

	/** Runs jobs one after the other on the Swing event thread. */
	public static final Executor swing = SwingUtilities::invokeLater;

	/** Runs jobs one after the other on the program's worker thread. */
	public static final Executor otqueue = Executors.newSingleThreadExecutor(runnable -> {
		// As a daemon thread it does not keep the JVM alive, so pending jobs are dropped at exit;
		// the group lets it be listed with the program's other threads.
		Thread thread = new Thread(ObsprepThreadGroup.getInstance(), runnable, "otqueue");
		thread.setDaemon(true);
		return thread;
	});
}
