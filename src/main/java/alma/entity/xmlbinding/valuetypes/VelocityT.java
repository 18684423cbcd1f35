package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * VelocityT: Castor bean of a source velocity (centre velocity, reference system, Doppler convention).
 */
public class VelocityT implements Serializable {

	private static final long serialVersionUID = 1L;
}
