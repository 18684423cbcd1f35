package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the spectral windows of a baseband configuration.
 */
public abstract class AbstractSpectralWindowT implements Serializable {

	private static final long serialVersionUID = 1L;
}
