package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the field patterns.
 */
public abstract class FieldPatternT implements Serializable {

	private static final long serialVersionUID = 1L;
}
