package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * Flux: a flux density (model unit Jy).
 */
public class Flux extends AbstractDoubleWithUnit<Flux> {

	public static final String UNIT_MJY = "mJy";
	public static final String UNIT_JY = "Jy";

	/** @param castorObject the bean holding content and unit. */
	public Flux(FluxT castorObject) {
		super(castorObject);
	}

	public static Flux createFlux(double content, String unit) {
		// Each call creates a new bean, with content and unit set together.
		Flux v = new Flux(new FluxT());
		v.setContentAndUnit(content, unit);
		return v;
	}
}
