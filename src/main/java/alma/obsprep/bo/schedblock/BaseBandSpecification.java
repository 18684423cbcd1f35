package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BaseBandSpecificationT;
import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Frequency;

/**
 * A baseband of a frequency setup.
 */
public class BaseBandSpecification extends BusinessObject {

	public BaseBandSpecification(BaseBandSpecificationT castorObject) {
		super(castorObject);
	}

	@Override
	public BaseBandSpecificationT getCastorObject() {
		return (BaseBandSpecificationT) super.getCastorObject();
	}

	/** Creates a baseband with a new part ID and the given name, e.g. "BB_1". */
	static BaseBandSpecification createBaseBandSpecification(String baseBandName) {
		BaseBandSpecification baseBand = new BaseBandSpecification(new BaseBandSpecificationT());
		baseBand.initAsNew();
		// A fresh part ID gives each baseband its own target for baseband configuration
		// references.
		baseBand.getCastorObject().setEntityPartId(Parts.newPartId());
		baseBand.getCastorObject().setBaseBandName(baseBandName);
		return baseBand;
	}

	/** The reference by which baseband configurations point at this specification. */
	public EntityPartReferenceT getEntityPartReference() {
		// A new reference is built on each call, so changing it does not affect this baseband.
		EntityPartReferenceT ref = new EntityPartReferenceT();
		BusinessObject bo = this;
		while (bo != null && !(bo instanceof SchedBlock)) {
			bo = bo.getParent();
		}
		// Outside a scheduling block the entity ID is null and only the part ID is set.
		ref.setEntityId(bo == null ? null : ((SchedBlock) bo).getEntityID());
		ref.setPartId(getCastorObject().getEntityPartId());
		return ref;
	}

	/** The baseband configuration of the correlator configuration that uses this baseband. */
	public AbstractBaseBandConfig getBaseBandConfig() {
		// The parent's parent is cast to SpectralSpec; any other type there makes this throw
		// ClassCastException.
		SpectralSpec spec = getParent() == null ? null : (SpectralSpec) getParent().getParent();
		if (spec == null || spec.getCorrelatorConfiguration() == null) {
			return null;
		}
		for (AbstractBaseBandConfig config : spec.getCorrelatorConfiguration().getBaseBandConfig()) {
			// Matched by identity, not equality; the first configuration using this baseband is
			// returned, null if none does.
			if (this == config.getBaseBandSpecification()) {
				return config;
			}
		}
		return null;
	}

	public String getBaseBandName() {
		return getCastorObject().getBaseBandName();
	}

	/** The centre of the baseband in the sky frame. */
	public Frequency getCenterFrequency() {
		return wrap(getCastorObject().getCenterFrequency());
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		Frequency old = getCenterFrequency();
		getCastorObject().setCenterFrequency((FrequencyT) adopt(centerFrequency));
		firePropertyChange("centerFrequency", old, centerFrequency);
	}

	/** The sideband of the first LO the baseband lies in, "LSB" or "USB". */
	public String getSideBandPreference() {
		return getCastorObject().getSideBandPreference();
	}

	public void setSideBandPreference(String sideBand) {
		String old = getSideBandPreference();
		getCastorObject().setSideBandPreference(sideBand);
		firePropertyChange("sideBandPreference", old, sideBand);
	}
}
