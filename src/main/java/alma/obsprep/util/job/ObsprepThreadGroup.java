package alma.obsprep.util.job;

/**
 * ObsprepThreadGroup: the thread group of the program's own threads (the worker queue, shutdown),
 * so that they can be listed together.
 */
public class ObsprepThreadGroup extends ThreadGroup {

	/**
	 * Created when the class loads. Its parent is the group of the thread that loads it.
	 */
	private static final ObsprepThreadGroup INSTANCE = new ObsprepThreadGroup("obsprep");

	private ObsprepThreadGroup(String name) {
		super(name);
	}

	/** @return the one thread group of the program. */
	public static ObsprepThreadGroup getInstance() {
		return INSTANCE;
	}
}
