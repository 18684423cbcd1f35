package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;
import alma.valuetypes.Frequency;

/**
 * A spectral window of the baseline correlator.
 */
public class BLSpectralWindow extends AbstractSpectralWindow {

	public BLSpectralWindow(BLSpectralWindowT castorObject) {
		super(castorObject);
	}

	public static BLSpectralWindow createBLSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSpectralAveragingFactor(int spectralAveragingFactor) {
		throw new UnsupportedOperationException("gap");
	}

	public void addChannelAverageRegion(ChannelAverageRegion region) {
		throw new UnsupportedOperationException("gap");
	}
}
