package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FillPatternT;
import alma.valuetypes.SkyCoordinates;

/**
 * A field pattern filling an area around its centre.
 */
public class FillPattern extends FieldPattern {

	public FillPattern(FillPatternT castorObject) {
		super(castorObject);
	}

	public SkyCoordinates getPatternCenterCoordinates() {
		throw new UnsupportedOperationException("gap");
	}
}
