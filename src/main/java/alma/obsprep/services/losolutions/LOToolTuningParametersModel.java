package alma.obsprep.services.losolutions;

import alma.obsprep.guiutil.mvc.Model;

/**
 * LOToolTuningParametersModel: model of the LO tool's results, over a TuningParametersWrapper.
 */
public class LOToolTuningParametersModel extends Model {

	public LOToolTuningParametersModel(Object document) {
		super(document);
	}
}
