package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FillPatternT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.valuetypes.SkyCoordinates;

/**
 * A field pattern filling an area around its centre.
 */
public class FillPattern extends FieldPattern {

	public FillPattern(FillPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public FillPatternT getCastorObject() {
		return (FillPatternT) super.getCastorObject();
	}

	/** The centre of the area, made (at the field source) on first use. */
	public SkyCoordinates getPatternCenterCoordinates() {
		// Made on first use and stored in the binding, so a pattern without a centre gets offset
		// coordinates once and later calls reuse them.
		if (getCastorObject().getPatternCenterCoordinates() == null) {
			getCastorObject().setPatternCenterCoordinates((SkyCoordinatesT) adopt(SkyCoordinates.createOffsetCoordinates()));
		}
		return wrap(getCastorObject().getPatternCenterCoordinates());
	}
}
