package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BaseBandSpecificationT;
import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A baseband of a frequency setup.
 */
public class BaseBandSpecification extends BusinessObject {

	public BaseBandSpecification(BaseBandSpecificationT castorObject) {
		super(castorObject);
	}

	/** The reference by which baseband configurations point at this specification. */
	public EntityPartReferenceT getEntityPartReference() {
		throw new UnsupportedOperationException("gap");
	}

	/** The baseband configuration of the correlator configuration that uses this baseband. */
	public AbstractBaseBandConfig getBaseBandConfig() {
		throw new UnsupportedOperationException("gap");
	}
}
