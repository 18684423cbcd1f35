package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a reference position of a field source.
 */
public class ReferenceT implements Serializable {

	private static final long serialVersionUID = 1L;
}
