package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the time allocation broken down by executive.
 */
public class TimeAllocationBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;
}
