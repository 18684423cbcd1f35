package alma.obsprep.ot.editors.misc;

/**
 * Reads the rows of a summary table from lines of comma-separated values.
 *
 * @param <T> the kind of object each row becomes
 */
public abstract class SummaryTableRowsLoader<T> {

	/**
	 * Turns the fields of one line into a row and adds it.
	 *
	 * @param errorBuffer collects the messages about fields that could not be read
	 */
	public abstract void parse(String[] fields, StringBuffer errorBuffer);

	/**
	 * Adds a row read by {@link #parse(String[], StringBuffer)}.
	 */
	protected void add(T row) {
		throw new UnsupportedOperationException("gap");
	}
}
