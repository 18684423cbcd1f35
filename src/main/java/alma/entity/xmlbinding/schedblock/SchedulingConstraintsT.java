package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of the scheduling constraints of a scheduling block.
 */
public class SchedulingConstraintsT implements Serializable {

	private static final long serialVersionUID = 1L;
}
