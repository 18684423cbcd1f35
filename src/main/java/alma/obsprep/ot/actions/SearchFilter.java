package alma.obsprep.ot.actions;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * SearchFilter.
 */
public class SearchFilter<T> {

	/**
	 * The text the user searches for; the predicates read it when they are evaluated.
	 */
	public String searchString;

	/**
	 * The business object class the filter applies to.
	 */
	private final Class<T> type;

	/**
	 * Word that restricts a search to this class, if any.
	 */
	private final Optional<String> keyword;

	/**
	 * @param type the business object class the filter applies to
	 * @param keyword word that restricts a search to this class, if any
	 */
	public SearchFilter(Class<T> type, Optional<String> keyword) {
		this.type = type;
		this.keyword = keyword;
	}

	/**
	 * Adds a test; an object matches the filter when one of its tests accepts it.
	 */
	public void addPredicate(Predicate<T> predicate) {
		throw new UnsupportedOperationException("gap");
	}
}
