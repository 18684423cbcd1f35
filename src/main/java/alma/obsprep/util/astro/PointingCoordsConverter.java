package alma.obsprep.util.astro;

import alma.valuetypes.SkyCoordinates;

/**
 * PointingCoordsConverter: converts pointings between offsets from a centre and absolute
 * positions, in the coordinate system of the centre.
 */
public class PointingCoordsConverter {

	/** @param centre the absolute position offsets are measured from. */
	public PointingCoordsConverter(SkyCoordinates centre) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the absolute position of the given offset. */
	public SkyCoordinates offsetToAbsolute(SkyCoordinates offset) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the offset of the given absolute position from the centre. */
	public SkyCoordinates absoluteToOffset(SkyCoordinates absolute) {
		throw new UnsupportedOperationException("gap");
	}
}
