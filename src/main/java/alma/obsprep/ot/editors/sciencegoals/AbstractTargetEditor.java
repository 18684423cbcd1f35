package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Common base of the editors of a science goal's targets.
 */
public abstract class AbstractTargetEditor {

	/** The value of the source velocity. */
	public static final FieldID FID_SOURCEVELOCITY_VALUE = new FieldID("AbstractTargetEditor.sourceVelocityValue");

	/** The unit of the source velocity. */
	public static final FieldID FID_SOURCEVELOCITY_UNIT = new FieldID("AbstractTargetEditor.sourceVelocityUnit");

	/** The solar system object the target is, if any. */
	public static final FieldID FID_SOLARSYSTEMOBJECT = new FieldID("AbstractTargetEditor.solarSystemObject");

	/** Whether the target moves against the sky. */
	public static final FieldID FID_NONSIDEREALMOTION = new FieldID("AbstractTargetEditor.nonSiderealMotion");
}
