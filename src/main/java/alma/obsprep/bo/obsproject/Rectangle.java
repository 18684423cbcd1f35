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
	protected Rectangle(Object castorObject) {
		super(castorObject);
	}

	@Override
	public Rectangle deepCopy() {
		throw new UnsupportedOperationException("gap");
	}

	public static Rectangle createRectangle() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the length of the long side
	 */
	public Angle getLong() {
		throw new UnsupportedOperationException("gap");
	}

	public void setLong(Angle longSide) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the length of the short side
	 */
	public Angle getShort() {
		throw new UnsupportedOperationException("gap");
	}

	public void setShort(Angle shortSide) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the position angle of the long side
	 */
	public Angle getPALong() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPALong(Angle paLong) {
		throw new UnsupportedOperationException("gap");
	}

	public void setRotationAngle(Angle rotationAngle) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public UserAngle getSpacing() {
		throw new UnsupportedOperationException("gap");
	}

	public void setSpacing(UserAngle spacing) {
		throw new UnsupportedOperationException("gap");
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
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return true for a mosaic, false for an observed region
	 */
	public boolean isMosaic() {
		throw new UnsupportedOperationException("gap");
	}

	public void setIsMosaic(boolean isMosaic) {
		throw new UnsupportedOperationException("gap");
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
