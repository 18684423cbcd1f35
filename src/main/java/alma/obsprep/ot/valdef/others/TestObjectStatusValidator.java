package alma.obsprep.ot.valdef.others;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * TestObjectStatusValidator.
 */
public class TestObjectStatusValidator extends AbstractValidator {

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		throw new UnsupportedOperationException("gap");
	}
}
