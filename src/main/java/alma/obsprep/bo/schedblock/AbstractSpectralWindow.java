package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a baseband configuration.
 */
public abstract class AbstractSpectralWindow extends BusinessObject implements SpectralWindowI {

	protected AbstractSpectralWindow(AbstractSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractSpectralWindowT getCastorObject() {
		return (AbstractSpectralWindowT) super.getCastorObject();
	}

	/** The sky frequency of the window in the lower sideband. */
	public Frequency getSkyFrequencyLSB() {
		throw new UnsupportedOperationException("gap");
	}

	/** The usable bandwidth of the window. */
	public Frequency getEffectiveBandwidth() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public ScienceSpectralWindow getScienceSpectralWindow() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public AbstractSpectralWindow getLSB() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public SideBandUse getSideBandUse() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public void changeSideBandUse(SideBandUse use) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public int getSpectralAveragingFactor() {
		return getCastorObject().getSpectralAveragingFactor();
	}
}
