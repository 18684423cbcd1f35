/*
 * Builds the "Field Source" group of a scheduling block's target. It is one grid-bag panel holding
 * the source name, sky coordinates, velocity, a non-sidereal flag and an ephemeris file area, with
 * the coordinates and velocity bound to sub-models of the FieldSourceModel. Construction sets the
 * model before building, because laying out the components reads those sub-models from it.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.models.schedblock.FieldSourceModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Editor of the field source of a scheduling block's target: name, coordinates, velocity,
 * non-sidereal motion and the ephemeris, which the user loads from a file.
 */
public class FieldSourceEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_SOURCE_NAME = new FieldID("FieldSourceEditor.sourceName");

	public static final FieldID FID_NON_SIDEREAL = new FieldID("FieldSourceEditor.nonSiderealMotion");

	/** The text of the source's ephemeris. */
	public static final FieldID FID_EPHEMERIS = new FieldID("FieldSourceEditor.ephemeris");

	public FieldSourceEditor(FieldSourceModel model) {
		setModel(model);
		build();
	}

	@Override
	public FieldSourceModel getModel() {
		// The cast holds for the model the constructor sets, and it gives callers the sub-model
		// getters without a cast of their own.
		return (FieldSourceModel) super.getModel();
	}

	@Override
	protected void build() {
		build("Field Source");
	}

	@Override
	protected void addComponents(String name) {
		JPanel panel = new JPanel();
		GridBagLayout l = createNewLayout(panel);
		GridBagConstraints c = createNewConstraints();
		addTextComponent(panel, l, c, FID_SOURCE_NAME, "Source Name", "The name of the source");
		// Coordinates and velocity are edited through the model's own sub-models rather than
		// through field IDs of this editor.
		addSkyCoordinates(panel, l, c, getModel().getCoordsModel(), "Coordinates", "The position of the source");
		addVelocity(panel, l, c, getModel().getVelocityModel(), "Velocity", "The velocity of the source");
		addBooleanComponent(panel, l, c, FID_NON_SIDEREAL, "Non-sidereal Motion", "Whether the source moves against the sky");
		addOTFileArea(panel, l, c, FID_EPHEMERIS, 600, 150, "Ephemeris",
				"The ephemeris of a moving source, loaded from a file (e.g. JPL Horizons output)");
		addNonCollapsingGroupNoHelp(panel, name);
	}
}
