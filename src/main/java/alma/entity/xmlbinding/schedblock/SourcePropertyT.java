package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a source property (flux, size at a frequency).
 */
public class SourcePropertyT implements Serializable {

	private static final long serialVersionUID = 1L;
}
