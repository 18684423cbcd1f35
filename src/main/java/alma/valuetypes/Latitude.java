package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;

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
		// Zero in degrees.
		return createLatitude(0.0, UNIT_DEG);
	}

	public static Latitude createLatitude(double content, String unit) {
		Latitude l = new Latitude(new LatitudeT());
		l.setContentAndUnit(content, unit);
		return l;
	}

	/** @return the latitude as sexagesimal degrees, DD:MM:SS.sss. */
	public String toDDMMSS() throws OutOfRangeException, InvalidCoordException {
		// Converts to degrees first, so any stored unit works; out-of-range values raise the
		// exceptions of Convert.
		return Convert.degToDDMMSS(getContentInDeg());
	}
}
