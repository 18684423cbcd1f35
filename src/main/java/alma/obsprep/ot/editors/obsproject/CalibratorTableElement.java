package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.IQuerySource;

/**
 * One row of the calibrator table: either a calibrator query or a fixed calibrator.
 */
public class CalibratorTableElement {

	/**
	 * @return the query of this row, or null if it holds a fixed calibrator
	 */
	public IQuerySource getQuerySource() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the fixed calibrator of this row, or null if it holds a query
	 */
	public CalibrationTargetParameters getCalibrationTargetParameters() {
		throw new UnsupportedOperationException("gap");
	}
}
