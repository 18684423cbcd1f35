package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.annotations.RectanglePatternI;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.ot.editors.spatialvisual.RectangleMosaic;
import alma.obsprep.ot.editors.spatialvisual.subform.MosaicParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

/**
 * Rectangle: a rectangular field, observed as a mosaic or as a region.
 */
public class Rectangle extends Field implements RectanglePatternI {

	/**
	 * The centre of the total power rectangle could not be worked out from its vertices.
	 */
	public static class UnableToDetermineCentralCoordinateException extends Exception {

		private static final long serialVersionUID = 1L;
	}

	/** The Nyquist spacing of a hexagonal mosaic, in primary beams (FWHM). */
	public static final double NYQUIST_SPACING = 0.511;

	/** The target a free-standing rectangle was derived from; not stored. */
	private TargetParameters derivedFrom;

	/** The vertices of a total power rectangle, offsets in arcsec; not stored. */
	private final java.util.List<double[]> tpVertices = new java.util.ArrayList<double[]>();

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public Rectangle(alma.entity.xmlbinding.obsproject.RectangleT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// A new rectangle is a zero-size mosaic at position angle 0.
		setLong(Angle.createAngle(0, Angle.UNIT_ARCSEC));
		setShort(Angle.createAngle(0, Angle.UNIT_ARCSEC));
		setPALong(Angle.createAngle(0, Angle.UNIT_DEG));
		setIsMosaic(true);
	}

	@Override
	public alma.entity.xmlbinding.obsproject.RectangleT getCastorObject() {
		return (alma.entity.xmlbinding.obsproject.RectangleT) super.getCastorObject();
	}

	@Override
	public Rectangle deepCopy() {
		return (Rectangle) super.deepCopy();
	}

	public static Rectangle createRectangle() {
		Rectangle field = new Rectangle(new alma.entity.xmlbinding.obsproject.RectangleT());
		field.initAsNew();
		return field;
	}

	/**
	 * @return the length of the long side
	 */
	public Angle getLong() {
		return wrap(getCastorObject().getLongSide());
	}

	public void setLong(Angle longSide) {
		Object old = getLong();
		getCastorObject().setLongSide((alma.entity.xmlbinding.valuetypes.AngleT) adopt(longSide));
		firePropertyChange("long", old, longSide);
	}

	/**
	 * @return the length of the short side
	 */
	public Angle getShort() {
		return wrap(getCastorObject().getShortSide());
	}

	public void setShort(Angle shortSide) {
		Object old = getShort();
		getCastorObject().setShortSide((alma.entity.xmlbinding.valuetypes.AngleT) adopt(shortSide));
		firePropertyChange("short", old, shortSide);
	}

	/**
	 * @return the position angle of the long side
	 */
	public UserAngle getPALong() {
		return wrap(getCastorObject().getPaLong());
	}

	public void setPALong(Angle paLong) {
		Object old = getPALong();
		// Stored as a UserAngle, while the event reports the Angle given as the new value.
		getCastorObject().setPaLong((alma.entity.xmlbinding.valuetypes.UserAngleT) adopt(UserAngle.createUserAngle(paLong)));
		firePropertyChange("PALong", old, paLong);
	}

	/**
	 * Sets the position angle of the long side.
	 */
	public void setRotationAngle(Angle rotationAngle) {
		// Goes through setPALong, so listeners see a "PALong" change.
		setPALong(rotationAngle);
	}

	@Override
	public UserAngle getSpacing() {
		return wrap(getCastorObject().getSpacing());
	}

	public void setSpacing(UserAngle spacing) {
		Object old = getSpacing();
		getCastorObject().setSpacing((alma.entity.xmlbinding.valuetypes.UserAngleT) adopt(spacing));
		firePropertyChange("spacing", old, spacing);
	}

	/**
	 * Sets the spacing of the mosaic pointings to the Nyquist spacing of the observing frequency.
	 */
	public void setSpacingToNyquist() {
		UserAngle spacing = getSpacing();
		if (spacing == null) {
			// No spacing yet: a new one of 0.511 primary beams at the current frequency.
			setSpacing(UserAngle.createUserAngle(NYQUIST_SPACING, UserAngle.USERUNIT_PB, getObservingFrequency()));
		} else {
			// the spacing is changed in place, so that whoever shows it sees the change
			spacing.setObservingFrequency(getObservingFrequency());
			spacing.setContentAndUnit(NYQUIST_SPACING, UserAngle.USERUNIT_PB);
			spacing.convertToUserUnit(UserAngle.USERUNIT_PB);
		}
	}

	/**
	 * Sets the frequency the spacing in beams refers to.
	 */
	public void setReferenceFrequency(Frequency referenceFrequency) {
		Object old = wrap(getCastorObject().getReferenceFrequency());
		getCastorObject().setReferenceFrequency((alma.entity.xmlbinding.valuetypes.FrequencyT) adopt(referenceFrequency));
		firePropertyChange("referenceFrequency", old, referenceFrequency);
	}

	/**
	 * @return true for a mosaic, false for an observed region
	 */
	public boolean isMosaic() {
		return getCastorObject().getIsMosaic();
	}

	public void setIsMosaic(boolean isMosaic) {
		Object old = isMosaic();
		getCastorObject().setIsMosaic(isMosaic);
		firePropertyChange("isMosaic", old, isMosaic);
	}

	/**
	 * @return the source coordinates of the target this rectangle belongs to
	 */
	public SkyCoordinates getSourceCoordinates() {
		TargetParameters target = getTargetParameters();
		return target == null ? null : target.getSourceCoordinates();
	}

	/**
	 * @return the target holding this rectangle, else the one it was derived from, or null
	 */
	private TargetParameters getTargetParameters() {
		// A parent TargetParameters wins over the one set with setTargetParameters.
		return getParent() instanceof TargetParameters ? (TargetParameters) getParent() : derivedFrom;
	}

	/**
	 * Attaches the target parameters a rectangle was derived from.
	 */
	public void setTargetParameters(TargetParameters targetParameters) {
		// Kept only in this object, not in the bean.
		this.derivedFrom = targetParameters;
	}

	public void clearTPVertices() {
		tpVertices.clear();
	}

	/**
	 * Adds a vertex of the total power rectangle, as offsets from the origin.
	 */
	public void addTPVertex(Angle longitude, Angle latitude) {
		// Held in arcsec and only in memory; a repeated vertex, such as one closing the outline,
		// counts twice in the mean.
		tpVertices.add(new double[] { longitude.getContentInUnits(Angle.UNIT_ARCSEC), latitude.getContentInUnits(Angle.UNIT_ARCSEC) });
	}

	/**
	 * @return the centre of the total power rectangle (the mean of its vertices), as an offset
	 *         from the origin
	 * @throws UnableToDetermineCentralCoordinateException when the rectangle has no vertices
	 */
	public SkyCoordinates getTPRectangleCentralCoordinate() throws UnableToDetermineCentralCoordinateException {
		// The check keeps getAsDouble below from failing on an empty list.
		if (tpVertices.isEmpty())
			throw new UnableToDetermineCentralCoordinateException();
		SkyCoordinates centre = SkyCoordinates.createOffsetCoordinates();
		// Vertices (0,0), (20,0), (20,10), (0,10) in arcsec give a centre of (10, 5).
		centre.getLongitude().setContentAndUnit(tpVertices.stream().mapToDouble(v -> v[0]).average().getAsDouble(), Angle.UNIT_ARCSEC);
		centre.getLatitude().setContentAndUnit(tpVertices.stream().mapToDouble(v -> v[1]).average().getAsDouble(), Angle.UNIT_ARCSEC);
		return centre;
	}

	/**
	 * @return the centre of the rectangle, an offset from the source or an absolute position
	 */
	@Override
	public SkyCoordinates getFieldCenterCoordinates() {
		return getCentre();
	}

	/**
	 * @return the source position the offsets refer to (the origin of ICRS without a target)
	 */
	@Override
	public SkyCoordinates getOrigin() {
		SkyCoordinates source = getSourceCoordinates();
		// A fresh absolute position on each call when there is no target.
		return source != null ? source : SkyCoordinates.createAbsoluteCoordinates();
	}

	@Override
	public Angle getLongitudeLength() {
		return getLong();
	}

	@Override
	public Angle getLatitudeLength() {
		return getShort();
	}

	@Override
	public Angle getRotationAngle() {
		return getPALong();
	}

	/**
	 * @return the reference frequency when one is set, else the representative sky frequency of
	 *         the goal of the target (zero without one)
	 */
	@Override
	public Frequency getObservingFrequency() {
		Frequency reference = wrap(getCastorObject().getReferenceFrequency());
		// A zero reference frequency counts as unset.
		if (reference != null && !reference.isZero())
			return reference;
		TargetParameters target = getTargetParameters();
		return target == null ? Frequency.createFrequency() : target.getSingleFrequency();
	}

	/**
	 * @return for a mosaic, the triangular (hexagonal) tiling at the spacing and frequency of the
	 *         rectangle; null for a region, which is not tiled
	 */
	@Override
	public MosaicParameters getMosaicParameters() {
		if (!isMosaic())
			return null;
		UserAngle spacing = getSpacing();
		Frequency frequency = getObservingFrequency();
		double arcsec = 0;
		// A spacing in angle units is used as it is; one in primary beams is scaled by the 12 m
		// beam at the frequency: 0.511 with a 60" beam gives 30.66".
		if (spacing != null && spacing.inModelUnit())
			arcsec = spacing.getContentInUnits(Angle.UNIT_ARCSEC);
		else if (spacing != null && !frequency.isZero())
			arcsec = spacing.getUserContent() * Antenna.ANTENNA_12M.getBeamSize(frequency).getContentInUnits(Angle.UNIT_ARCSEC);
		// Always triangular tiling, whatever the rectangle's shape.
		return new MosaicParameters(RectangleMosaic.TilingPattern.TILE_TRIANGLE.toString(), arcsec, frequency);
	}
}
