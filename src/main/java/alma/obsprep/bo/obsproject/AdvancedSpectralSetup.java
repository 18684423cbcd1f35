package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.AdvancedSpectralSetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * AdvancedSpectralSetup: the expert options of a spectral setup.
 */
public class AdvancedSpectralSetup extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public AdvancedSpectralSetup(AdvancedSpectralSetupT castorObject) {
		super(castorObject);
	}

	/** @return new settings, without sideband separation */
	public static AdvancedSpectralSetup createAdvancedSpectralSetup() {
		AdvancedSpectralSetup bo = new AdvancedSpectralSetup(new AdvancedSpectralSetupT());
		bo.initAsNew();
		return bo;
	}

	@Override
	public AdvancedSpectralSetupT getCastorObject() {
		return (AdvancedSpectralSetupT) super.getCastorObject();
	}

	/**
	 * @return true when sideband separation (90-degree Walsh switching) is used
	 */
	public boolean getSideBandSeparation() {
		// AbstractScienceSpectralWindow reads this flag to choose the correlator mode when a
		// window has none stored.
		return getCastorObject().getSideBandSeparation();
	}

	public void setSideBandSeparation(boolean sideBandSeparation) {
		// The old value is boxed so that listeners receive Boolean values.
		Object old = getSideBandSeparation();
		getCastorObject().setSideBandSeparation(sideBandSeparation);
		firePropertyChange("sideBandSeparation", old, sideBandSeparation);
	}
}
