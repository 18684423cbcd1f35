package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.EntityPartReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A reference from one part of a scheduling block to another (a target to its field source,
 * instrument spec and observing parameters; a baseband configuration to its baseband). The
 * parts that hold references resolve them themselves.
 */
public class EntityPartReference extends BusinessObject {

	public EntityPartReference(EntityPartReferenceT castorObject) {
		// The wrapper adds no properties; the entity and part identifiers stay in the castor
		// object.
		super(castorObject);
	}
}
