package alma.obsprep.bo.annotations;

import alma.obsprep.ot.editors.spatialvisual.subform.MosaicParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;

/**
 * A rectangle on the sky, of a science goal's field or of a scheduling block's pattern.
 */
public interface RectanglePatternI {

	SkyCoordinates getFieldCenterCoordinates();

	/**
	 * @return the phase centre the pattern's offsets refer to
	 */
	SkyCoordinates getOrigin();

	Angle getLongitudeLength();

	Angle getLatitudeLength();

	Angle getRotationAngle();

	/**
	 * When the spacing is counted in beams, its angular size depends on getObservingFrequency().
	 */
	Angle getSpacing();

	/**
	 * @return the frequency the spacing in beams refers to
	 */
	Frequency getObservingFrequency();

	/**
	 * @return the mosaic parameters, or null for a pattern without mosaic tiling
	 */
	MosaicParameters getMosaicParameters();
}
