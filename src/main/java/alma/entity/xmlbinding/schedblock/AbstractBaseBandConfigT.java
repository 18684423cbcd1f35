package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean, base of the baseband configurations of a correlator configuration.
 */
public abstract class AbstractBaseBandConfigT implements Serializable {

	private static final long serialVersionUID = 1L;
}
