package alma.obsprep.ot.valdef;

/**
 * ProblemListListener.
 */
public interface ProblemListListener {

	/**
	 * Called after the problem list has changed.
	 */
	void problemListChanged(ProblemListEvent event);
}
