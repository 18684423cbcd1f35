package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a target placed in the order of an observing group.
 */
public class OrderedTargetT implements Serializable {

	private static final long serialVersionUID = 1L;
}
