/*
 * Gives a sky position as a coordinate system, a type and a field name, all free strings, plus a
 * longitude and a latitude that are angle values with their own units. Any string is accepted, and
 * no range is enforced on the angles.
 */
package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * SkyCoordinatesT: Castor bean of a sky position (system, type, longitude, latitude).
 */
public class SkyCoordinatesT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String system;

	private String type;

	private String fieldName;

	private LongitudeT longitude;

	private LatitudeT latitude;

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public LongitudeT getLongitude() {
		return longitude;
	}

	public void setLongitude(LongitudeT longitude) {
		this.longitude = longitude;
	}

	public LatitudeT getLatitude() {
		return latitude;
	}

	public void setLatitude(LatitudeT latitude) {
		this.latitude = latitude;
	}
}
