package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a baseband specification of a frequency setup.
 */
public class BaseBandSpecificationT implements Serializable {

	private static final long serialVersionUID = 1L;
}
