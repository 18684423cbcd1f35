package alma.obsprep.services.experts.spectralline;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SLCThreadFactory: makes the background thread of the spectral line chooser, a daemon thread so
 * that it never keeps the program alive.
 */
public class SLCThreadFactory implements ThreadFactory {

	/**
	 * The counter is static, so thread names stay unique across all factories:
	 * SpectralLineChooser-1, -2 and so on.
	 */
	private static final AtomicInteger COUNT = new AtomicInteger();

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, "SpectralLineChooser-" + COUNT.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	}
}
