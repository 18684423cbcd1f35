package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.problems.DefaultProblem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * ValidatorSet: validators run together over every business object of a project.
 */
public class ValidatorSet {

	/**
	 * Validators run on each object in the order they were registered, so the problems one object
	 * gets keep that order.
	 */
	private final List<AbstractValidator> validators = new ArrayList<AbstractValidator>();

	/**
	 * Adds a validator to run on the business objects of its class.
	 */
	public void registerValidator(AbstractValidator validator) {
		validators.add(validator);
	}

	/**
	 * Runs the registered validators over the whole project, then publishes the problems found.
	 * A validator that fails on an object is reported as an error in that object.
	 * @param problems the list the problems are reported into
	 */
	public void validate(ObsProject project, ProblemListModel problems) {
		// Objects are visited parents first, and every validator that applies runs on one object
		// before the next object is visited.
		for (BusinessObject bo : businessObjects(project)) {
			for (AbstractValidator validator : validators) {
				if (validator.isFor(bo)) {
					try {
						validator.localValidate(bo, problems);
					} catch (RuntimeException e) {
						Log.logger(this).log(Level.WARNING, validator.getClass().getSimpleName() + " failed on " + bo.getNameOrDefault(), e);
						// The failure is turned into an error that names the object, so the user
						// sees that a check could not be completed.
						problems.addProblemToBuffer(DefaultProblem.createError("The check of " + bo.getNameOrDefault() + " could not be completed ("
								+ e.getClass().getSimpleName() + ")", "Complete the object's settings and validate again.", bo));
					}
				}
			}
		}
		// Publishing once, after every object is checked, replaces the shown list in one step.
		problems.publish();
	}

	/**
	 * @return the business object and all below it, each once, parents before children
	 */
	public static List<BusinessObject> businessObjects(BusinessObject top) {
		List<BusinessObject> all = new ArrayList<BusinessObject>();
		// This set compares by identity. Two distinct objects that are equal() are both visited,
		// but one object reached by two links is visited only once.
		Set<BusinessObject> seen = Collections.newSetFromMap(new IdentityHashMap<BusinessObject, Boolean>());
		collect(top, all, seen);
		return all;
	}

	private static void collect(BusinessObject bo, List<BusinessObject> all, Set<BusinessObject> seen) {
		// add returns false for an object already collected, which ends the recursion on a
		// repeated link or a cycle.
		if (seen.add(bo)) {
			all.add(bo);
			for (BusinessObject child : childrenOf(bo)) {
				collect(child, all, seen);
			}
		}
	}

	/**
	 * @return the business objects directly below the given one: those of its bean's children and
	 *         the documents linked to it (the proposal and review of a project, the attachments of
	 *         a proposal, the scheduling blocks of an ObsUnitSet); links that do not resolve are
	 *         left out
	 */
	public static List<BusinessObject> childrenOf(BusinessObject bo) {
		List<BusinessObject> children = bo.getChildren();
		if (bo instanceof ObsProject) {
			// Each link is read on its own, so a proposal that does not resolve does not hide the
			// review.
			link(children, () -> ((ObsProject) bo).getObsProposal());
			link(children, () -> ((ObsProject) bo).getObsReview());
		} else if (bo instanceof ObsProposal) {
			link(children, () -> ((ObsProposal) bo).getDocuments());
		} else if (bo instanceof ObsUnitSet) {
			link(children, () -> ((ObsUnitSet) bo).getSchedBlock());
		}
		return children;
	}

	/** Reads a link to documents. */
	private interface Link {
		Object get() throws UnknownEntityException;
	}

	/** Adds the linked document(s), unless the link is broken. */
	private static void link(List<BusinessObject> children, Link link) {
		try {
			Object linked = link.get();
			// A multi-valued link, such as the scheduling blocks, gives an array whose elements
			// are added one by one.
			if (linked instanceof BusinessObject[]) {
				Collections.addAll(children, (BusinessObject[]) linked);
			} else if (linked != null) {
				// Any other non-null value has to be a BusinessObject; a ClassCastException is not
				// caught here.
				children.add((BusinessObject) linked);
			}
		} catch (UnknownEntityException e) {
			// a broken link, reported by TestEntityRefsNotBrokenValidator
		}
	}
}
