package alma.obsprep.util.astro;

import alma.valuetypes.SkyCoordinates;

/**
 * PointingCoordsConverter: converts pointings between offsets from a centre and absolute
 * positions, in the coordinate system of the centre. Offsets are true angles on the sky along the
 * axes of their system (a tangent-plane projection around the centre, see
 * {@link SkyCoordinates#getAbsoluteCoordinates(SkyCoordinates)}); positions in another system are
 * converted into the centre's.
 */
public class PointingCoordsConverter {

	/**
	 * Must be absolute: SkyCoordinates throws IllegalStateException when asked for the position of
	 * an offset centre.
	 */
	private final SkyCoordinates centre;

	/** @param centre the absolute position offsets are measured from. */
	public PointingCoordsConverter(SkyCoordinates centre) {
		this.centre = centre;
	}

	/** @return the absolute position of the given offset, in the centre's system. */
	public SkyCoordinates offsetToAbsolute(SkyCoordinates offset) {
		// An absolute argument comes back as an unconverted copy. An offset with no system is
		// taken on the centre's axes.
		return offset.getAbsoluteCoordinates(centre);
	}

	/** @return the offset of the given absolute position from the centre, on the centre's axes. */
	public SkyCoordinates absoluteToOffset(SkyCoordinates absolute) {
		// An offset argument comes back as an unchanged copy.
		return absolute.getOffsetCoordinates(centre);
	}
}
