package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of the frequency setup of a spectral spec.
 */
public class FrequencySetupT implements Serializable {

	private static final long serialVersionUID = 1L;
}
