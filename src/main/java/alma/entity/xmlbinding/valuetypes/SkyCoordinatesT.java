package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * SkyCoordinatesT: Castor bean of a sky position (system, type, longitude, latitude).
 */
public class SkyCoordinatesT implements Serializable {

	private static final long serialVersionUID = 1L;
}
