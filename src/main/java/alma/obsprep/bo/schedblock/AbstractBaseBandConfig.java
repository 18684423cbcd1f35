package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpectralWindowI;

/**
 * The correlator configuration of one baseband: its spectral windows.
 */
public abstract class AbstractBaseBandConfig extends BusinessObject {

	protected AbstractBaseBandConfig(AbstractBaseBandConfigT castorObject) {
		super(castorObject);
	}

	/** The largest number of spectral windows in a baseband. */
	public static int maxSpectralWindowCount() {
		throw new UnsupportedOperationException("gap");
	}

	/** The largest number of channel average regions in a spectral window. */
	public static int maxChannelAverageRegionCount() {
		throw new UnsupportedOperationException("gap");
	}

	public BaseBandSpecification getBaseBandSpecification() {
		throw new UnsupportedOperationException("gap");
	}

	public SpectralWindowI[] getSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	public void addSpectralWindow(AbstractSpectralWindow spectralWindow) {
		throw new UnsupportedOperationException("gap");
	}
}
