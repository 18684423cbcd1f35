/*
 * Wraps a Castor source-property bean in a business object. The factory creates an empty bean and
 * fills it through initAsNew, and each getter reads one field of the bean and returns it wrapped
 * as a frequency, angle or flux value type.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SourcePropertyT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;

/**
 * A measured property of a field source (size and Stokes fluxes) at a frequency.
 */
public class SourceProperty extends BusinessObject {

	public SourceProperty(SourcePropertyT castorObject) {
		super(castorObject);
	}

	@Override
	public SourcePropertyT getCastorObject() {
		// The cast relies on the constructor having been given a SourcePropertyT.
		return (SourcePropertyT) super.getCastorObject();
	}

	/** A new source property holds a zero frequency, diameter and fluxes in their default units. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		SourcePropertyT bean = getCastorObject();
		// Each new value object passes through adopt, and the bean stores adopt's result cast to
		// its Castor type.
		bean.setSourceFrequency((FrequencyT) adopt(Frequency.createFrequency()));
		bean.setSourceDiameter((AngleT) adopt(Angle.createAngle()));
		// Each of the four Stokes fluxes gets its own new FluxT, so no two fluxes share a bean.
		bean.setSourceFluxI((FluxT) adopt(Parts.zero(new Flux(new FluxT()))));
		bean.setSourceFluxQ((FluxT) adopt(Parts.zero(new Flux(new FluxT()))));
		bean.setSourceFluxU((FluxT) adopt(Parts.zero(new Flux(new FluxT()))));
		bean.setSourceFluxV((FluxT) adopt(Parts.zero(new Flux(new FluxT()))));
	}

	public static SourceProperty createSourceProperty() {
		SourceProperty sp = new SourceProperty(new SourcePropertyT());
		sp.initAsNew();
		return sp;
	}

	public String getName() {
		// Returns whatever name the bean holds; initAsNew sets none.
		return getCastorObject().getName();
	}

	public Frequency getSourceFrequency() {
		return wrap(getCastorObject().getSourceFrequency());
	}

	public Angle getSourceDiameter() {
		return wrap(getCastorObject().getSourceDiameter());
	}

	public Flux getSourceFluxI() {
		return wrap(getCastorObject().getSourceFluxI());
	}

	public Flux getSourceFluxQ() {
		return wrap(getCastorObject().getSourceFluxQ());
	}

	public Flux getSourceFluxU() {
		return wrap(getCastorObject().getSourceFluxU());
	}

	public Flux getSourceFluxV() {
		return wrap(getCastorObject().getSourceFluxV());
	}
}
