/*
 * Adds the geometry of a rectangular field to what FieldT holds: two side lengths, two angles, a
 * reference frequency and a mosaic flag, each kept as given by a plain getter and setter pair.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;

/**
 * RectangleT: Castor bean of a rectangular field.
 */
public class RectangleT extends FieldT {

	/**
	 * Changing this value makes Java serialization reject RectangleT objects written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private AngleT longSide;
	private AngleT shortSide;
	private UserAngleT paLong;
	private UserAngleT spacing;
	private FrequencyT referenceFrequency;
	/**
	 * Starts false, and because the getter is getIsMosaic, bean introspection sees the property as
	 * isMosaic.
	 */
	private boolean isMosaic;

	public AngleT getLongSide() { return longSide; }

	public void setLongSide(AngleT longSide) { this.longSide = longSide; }

	public AngleT getShortSide() { return shortSide; }

	public void setShortSide(AngleT shortSide) { this.shortSide = shortSide; }

	public UserAngleT getPaLong() { return paLong; }

	public void setPaLong(UserAngleT paLong) { this.paLong = paLong; }

	public UserAngleT getSpacing() { return spacing; }

	public void setSpacing(UserAngleT spacing) { this.spacing = spacing; }

	public FrequencyT getReferenceFrequency() { return referenceFrequency; }

	public void setReferenceFrequency(FrequencyT referenceFrequency) { this.referenceFrequency = referenceFrequency; }

	public boolean getIsMosaic() { return isMosaic; }

	public void setIsMosaic(boolean isMosaic) { this.isMosaic = isMosaic; }
}
