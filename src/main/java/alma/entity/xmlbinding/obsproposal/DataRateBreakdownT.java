package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the data rate estimates broken down by array.
 */
public class DataRateBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;
}
