/*
 * Holds a sky position as a bean and exposes it through a coordinate system name, a type, a
 * longitude and a latitude. Each setter reads the old value first, writes the new one into the
 * bean, then fires a property change carrying both. Longitude and latitude are child beans. The
 * getter wraps the current child, and the setter stores the bean that adopt returns for the given
 * object.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.entity.xmlbinding.valuetypes.LongitudeT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;

/**
 * SkyCoordinatesData: generated-style base of {@link alma.valuetypes.SkyCoordinates}: its constants
 * and the accessors of its bean.
 */
public abstract class SkyCoordinatesData extends BusinessObject {

	/**
	 * getKnownSystemList offers these six system names, in this order.
	 */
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

	@Override
	public SkyCoordinatesT getCastorObject() {
		return (SkyCoordinatesT) super.getCastorObject();
	}

	/** @return the coordinate systems a position may be given in. */
	public static String[] getKnownSystemList() {
		// A new array is built on each call, so a caller may change it without affecting later
		// callers.
		return new String[] {SYSTEM_ICRS, SYSTEM_J2000, SYSTEM_GALACTIC, SYSTEM_ECLIPTIC, SYSTEM_HORIZON, SYSTEM_AZEL};
	}

	public String getSystem() {
		return getCastorObject().getSystem();
	}

	public void setSystem(String system) {
		// The old value must be read before the bean is written, or the event would report the new
		// value as both old and new.
		String old = getSystem();
		getCastorObject().setSystem(system);
		firePropertyChange("system", old, system);
	}

	/** @return {@link #TYPE_ABSOLUTE} or {@link #TYPE_RELATIVE} (an offset from a centre). */
	public String getType() {
		return getCastorObject().getType();
	}

	public Longitude getLongitude() {
		return wrap(getCastorObject().getLongitude());
	}

	public void setLongitude(Longitude longitude) {
		// getLongitude wraps the child that is about to be replaced, so listeners receive the
		// previous wrapper as the old value.
		Longitude old = getLongitude();
		getCastorObject().setLongitude((LongitudeT) adopt(longitude));
		firePropertyChange("longitude", old, longitude);
	}

	public Latitude getLatitude() {
		return wrap(getCastorObject().getLatitude());
	}

	public void setLatitude(Latitude latitude) {
		Latitude old = getLatitude();
		getCastorObject().setLatitude((LatitudeT) adopt(latitude));
		firePropertyChange("latitude", old, latitude);
	}

	public void setFieldName(String fieldName) {
		// No getter for fieldName appears here, so the old value is read straight from the bean.
		String old = getCastorObject().getFieldName();
		getCastorObject().setFieldName(fieldName);
		firePropertyChange("fieldName", old, fieldName);
	}
}
