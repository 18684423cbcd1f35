package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;

/**
 * Castor bean of a target of a scheduling block.
 */
public class TargetT implements Serializable {

	private static final long serialVersionUID = 1L;
}
