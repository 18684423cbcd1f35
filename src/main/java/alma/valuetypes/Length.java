package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.LengthT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Length: a length (model unit m), such as a column of precipitable water vapour.
 */
public class Length extends AbstractDoubleWithUnit<Length> {

	/**
	 * The unit name as stored in the bean.
	 */
	public static final String UNIT_MM = "mm";

	/** @param castorObject the bean holding content and unit. */
	public Length(LengthT castorObject) {
		super(castorObject);
	}
}
