package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * IntTimeSource: an integration time on source (model unit s).
 */
public class IntTimeSource extends AbstractDoubleWithUnit<IntTimeSource> {

	public static final String UNIT_S = "s";

	/** @param castorObject the bean holding content and unit. */
	public IntTimeSource(IntTimeSourceT castorObject) {
		super(castorObject);
	}

	public static IntTimeSource createIntTimeSource(double content, String unit) {
		IntTimeSource t = new IntTimeSource(new IntTimeSourceT());
		t.setContentAndUnit(content, unit);
		return t;
	}

	/** @return the value in seconds. */
	public double getSecs() {
		// In seconds, whatever unit is stored.
		return getContentInUnits(UNIT_S);
	}

	/** @return this value as a {@link Time}. */
	public Time getTime() {
		// Content and unit are copied as they are, without conversion.
		return Time.createTime(getContent(), getUnit());
	}
}
