/*
 * Base for instrument specifications, holding only a part identifier and a name; both are plain
 * strings stored and returned unchanged, and stay null until set.
 */
package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the instrument specs.
 */
public abstract class AbstractInstrumentSpecT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityPartId;

	private String name;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
