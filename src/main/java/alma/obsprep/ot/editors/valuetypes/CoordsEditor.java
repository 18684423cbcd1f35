package alma.obsprep.ot.editors.valuetypes;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.valuetypes.CoordsModel;
import alma.valuetypes.SkyCoordinates;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Editor of coordinates: system, type (absolute or offset), longitude and latitude, in the form
 * the {@link CoordsModel} publishes them.
 */
public class CoordsEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** The type of the coordinates, absolute or relative. */
	public static final FieldID FID_COORDS_TYPE = new FieldID("CoordsEditor.coordsType");

	/** The coordinate system, such as J2000 or galactic. */
	public static final FieldID FID_COORDS_SYSTEM = new FieldID("CoordsEditor.coordsSystem");

	/** The longitude (right ascension), as text. */
	public static final FieldID FID_LONGITUDE = new FieldID("CoordsEditor.longitude");

	/** The latitude (declination), as text. */
	public static final FieldID FID_LATITUDE = new FieldID("CoordsEditor.latitude");

	/**
	 * These texts are only the starting labels; update() renames them once the system or type is
	 * known.
	 */
	private final JLabel lonLabel = new JLabel("RA"), latLabel = new JLabel("Dec");

	public CoordsEditor(CoordsModel model) {
		setModel(model);
		build();
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(makeComboBox(FID_COORDS_SYSTEM, SkyCoordinates.getKnownSystemList(), "Coordinate system"));
		add(makeComboBox(FID_COORDS_TYPE, new String[] { SkyCoordinates.TYPE_ABSOLUTE, SkyCoordinates.TYPE_RELATIVE },
				"Absolute position or offset from the source"));
		add(lonLabel);
		add(makeTextField(FID_LONGITUDE, 12, true, "Longitude: hh:mm:ss.sss or degrees; offsets in arcsec"));
		add(latLabel);
		add(makeTextField(FID_LATITUDE, 12, true, "Latitude: dd:mm:ss.ss or degrees; offsets in arcsec"));
	}

	/** Names the axes after the system and type shown. */
	@Override
	public void update(FieldID fieldID, Object value) {
		// The base class handles the value first; the labels follow from the model's coordinates,
		// not from this value.
		super.update(fieldID, value);
		SkyCoordinates c = ((CoordsModel) getModel()).getCoordinates();
		// Only system and type changes affect the labels; null coordinates leave them as they are.
		if (c != null && (FID_COORDS_SYSTEM.equals(fieldID) || FID_COORDS_TYPE.equals(fieldID))) {
			boolean equatorial = SkyCoordinates.isEquatorial(c.getSystem());
			// Offsets always read in arcsec, whatever the system; absolute equatorial values get
			// no unit, other absolute systems degrees. A galactic offset, for example, gives "Lon
			// offset [arcsec]".
			String suffix = c.isOffsetCoordinates() ? " offset [arcsec]" : equatorial ? "" : " [deg]";
			lonLabel.setText(" " + (equatorial ? "RA" : "Lon") + suffix + " ");
			latLabel.setText(" " + (equatorial ? "Dec" : "Lat") + suffix + " ");
		}
	}
}
