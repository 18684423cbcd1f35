package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the observing parameters.
 */
public abstract class ObservingParametersT implements Serializable {

	private static final long serialVersionUID = 1L;
}
