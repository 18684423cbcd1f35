package alma.obsprep.services.experts.calibrators;

import alma.obsprep.guiutil.mvc.Model;

/**
 * CalibratorExpertModel: model of a calibrator query being edited (a QuerySourceAdapter).
 */
public class CalibratorExpertModel extends Model {

	public CalibratorExpertModel(Object document) {
		super(document);
	}
}
