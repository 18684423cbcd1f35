package alma.obsprep.bo.obsproject;

/**
 * QuerySourceAdapter: presents a calibrator query to the query editor.
 */
public class QuerySourceAdapter {

	private final IQuerySource querySource;

	public QuerySourceAdapter(IQuerySource querySource) {
		// Kept as given, not copied: edits through getQuerySource reach the caller's query.
		this.querySource = querySource;
	}

	/**
	 * @return the query presented
	 */
	public IQuerySource getQuerySource() {
		return querySource;
	}
}
