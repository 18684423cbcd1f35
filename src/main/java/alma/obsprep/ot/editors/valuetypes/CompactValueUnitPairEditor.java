package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.ot.models.valuetypes.AbstractValueUnitPairModel;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/**
 * A small editor of a value with a unit, titled, offering only the given units.
 */
public class CompactValueUnitPairEditor extends ValueUnitPairEditor {

	private static final long serialVersionUID = 1L;

	public CompactValueUnitPairEditor(String title, AbstractValueUnitPairModel model, String[] units) {
		super(model, units);
		setBorder(BorderFactory.createTitledBorder(title));
	}

	/** Wide enough for the title too. */
	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (getBorder() instanceof TitledBorder) {
			// A title can be wider than a five-column field plus the unit box; without this the
			// title would be cut off.
			d.width = Math.max(d.width, ((TitledBorder) getBorder()).getMinimumSize(this).width);
		}
		return d;
	}

	@Override
	protected void build() {
		super.build();
		// Must follow super.build(), which creates the input field.
		input.setColumns(5);
	}
}
