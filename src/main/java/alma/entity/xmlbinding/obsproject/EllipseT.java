/*
 * Adds to FieldT's name and centre three angles of an ellipse: semiMajor, semiMinor and paMajor.
 */
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;

/**
 * EllipseT: Castor bean of an elliptical field.
 */
public class EllipseT extends FieldT {

	private static final long serialVersionUID = 1L;

	/**
	 * All three are AngleT references and start null until set.
	 */
	private AngleT semiMajor;
	private AngleT semiMinor;
	private AngleT paMajor;

	public AngleT getSemiMajor() { return semiMajor; }

	public void setSemiMajor(AngleT semiMajor) { this.semiMajor = semiMajor; }

	public AngleT getSemiMinor() { return semiMinor; }

	public void setSemiMinor(AngleT semiMinor) { this.semiMinor = semiMinor; }

	public AngleT getPaMajor() { return paMajor; }

	public void setPaMajor(AngleT paMajor) { this.paMajor = paMajor; }
}
