package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the pointing pattern of a field source.
 */
public class PointingPatternModel extends Model {

	public PointingPatternModel(Object document) {
		super(document);
	}

	public PointingPatternI getPointingPattern() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the unit in which offsets are shown
	 */
	public String getDisplayedOffsetUnit() {
		throw new UnsupportedOperationException("gap");
	}
}
