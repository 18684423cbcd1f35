/*
 * Edits sky coordinates, using the coordinate editor's system, type, longitude and latitude fields
 * unchanged.
 */
package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;

/**
 * Editor of sky coordinates.
 */
public class SkyCoordsEditor extends CoordsEditor {

	private static final long serialVersionUID = 1L;

	public SkyCoordsEditor(SkyCoordsModel model) {
		super(model);
	}
}
