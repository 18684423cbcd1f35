package alma.obsprep.ot.valdef;

/**
 * ProblemListEvent.
 */
public class ProblemListEvent {

	/**
	 * @return the code of what happened to the list
	 */
	public int getType() {
		throw new UnsupportedOperationException("gap");
	}
}
