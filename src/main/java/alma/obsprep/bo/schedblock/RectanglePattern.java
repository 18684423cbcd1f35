package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.RectanglePatternT;
import alma.obsprep.bo.annotations.RectanglePatternI;
import alma.obsprep.ot.editors.spatialvisual.subform.MosaicParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

/**
 * A field pattern scanning or mosaicking a rectangle around its centre.
 */
public class RectanglePattern extends FieldPattern implements RectanglePatternI {

	public RectanglePattern(RectanglePatternT castorObject) {
		super(castorObject);
	}

	public static RectanglePattern createRectanglePattern() {
		throw new UnsupportedOperationException("gap");
	}

	public SkyCoordinates getPatternCenterCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPatternCenterCoordinates(SkyCoordinates coordinates) {
		throw new UnsupportedOperationException("gap");
	}

	public void setScanningCoordinateSystem(String system) {
		throw new UnsupportedOperationException("gap");
	}

	public void setOrientation(UserAngle orientation) {
		throw new UnsupportedOperationException("gap");
	}

	public void setOrthogonalStep(UserAngle orthogonalStep) {
		throw new UnsupportedOperationException("gap");
	}

	/** Sets mosaic parameters with their defaults, replacing any there were. */
	public void setDefaultMosaicParameters() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public MosaicParameters getMosaicParameters() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getLongitudeLength() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getLatitudeLength() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public SkyCoordinates getFieldCenterCoordinates() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public SkyCoordinates getOrigin() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getRotationAngle() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getSpacing() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency getObservingFrequency() {
		throw new UnsupportedOperationException("gap");
	}
}
