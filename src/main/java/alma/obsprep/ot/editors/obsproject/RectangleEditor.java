package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.editors.sciencegoals.FormPanel;
import alma.obsprep.ot.editors.valuetypes.CoordsEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.obsproject.RectangleModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Editor of a rectangular field (mosaic or observed region): centre, sides, position angle,
 * spacing of the pointings, and the number of pointings it needs.
 */
public class RectangleEditor extends Editor {

	private static final long serialVersionUID = 1L;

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

	/**
	 * These widgets are kept so that update can enable or disable them.
	 */
	private ValueUnitPairEditor spacing;

	private JButton nyquist;

	private JLabel pointings7m;

	public RectangleEditor(RectangleModel model) {
		setModel(model);
		build();
	}

	@Override
	public RectangleModel getModel() {
		// The model is returned as its own type, which saves casts.
		return (RectangleModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BorderLayout());
		FormPanel form = new FormPanel("Rectangular field");
		RectangleModel m = getModel();
		// The coordinates editor is registered as a sub-view, so it gets the updates for its own
		// fields.
		form.row("Centre", registered(new CoordsEditor(m.getCoordsModel())));
		form.row("Length (long side)", makeValueUnitPairEditor(m.getLongModel(), "The length of the long side"));
		form.row("Width (short side)", makeValueUnitPairEditor(m.getShortModel(), "The length of the short side"));
		form.row("Position angle of long side", makeValueUnitPairEditor(m.getPALongModel(), "East of north"));
		spacing = makeValueUnitPairEditor(m.getSpacingModel(), "The spacing of the mosaic pointings");
		form.row("Spacing", spacing);
		nyquist = makeButton(NYQUIST_FID, "Nyquist spacing", "Set the spacing to Nyquist sampling of the primary beam");
		// With no label, the button sits under the spacing field.
		form.row(null, nyquist);
		JLabel pointings12m = new JLabel();
		// The counts reach these labels through their field ids.
		initEvents(pointings12m, NPOINTINGS12M_FID);
		form.row("12 m pointings", pointings12m);
		pointings7m = new JLabel();
		initEvents(pointings7m, NPOINTINGS7M_FID);
		form.row("7 m pointings", pointings7m);
		add(form, BorderLayout.NORTH);
	}

	private CoordsEditor registered(CoordsEditor editor) {
		registerSubView(editor);
		return editor;
	}

	/**
	 * The ACA and spacing states enable or disable their widgets.
	 */
	@Override
	public void update(FieldID fieldID, Object value) {
		if (ACA_ENABLED_FID.equals(fieldID)) {
			// The 7 m count is greyed out while the 7 m array takes no part. A null value counts
			// as false.
			pointings7m.setEnabled(Boolean.TRUE.equals(value));
		} else if (SPACINGEDITABLE_FID.equals(fieldID)) {
			// Only the input of the spacing editor is disabled, along with the Nyquist button.
			spacing.getInput().setEnabled(Boolean.TRUE.equals(value));
			nyquist.setEnabled(Boolean.TRUE.equals(value));
		} else {
			// The two state fields are handled above and never reach the default handling.
			super.update(fieldID, value);
		}
	}
}
