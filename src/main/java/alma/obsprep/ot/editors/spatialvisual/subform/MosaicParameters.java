package alma.obsprep.ot.editors.spatialvisual.subform;

import alma.obsprep.ot.editors.spatialvisual.RectangleMosaic;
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

	/**
	 * The defaults: a triangular (hexagonal) tiling, no spacing yet, no frequency yet.
	 */
	public MosaicParameters() {
		// Type is stored as the pattern's label string, not as the enum; spacing 0 stands for no
		// spacing chosen yet.
		this(RectangleMosaic.TilingPattern.TILE_TRIANGLE.toString(), 0, Frequency.createFrequency());
	}

	/**
	 * @param type the label of a {@link RectangleMosaic.TilingPattern}
	 * @param spacing in arcseconds
	 */
	public MosaicParameters(String type, double spacing, Frequency frequency) {
		this.type = type;
		this.spacing = spacing;
		this.frequency = frequency;
	}

	public String getType() {
		return type;
	}

	public double getSpacing() {
		return spacing;
	}

	/**
	 * Spacing is the only field that can be set after construction; type and frequency are fixed
	 * by the constructor.
	 */
	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}

	public Frequency getFrequency() {
		return frequency;
	}
}
