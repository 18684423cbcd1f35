/*
 * Climbing past all ObsUnit ancestors of a unit must reach an ObsProgram whose parent is the
 * project at the root. If the unit's bean stores a project ID, it must also equal that project's
 * entity ID. The ID check runs only when the first check passes.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnit;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * TestObsUnitKnowsProjectValidator: every ObsUnitSet and scheduling block lies in the plan of its
 * project's programme, and the project it names, if any, is that one.
 */
public class TestObsUnitKnowsProjectValidator extends AbstractValidator {

	public TestObsUnitKnowsProjectValidator() {
		super(ObsUnit.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		ObsUnit unit = (ObsUnit) bo;
		BusinessObject b = unit;
		// A unit inside two nested ObsUnits climbs past both; b ends at the first ancestor that is
		// not an ObsUnit, or at null.
		while (b instanceof ObsUnit) {
			b = b.getParent();
		}
		ObsProject project = Debug.project(unit);
		String named = unit.getCastorObject().getObsProjectRef();
		if (!(b instanceof ObsProgram) || b.getParent() != project) {
			plm.addProblemToBuffer(createError(String.format("%s is not in the plan of its project's programme", Debug.name(unit)),
					"Report this inconsistency of the project.", unit));
		} else if (named != null && !named.equals(project.getEntityID())) {
			plm.addProblemToBuffer(createError(String.format("%s names the project %s instead of %s", Debug.name(unit), named, project.getEntityID()),
					"Report this inconsistency of the project.", unit));
		}
	}
}
