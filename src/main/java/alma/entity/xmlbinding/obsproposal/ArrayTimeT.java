package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the estimated time on one array.
 */
public class ArrayTimeT implements Serializable {

	private static final long serialVersionUID = 1L;
}
