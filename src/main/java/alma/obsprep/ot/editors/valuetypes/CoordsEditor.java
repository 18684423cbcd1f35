package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of coordinates.
 */
public class CoordsEditor {

	/** The type of the coordinates, absolute or relative. */
	public static final FieldID FID_COORDS_TYPE = new FieldID("CoordsEditor.coordsType");

	/** The coordinate system, such as J2000 or galactic. */
	public static final FieldID FID_COORDS_SYSTEM = new FieldID("CoordsEditor.coordsSystem");
}
