package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.IQuerySource;

/**
 * One row of the calibrator table: either a calibrator query or a fixed calibrator.
 */
public class CalibratorTableElement {

	/**
	 * Each constructor sets exactly one of the query and the fixed calibrator, and leaves the
	 * other null.
	 */
	private final IQuerySource querySource;

	private final CalibrationTargetParameters target;

	public CalibratorTableElement(IQuerySource querySource) {
		this.querySource = querySource;
		this.target = null;
	}

	public CalibratorTableElement(CalibrationTargetParameters target) {
		this.querySource = null;
		this.target = target;
	}

	/**
	 * @return the query of this row, or null if it holds a fixed calibrator
	 */
	public IQuerySource getQuerySource() {
		return querySource;
	}

	/**
	 * @return the fixed calibrator of this row, or null if it holds a query
	 */
	public CalibrationTargetParameters getCalibrationTargetParameters() {
		return target;
	}

	/**
	 * @return the query or the fixed calibrator
	 */
	public Object getCalibrator() {
		// The query takes precedence when it is set.
		return querySource != null ? querySource : target;
	}
}
