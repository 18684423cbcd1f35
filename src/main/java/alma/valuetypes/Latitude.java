package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

/**
 * Latitude: the latitude (declination) of a sky position.
 */
public class Latitude extends Angle {

	/** @param castorObject the bean holding content and unit. */
	public Latitude(LatitudeT castorObject) {
		super(castorObject);
	}

	/** @return a new zero latitude in the default unit. */
	public static Latitude createLatitude() {
		throw new UnsupportedOperationException("gap");
	}

	public static Latitude createLatitude(double content, String unit) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the latitude as sexagesimal degrees, DD:MM:SS.sss. */
	public String toDDMMSS() throws OutOfRangeException, InvalidCoordException {
		throw new UnsupportedOperationException("gap");
	}
}
