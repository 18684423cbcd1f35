package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the field setup of a science goal: its targets and their parameters.
 */
public class FieldSetupModel extends Model {

	public FieldSetupModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the submodel of the target parameters being edited
	 */
	public Model getTargetParametersModel() {
		throw new UnsupportedOperationException("gap");
	}
}
