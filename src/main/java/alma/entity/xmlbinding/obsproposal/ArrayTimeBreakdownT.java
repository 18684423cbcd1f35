package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the time estimates broken down by array.
 */
public class ArrayTimeBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;
}
