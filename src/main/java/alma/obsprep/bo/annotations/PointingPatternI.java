package alma.obsprep.bo.annotations;

import alma.valuetypes.SkyCoordinates;

/**
 * A field pattern of pointings, given as phase centres or as offsets from the source.
 */
public interface PointingPatternI {

	/**
	 * @return true when the pointings are offsets from the source coordinates
	 */
	boolean isOffsetPointingPattern();

	int getPhaseCenterCoordinatesCount();

	/**
	 * Valid indexes run from 0 to getPhaseCenterCoordinatesCount() - 1.
	 */
	SkyCoordinates getPhaseCenterCoordinates(int index);

	SkyCoordinates getSourceCoordinates();
}
