package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CrossPatternT;

/**
 * A field pattern of two crossing scans.
 */
public class CrossPattern extends FieldPattern {

	public CrossPattern(CrossPatternT castorObject) {
		// Adds no properties; its name and type come from FieldPattern.
		super(castorObject);
	}
}
