package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;

/**
 * Editor of sky coordinates.
 */
public class SkyCoordsEditor extends Editor {

	private static final long serialVersionUID = 1L;

	@Override
	protected void build() {
		throw new UnsupportedOperationException("gap");
	}
}
