package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the instrument specs.
 */
public abstract class AbstractInstrumentSpecT implements Serializable {

	private static final long serialVersionUID = 1L;
}
