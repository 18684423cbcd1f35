package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of a rectangular field (mosaic or observed region).
 */
public class RectangleEditor {

	/** The number of 12 m array pointings the rectangle needs. */
	public static final FieldID NPOINTINGS12M_FID = new FieldID("RectangleEditor.nPointings12m");

	/** The number of 7 m array pointings the rectangle needs. */
	public static final FieldID NPOINTINGS7M_FID = new FieldID("RectangleEditor.nPointings7m");

	/** Whether the 7 m array takes part. */
	public static final FieldID ACA_ENABLED_FID = new FieldID("RectangleEditor.acaEnabled");

	/** The button that sets the spacing to Nyquist sampling. */
	public static final FieldID NYQUIST_FID = new FieldID("RectangleEditor.nyquist");

	/** Whether the user may change the spacing. */
	public static final FieldID SPACINGEDITABLE_FID = new FieldID("RectangleEditor.spacingEditable");
}
