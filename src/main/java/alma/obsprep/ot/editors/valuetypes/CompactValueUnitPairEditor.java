package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.models.valuetypes.AbstractValueUnitPairModel;

/**
 * A small editor of a value with a unit, titled, offering only the given units.
 */
public class CompactValueUnitPairEditor extends Editor {

	private static final long serialVersionUID = 1L;

	public CompactValueUnitPairEditor(String title, AbstractValueUnitPairModel model, String[] units) {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	protected void build() {
		throw new UnsupportedOperationException("gap");
	}
}
