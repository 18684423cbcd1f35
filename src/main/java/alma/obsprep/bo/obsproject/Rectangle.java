package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.annotations.RectanglePatternI;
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

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public Rectangle(alma.entity.xmlbinding.obsproject.RectangleT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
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
	public Angle getPALong() {
		return wrap(getCastorObject().getPaLong());
	}

	public void setPALong(Angle paLong) {
		Object old = getPALong();
		getCastorObject().setPaLong((alma.entity.xmlbinding.valuetypes.AngleT) adopt(paLong));
		firePropertyChange("PALong", old, paLong);
	}

	public void setRotationAngle(Angle rotationAngle) {
		throw new UnsupportedOperationException("gap");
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
		throw new UnsupportedOperationException("gap");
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
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Attaches the target parameters a rectangle was derived from.
	 */
	public void setTargetParameters(TargetParameters targetParameters) {
		throw new UnsupportedOperationException("gap");
	}

	public void clearTPVertices() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Adds a vertex of the total power rectangle, as offsets from the origin.
	 */
	public void addTPVertex(Angle longitude, Angle latitude) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the centre of the total power rectangle, as an offset from the origin
	 */
	public SkyCoordinates getTPRectangleCentralCoordinate() throws UnableToDetermineCentralCoordinateException {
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
	public Angle getLongitudeLength() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getLatitudeLength() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Angle getRotationAngle() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Frequency getObservingFrequency() {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public MosaicParameters getMosaicParameters() {
		throw new UnsupportedOperationException("gap");
	}
}
