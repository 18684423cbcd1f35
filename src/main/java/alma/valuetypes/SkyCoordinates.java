package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.valuetypes.data.SkyCoordinatesData;

/**
 * SkyCoordinates: a position on the sky, absolute or as an offset from a centre.
 */
public class SkyCoordinates extends SkyCoordinatesData {

	/** @param castorObject the bean holding the position. */
	public SkyCoordinates(SkyCoordinatesT castorObject) {
		super(castorObject);
	}

	/** @return a new absolute ICRS position at 0, 0. */
	public static SkyCoordinates createSkyCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/** @param type {@link #TYPE_ABSOLUTE} or {@link #TYPE_RELATIVE}. */
	public static SkyCoordinates createSkyCoordinates(String type) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return a new zero offset. */
	public static SkyCoordinates createOffsetCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return a new absolute position at 0, 0. */
	public static SkyCoordinates createAbsoluteCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return whether the system has right ascension and declination as axes. */
	public static boolean isEquatorial(String system) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isGalactic() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isOffsetCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return this position converted to ICRS. */
	public SkyCoordinates getICRSSkyCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return this position converted to J2000. */
	public SkyCoordinates getJ2000SkyCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the absolute position of this offset from the given centre. */
	public SkyCoordinates getAbsoluteCoordinates(SkyCoordinates centre) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the offset of this absolute position from the given centre. */
	public SkyCoordinates getOffsetCoordinates(SkyCoordinates centre) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public SkyCoordinates deepCopy() {
		throw new UnsupportedOperationException("gap");
	}
}
