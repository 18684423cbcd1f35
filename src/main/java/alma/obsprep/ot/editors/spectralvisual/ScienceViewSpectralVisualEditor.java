package alma.obsprep.ot.editors.spectralvisual;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * The spectral view of a science goal: receiver bands, atmosphere, spectral windows and lines.
 */
public class ScienceViewSpectralVisualEditor {

	/** The spectral plot. */
	public static final FieldID FID_VISUALPANEL = new FieldID("ScienceViewSpectralVisualEditor.visualPanel");

	/** The spectral lines chosen to overlay on the plot. */
	public static final FieldID OVERLAY_LINES_UPDATE_FID = new FieldID("ScienceViewSpectralVisualEditor.overlayLinesUpdate");

	/** The overlay lines selected in the plot. */
	public static final FieldID OVERLAY_LINES_SELECTED_FID = new FieldID("ScienceViewSpectralVisualEditor.overlayLinesSelected");
}
