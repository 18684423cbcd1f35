package alma.entity.xmlbinding;

import java.io.Serializable;

/**
 * Castor bean part shared by the beans of entities (documents): the entity ID.
 */
public abstract class EntityT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until a setter or a Castor unmarshal stores a value; every entity bean shares it.
	 */
	private String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
}
