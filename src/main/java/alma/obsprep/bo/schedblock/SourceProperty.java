package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SourcePropertyT;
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

	public static SourceProperty createSourceProperty() {
		throw new UnsupportedOperationException("gap");
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public Frequency getSourceFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	public Angle getSourceDiameter() {
		throw new UnsupportedOperationException("gap");
	}

	public Flux getSourceFluxI() {
		throw new UnsupportedOperationException("gap");
	}

	public Flux getSourceFluxQ() {
		throw new UnsupportedOperationException("gap");
	}

	public Flux getSourceFluxU() {
		throw new UnsupportedOperationException("gap");
	}

	public Flux getSourceFluxV() {
		throw new UnsupportedOperationException("gap");
	}
}
