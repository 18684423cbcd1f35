package alma.obsprep.ot.valdef;

/**
 * Tells the listeners of a problem list what has happened to it.
 */
public class ProblemListEvent {

	/** The published problems have been reported: a validation run is over. */
	public static final int PUBLISHED = 1062;

	/** Problems have been added to the list. */
	public static final int ADDED = 1064;

	/** The list has been emptied. */
	public static final int CLEARED = 1065;

	private final ProblemListModel source;
	private final int type;

	/**
	 * Any int is accepted as the type; the listeners compare it with PUBLISHED, ADDED or CLEARED.
	 */
	public ProblemListEvent(ProblemListModel source, int type) {
		this.source = source;
		this.type = type;
	}

	public ProblemListModel getSource() {
		return source;
	}

	/**
	 * @return the code of what happened to the list
	 */
	public int getType() {
		return type;
	}
}
