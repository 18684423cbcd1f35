package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a reference to a part of an entity document (entity ID and part ID).
 */
public class EntityPartReferenceT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both IDs are null until set, and nothing here requires them to be set together.
	 */
	private String partId;

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	private String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
}
