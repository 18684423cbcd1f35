package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;

/**
 * SkyCoordinatesData: generated-style base of {@link alma.valuetypes.SkyCoordinates}: its constants
 * and the accessors of its bean.
 */
public abstract class SkyCoordinatesData extends BusinessObject {

	public static final String SYSTEM_ICRS = "ICRS";
	public static final String SYSTEM_J2000 = "J2000";
	public static final String SYSTEM_GALACTIC = "galactic";
	public static final String SYSTEM_ECLIPTIC = "ecliptic";
	public static final String SYSTEM_HORIZON = "horizon";
	public static final String SYSTEM_AZEL = "azel";
	public static final String TYPE_ABSOLUTE = "ABSOLUTE";
	public static final String TYPE_RELATIVE = "RELATIVE";

	/** @param castorObject the bean holding the position. */
	protected SkyCoordinatesData(SkyCoordinatesT castorObject) {
		super(castorObject);
	}

	/** @return the coordinate systems a position may be given in. */
	public static String[] getKnownSystemList() {
		throw new UnsupportedOperationException("gap");
	}

	public String getSystem() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSystem(String system) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return {@link #TYPE_ABSOLUTE} or {@link #TYPE_RELATIVE} (an offset from a centre). */
	public String getType() {
		throw new UnsupportedOperationException("gap");
	}

	public Longitude getLongitude() {
		throw new UnsupportedOperationException("gap");
	}

	public void setLongitude(Longitude longitude) {
		throw new UnsupportedOperationException("gap");
	}

	public Latitude getLatitude() {
		throw new UnsupportedOperationException("gap");
	}

	public void setLatitude(Latitude latitude) {
		throw new UnsupportedOperationException("gap");
	}

	public void setFieldName(String fieldName) {
		throw new UnsupportedOperationException("gap");
	}
}
