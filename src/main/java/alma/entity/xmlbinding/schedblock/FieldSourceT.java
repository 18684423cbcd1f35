package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a field source.
 */
public class FieldSourceT implements Serializable {

	private static final long serialVersionUID = 1L;
}
