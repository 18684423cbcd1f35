package alma.obsprep.util.job;

/**
 * ObsprepThreadGroup: the thread group of the program's own threads.
 */
public class ObsprepThreadGroup extends ThreadGroup {

	private ObsprepThreadGroup(String name) {
		super(name);
	}

	/** @return the one thread group of the program. */
	public static ObsprepThreadGroup getInstance() {
		throw new UnsupportedOperationException("gap");
	}
}
