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
		throw new UnsupportedOperationException("gap");
	}

	/** @return the value in seconds. */
	public double getSecs() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return this value as a {@link Time}. */
	public Time getTime() {
		throw new UnsupportedOperationException("gap");
	}
}
