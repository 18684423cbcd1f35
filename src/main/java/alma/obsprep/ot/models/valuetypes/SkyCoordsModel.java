/*
 * Gives sky coordinates a model by passing them unchanged to CoordsModel.
 */
package alma.obsprep.ot.models.valuetypes;

import alma.valuetypes.SkyCoordinates;

/**
 * Model of sky coordinates.
 */
public class SkyCoordsModel extends CoordsModel {

	public SkyCoordsModel(SkyCoordinates document) {
		super(document);
	}
}
