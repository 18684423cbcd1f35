package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.persistence.Apdm_to_BO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * SearchFilter: finds whether a business object of one class matches the text a user searches
 * for. The filters of all searchable classes come from
 * {@link SearchActionFilters#getBOsearchfilters()}; {@link #search(ObsProject, String)} runs them
 * over a project.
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

	/** The tests; an object matches when one of them accepts it. */
	private final List<Predicate<T>> predicates = new ArrayList<Predicate<T>>();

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
		predicates.add(predicate);
	}

	public Class<T> getType() {
		return type;
	}

	public Optional<String> getKeyword() {
		return keyword;
	}

	/**
	 * @return whether the object is of the filter's class and one of its tests accepts it for
	 *         the text; a test that fails on missing parts of the object (e.g. a target without
	 *         field source) does not accept it
	 */
	public synchronized boolean matches(Object bo, String text) {
		if (!type.isInstance(bo))
			return false;
		searchString = text;
		for (Predicate<T> p : predicates) {
			try {
				if (p.test(type.cast(bo)))
					return true;
			} catch (RuntimeException e) {
				Log.logger(this).fine("Search in " + type.getSimpleName() + " skipped a test: " + e);
			}
		}
		return false;
	}

	/**
	 * Searches the objects of a project (its proposal, science goals with their setups, the
	 * scheduling blocks with their targets, field sources, instrument specs and observing
	 * parameters). A query "keyword:text" (e.g. "fieldsource:ngc", "sb:band") searches only the
	 * classes whose filter has that keyword; any other query searches every class.
	 *
	 * @return the objects that match, in project order
	 */
	public static List<BusinessObject> search(ObsProject project, String query) throws UnknownEntityException {
		// Only a prefix that is the keyword of some filter splits the query. "fieldsource:ngc"
		// searches field sources for "ngc"; "12:30" with no filter keyword "12" searches every
		// class for "12:30".
		int colon = query.indexOf(':');
		String word = colon < 0 ? null : query.substring(0, colon).trim();
		List<SearchFilter<? super BusinessObject>> filters = SearchActionFilters.getBOsearchfilters().stream()
				.filter(f -> f.keyword.map(k -> k.equalsIgnoreCase(word)).orElse(false)).collect(Collectors.toList());
		String text = filters.isEmpty() ? query : query.substring(colon + 1).trim();
		if (filters.isEmpty())
			filters = SearchActionFilters.getBOsearchfilters();
		List<BusinessObject> found = new ArrayList<BusinessObject>();
		for (BusinessObject bo : objectsOf(project)) {
			for (SearchFilter<? super BusinessObject> f : filters) {
				if (f.matches(bo, text)) {
					found.add(bo);
					// Each object is added once, however many filters accept it.
					break;
				}
			}
		}
		return found;
	}

	/** @return the searchable objects of the project, without creating missing parts */
	static List<BusinessObject> objectsOf(ObsProject project) throws UnknownEntityException {
		Apdm_to_BO.BoBundle bundle = Apdm_to_BO.decompose(project);
		List<BusinessObject> l = new ArrayList<BusinessObject>();
		add(l, project, bundle.boProposal);
		List<AbstractScienceGoal> goals = new ArrayList<AbstractScienceGoal>();
		// A project with no proposal or no program simply adds no goals from it.
		if (bundle.boProposal != null)
			goals.addAll(Arrays.asList(bundle.boProposal.getAbstractScienceGoal()));
		if (project.getObsProgram() != null)
			goals.addAll(Arrays.asList(project.getObsProgram().getAbstractScienceGoal()));
		for (AbstractScienceGoal goal : goals) {
			add(l, goal, goal.gettrueSpectralSetupParameters());
			// Tested on the Castor object so that a missing calibration setup is skipped rather
			// than created, as objectsOf promises.
			if (goal.getCastorObject().getCalibrationSetupParameters() != null)
				add(l, goal.getCalibrationSetupParameters());
			if (goal instanceof ScienceGoal) {
				add(l, ((ScienceGoal) goal).getPerformanceParameters());
				// The cast passes the array's elements as the varargs, not the array as one
				// element.
				add(l, (Object[]) ((ScienceGoal) goal).gettrueTargetParameters());
			}
		}
		for (SchedBlock sb : bundle.boSchedblocks) {
			add(l, sb);
			l.addAll(sb.getAllTargets(Optional.empty()));
			add(l, (Object[]) sb.getFieldSource());
			add(l, (Object[]) sb.getInstrumentSpec());
			add(l, (Object[]) sb.getObservingParameters());
		}
		return l;
	}

	/**
	 * Null entries are skipped. An object that is not a BusinessObject throws ClassCastException.
	 */
	private static void add(List<BusinessObject> l, Object... objects) {
		for (Object o : objects)
			if (o != null)
				l.add((BusinessObject) o);
	}
}
