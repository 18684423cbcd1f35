package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the data rates and volume estimated for one array.
 */
public class ArrayDataRatesT implements Serializable {

	private static final long serialVersionUID = 1L;
}
