package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of the pointing pattern of a field source.
 */
public class PointingPatternEditor {

	/** The table of pointings. */
	public static final FieldID POINTING_PATTERN_TABLE_FID = new FieldID("PointingPatternEditor.pointingPatternTable");
}
