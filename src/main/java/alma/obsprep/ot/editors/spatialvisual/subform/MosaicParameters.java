package alma.obsprep.ot.editors.spatialvisual.subform;

import alma.valuetypes.Frequency;

/**
 * The parameters of a mosaic: its tiling pattern, the spacing of its pointings and the frequency
 * the beam is computed at.
 */
public class MosaicParameters {

	/** The label of the tiling pattern, such as "Rectangle Grid". */
	private String type;

	/** The spacing of the pointings, in arcseconds. */
	private double spacing;

	private Frequency frequency;

	public String getType() {
		return type;
	}

	public double getSpacing() {
		return spacing;
	}

	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	public Frequency getFrequency() {
		return frequency;
	}
}
