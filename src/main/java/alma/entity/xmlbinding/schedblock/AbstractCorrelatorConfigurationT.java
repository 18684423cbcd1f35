package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the correlator configurations.
 */
public abstract class AbstractCorrelatorConfigurationT implements Serializable {

	private static final long serialVersionUID = 1L;
}
