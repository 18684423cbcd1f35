/*
 * Checks a Target's references. For the field source and the instrument spec, a missing reference
 * and one that resolves to null give different errors. For observing parameters, fewer resolved
 * than referenced gives one error. The three checks are independent, so a target can get up to
 * three errors, each worded by report with the target and its scheduling block.
 */
package alma.obsprep.ot.valdef.others;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.entity.xmlbinding.schedblock.TargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * TestTargetAttachmentsValidator: the field source, instrument spec and observing parameters a
 * target refers to are parts of its scheduling block.
 */
public class TestTargetAttachmentsValidator extends AbstractValidator {

	public TestTargetAttachmentsValidator() {
		super(Target.class);
	}

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		Target target = (Target) bo;
		TargetT bean = target.getCastorObject();
		if (bean.getFieldSourceRef() == null) {
			report(target, "has no field source", plm);
		} else if (target.getFieldSource() == null) {
			report(target, "refers to a field source its scheduling block does not hold", plm);
		}
		if (bean.getAbstractInstrumentSpecRef() == null) {
			report(target, "has no instrument spec", plm);
		} else if (target.getAbstractInstrumentSpec() == null) {
			report(target, "refers to an instrument spec its scheduling block does not hold", plm);
		}
		// Compares counts only: e.g. three references with two resolved parameters fail, while no
		// references pass.
		if (target.getObservingParameters().length < bean.getObservingParametersRef().size()) {
			report(target, "refers to observing parameters its scheduling block does not hold", plm);
		}
	}

	private static void report(Target target, String what, ProblemListModel plm) {
		plm.addProblemToBuffer(createError(String.format("%s of %s %s", Debug.name(target), Debug.name(target.getSchedBlock()), what),
				"Attach the components of the target again (Edit > Attach Components).", target));
	}
}
