package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.RectanglePatternT;
import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.obsprep.bo.annotations.RectanglePatternI;
import alma.obsprep.ot.editors.spatialvisual.subform.MosaicParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

/**
 * A field pattern scanning or mosaicking a rectangle around its centre: a centre given relative
 * to the field source, the lengths along the scanning system's longitude and latitude, the
 * orientation of the long side and the step between the scan rows (or mosaic pointings).
 */
public class RectanglePattern extends FieldPattern implements RectanglePatternI {

	/** The tiling of a mosaic made from this rectangle, while the block is generated. */
	private MosaicParameters mosaicParameters;

	public RectanglePattern(RectanglePatternT castorObject) {
		super(castorObject);
	}

	@Override
	public RectanglePatternT getCastorObject() {
		return (RectanglePatternT) super.getCastorObject();
	}

	/** A new rectangle is centred on its field source, with zero sizes. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		RectanglePatternT bean = getCastorObject();
		// The centre is stored as an offset, so the pattern stays tied to its field source when
		// the source moves.
		bean.setPatternCenterCoordinates((SkyCoordinatesT) adopt(SkyCoordinates.createOffsetCoordinates()));
		bean.setOrientation((UserAngleT) adopt(UserAngle.createUserAngle(0.0, Angle.UNIT_DEG)));
		bean.setOrthogonalStep((UserAngleT) adopt(UserAngle.createUserAngle(0.0, Angle.UNIT_ARCSEC)));
		bean.setLongitudeLength((AngleT) adopt(Angle.createAngle(0.0, Angle.UNIT_ARCSEC)));
		bean.setLatitudeLength((AngleT) adopt(Angle.createAngle(0.0, Angle.UNIT_ARCSEC)));
		// The type string records in the stored bean which kind of field pattern this is.
		bean.setType("rectangle");
	}

	public static RectanglePattern createRectanglePattern() {
		// Only a pattern created here gets the defaults; a bean read from a file is wrapped
		// without initAsNew, so its stored values are kept.
		RectanglePattern pattern = new RectanglePattern(new RectanglePatternT());
		pattern.initAsNew();
		return pattern;
	}

	public SkyCoordinates getPatternCenterCoordinates() {
		return wrap(getCastorObject().getPatternCenterCoordinates());
	}

	public void setPatternCenterCoordinates(SkyCoordinates coordinates) {
		// The old value is read before the bean changes, so listeners get both values.
		SkyCoordinates old = getPatternCenterCoordinates();
		getCastorObject().setPatternCenterCoordinates((SkyCoordinatesT) adopt(coordinates));
		firePropertyChange("patternCenterCoordinates", old, coordinates);
	}

	public String getScanningCoordinateSystem() {
		return getCastorObject().getScanningCoordinateSystem();
	}

	public void setScanningCoordinateSystem(String system) {
		String old = getScanningCoordinateSystem();
		getCastorObject().setScanningCoordinateSystem(system);
		firePropertyChange("scanningCoordinateSystem", old, system);
	}

	public UserAngle getOrientation() {
		return wrap(getCastorObject().getOrientation());
	}

	public void setOrientation(UserAngle orientation) {
		UserAngle old = getOrientation();
		getCastorObject().setOrientation((UserAngleT) adopt(orientation));
		firePropertyChange("orientation", old, orientation);
	}

	public UserAngle getOrthogonalStep() {
		return wrap(getCastorObject().getOrthogonalStep());
	}

	public void setOrthogonalStep(UserAngle orthogonalStep) {
		UserAngle old = getOrthogonalStep();
		getCastorObject().setOrthogonalStep((UserAngleT) adopt(orthogonalStep));
		firePropertyChange("orthogonalStep", old, orthogonalStep);
	}

	/** Sets mosaic parameters with their defaults, replacing any there were. */
	public void setDefaultMosaicParameters() {
		// Mosaic parameters are held only in this object, not in the bean, so they are not written
		// out with the pattern.
		mosaicParameters = new MosaicParameters();
	}

	@Override
	public MosaicParameters getMosaicParameters() {
		// Null until setDefaultMosaicParameters has been called.
		return mosaicParameters;
	}

	@Override
	public Angle getLongitudeLength() {
		return wrap(getCastorObject().getLongitudeLength());
	}

	@Override
	public Angle getLatitudeLength() {
		return wrap(getCastorObject().getLatitudeLength());
	}

	/** The centre of the rectangle, possibly as an offset from the field source. */
	@Override
	public SkyCoordinates getFieldCenterCoordinates() {
		return getPatternCenterCoordinates();
	}

	/** The position of the field source the rectangle is placed around. */
	@Override
	public SkyCoordinates getOrigin() {
		// Without a FieldSource parent, the pattern centre is returned instead, and that may still
		// be an offset rather than an absolute position.
		return getParent() instanceof FieldSource ? ((FieldSource) getParent()).getSourceCoordinates() : getPatternCenterCoordinates();
	}

	@Override
	public Angle getRotationAngle() {
		// Orientation serves as the rotation angle, and the orthogonal step as the spacing, for
		// the mosaic and pattern interface.
		return getOrientation();
	}

	@Override
	public Angle getSpacing() {
		return getOrthogonalStep();
	}

	/** The frequency of the mosaic parameters, or null without mosaic tiling. */
	@Override
	public Frequency getObservingFrequency() {
		return mosaicParameters == null ? null : mosaicParameters.getFrequency();
	}
}
