package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BLSpectralWindowT;
import alma.entity.xmlbinding.schedblock.ChannelAverageRegionT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.valuetypes.Frequency;

/**
 * A spectral window of the baseline correlator.
 */
public class BLSpectralWindow extends AbstractSpectralWindow {

	public BLSpectralWindow(BLSpectralWindowT castorObject) {
		super(castorObject);
	}

	public static BLSpectralWindow createBLSpectralWindow() {
		BLSpectralWindow window = new BLSpectralWindow(new BLSpectralWindowT());
		window.initAsNew();
		return window;
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		Frequency old = wrap(getCastorObject().getCenterFrequency());
		getCastorObject().setCenterFrequency((FrequencyT) adopt(centerFrequency));
		firePropertyChange("centerFrequency", old, centerFrequency);
	}

	public void setSpectralAveragingFactor(int spectralAveragingFactor) {
		int old = getCastorObject().getSpectralAveragingFactor();
		getCastorObject().setSpectralAveragingFactor(spectralAveragingFactor);
		firePropertyChange("spectralAveragingFactor", old, spectralAveragingFactor);
	}

	public void addChannelAverageRegion(ChannelAverageRegion region) {
		getCastorObject().getChannelAverageRegion().add((ChannelAverageRegionT) adopt(region));
		firePropertyChange("channelAverageRegion", null, region);
	}
}
