/*
 * Base for the field pattern subclasses, holding a name and a type string; the type is an ordinary
 * field that nothing here ties to the concrete subclass.
 */
package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the field patterns.
 */
public abstract class FieldPatternT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
