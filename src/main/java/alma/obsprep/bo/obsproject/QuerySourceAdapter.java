package alma.obsprep.bo.obsproject;

/**
 * QuerySourceAdapter: presents a calibrator query to the query editor.
 */
public class QuerySourceAdapter {

	public QuerySourceAdapter(IQuerySource querySource) {
		throw new UnsupportedOperationException("gap");
	}
}
