package alma.obsprep.services.experts.spectralline;

import java.util.concurrent.ThreadFactory;

/**
 * SLCThreadFactory: makes the background thread of the spectral line chooser.
 */
public class SLCThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable runnable) {
		throw new UnsupportedOperationException("gap");
	}
}
