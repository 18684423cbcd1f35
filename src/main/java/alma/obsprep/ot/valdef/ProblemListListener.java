package alma.obsprep.ot.valdef;

/**
 * Is told when a problem list has changed.
 */
public interface ProblemListListener {

	/**
	 * Called after the problem list has changed.
	 */
	void problemListChanged(ProblemListEvent event);
}
