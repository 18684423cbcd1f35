package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.LongitudeT;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;

/**
 * Longitude: the longitude (right ascension) of a sky position.
 */
public class Longitude extends Angle {

	/** @param castorObject the bean holding content and unit. */
	public Longitude(LongitudeT castorObject) {
		super(castorObject);
	}

	/** @return a new zero longitude in the default unit. */
	public static Longitude createLongitude() {
		// Zero in degrees.
		return createLongitude(0.0, UNIT_DEG);
	}

	public static Longitude createLongitude(double content, String unit) {
		Longitude l = new Longitude(new LongitudeT());
		l.setContentAndUnit(content, unit);
		return l;
	}

	/** @return the longitude as sexagesimal hours, HH:MM:SS.sss. */
	public String toHHMMSS() throws OutOfRangeException, InvalidCoordException {
		// Hours are degrees divided by 15: 187.5 deg gives 12:30:00.
		return Convert.degToHHMMSS(getContentInDeg());
	}
}
