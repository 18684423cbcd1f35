package alma.obsprep.util.job;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The order in which the start and end of the program run their jobs. */
public class JobTest {

	private final List<String> done = new CopyOnWriteArrayList<>();

	private AbstractJob job(String name, boolean synchronous, Runnable work) {
		return new AbstractJob(name, synchronous) {
			@Override
			public void job() {
				work.run();
				done.add(name);
			}
		};
	}

	@Test
	public void synchronousJobWaitsForTheJobsQueuedBefore() {
		job("slow", false, () -> sleep(200)).go();
		job("failing", false, () -> { throw new IllegalStateException("logged only"); }).go();
		job("next", true, () -> { }).go();
		assertEquals(Arrays.asList("slow", "next"), done);
	}

	@Test
	public void synchronousJobInsideAJobRunsAtOnce() {
		job("outer", true, () -> job("inner", true, () -> { }).go()).go();
		assertEquals(Arrays.asList("inner", "outer"), done);
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
