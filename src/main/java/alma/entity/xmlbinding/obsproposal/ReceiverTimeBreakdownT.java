package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the time estimates broken down by receiver band.
 */
public class ReceiverTimeBreakdownT implements Serializable {

	private static final long serialVersionUID = 1L;
}
