package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpectralWindowI;

/**
 * The correlator configuration of one baseband: its spectral windows.
 */
public abstract class AbstractBaseBandConfig extends BusinessObject {

	protected AbstractBaseBandConfig(AbstractBaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractBaseBandConfigT getCastorObject() {
		return (AbstractBaseBandConfigT) super.getCastorObject();
	}

	/** The largest number of spectral windows in a baseband. */
	public static int maxSpectralWindowCount() {
		// Fixed limit; addSpectralWindow does not enforce it.
		return 4;
	}

	/** The largest number of channel average regions in a spectral window. */
	public static int maxChannelAverageRegionCount() {
		// Fixed limit; nothing shown here enforces it.
		return 10;
	}

	public BaseBandSpecification getBaseBandSpecification() {
		EntityPartReferenceT ref = getCastorObject().getBaseBandSpecificationRef();
		// The spectral spec is the grandparent; any other grandparent type throws
		// ClassCastException, while a missing parent or grandparent gives null.
		SpectralSpec spec = getParent() == null ? null : (SpectralSpec) getParent().getParent();
		if (ref == null || spec == null || spec.getFrequencySetup() == null) {
			return null;
		}
		for (BaseBandSpecification baseBand : spec.getFrequencySetup().getBaseBandSpecification()) {
			// Matches the reference's part ID to a baseband's entity part ID, first match wins; a
			// reference without a part ID throws NullPointerException.
			if (ref.getPartId().equals(baseBand.getCastorObject().getEntityPartId())) {
				return baseBand;
			}
		}
		return null;
	}

	public SpectralWindowI[] getSpectralWindow() {
		return getCastorObject().getSpectralWindow().stream().map(b -> (SpectralWindowI) wrap(b))
				.toArray(SpectralWindowI[]::new);
	}

	public void addSpectralWindow(AbstractSpectralWindow spectralWindow) {
		// The window is adopted, so this baseband becomes its parent; the limit of
		// maxSpectralWindowCount is not checked.
		getCastorObject().getSpectralWindow().add((AbstractSpectralWindowT) adopt(spectralWindow));
		firePropertyChange("spectralWindow", null, spectralWindow);
	}

	/** @return a new spectral window of this correlator, not yet added. */
	public abstract AbstractSpectralWindow createSpectralWindow();
}
