package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of the estimated time in one receiver band.
 */
public class ReceiverTimeT implements Serializable {

	private static final long serialVersionUID = 1L;
}
