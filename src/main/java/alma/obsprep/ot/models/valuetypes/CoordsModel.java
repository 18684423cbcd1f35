package alma.obsprep.ot.models.valuetypes;

import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.valuetypes.CoordsEditor;
import alma.obsprep.util.Convert;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

/**
 * Model of the coordinates of a document (sky coordinates, or a field with its centre): system,
 * type, longitude and latitude, under the fields of {@link CoordsEditor}. Offsets are shown in
 * arcsec, equatorial positions in sexagesimal form (hours for the right ascension) and other
 * positions in degrees; each may be entered that way or in decimal degrees. Changing the type
 * starts the coordinates again at zero (an offset 0, 0 from the source, or the position 0, 0).
 */
public class CoordsModel extends Model {

	public CoordsModel(Object document) {
		super(document);
	}

	/**
	 * @return the coordinates the document holds, or null without document
	 */
	public SkyCoordinates getCoordinates() {
		Object d = getDocument();
		// A field gives its centre; any other document is taken as sky coordinates, and null gives
		// null.
		return d instanceof Field ? ((Field) d).getCentre() : (SkyCoordinates) d;
	}

	private boolean sexagesimal() {
		SkyCoordinates c = getCoordinates();
		// Needs coordinates; callers check for null first.
		return !c.isOffsetCoordinates() && SkyCoordinates.isEquatorial(c.getSystem());
	}

	@Override
	public void publish() {
		SkyCoordinates c = getCoordinates();
		if (c != null) {
			publish(CoordsEditor.FID_COORDS_SYSTEM, c.getSystem());
			publish(CoordsEditor.FID_COORDS_TYPE, c.getType());
			// Offsets are shown in arcsec, positions in degrees.
			String unit = c.isOffsetCoordinates() ? Angle.UNIT_ARCSEC : Angle.UNIT_DEG;
			double lon = c.getLongitude().getContentInUnits(unit);
			double lat = c.getLatitude().getContentInUnits(unit);
			try {
				// Right ascension is shown in hours: 180 degrees is 12 hours.
				publish(CoordsEditor.FID_LONGITUDE, sexagesimal() ? Convert.degToHHMMSS(lon) : TextUtils.format(lon, 0, 6));
				publish(CoordsEditor.FID_LATITUDE, sexagesimal() ? Convert.degToDDMMSS(lat) : TextUtils.format(lat, 0, 6));
			} catch (OutOfRangeException | InvalidCoordException e) {
				// Held coordinates that can't be shown are a state error, not an edit to refuse.
				throw new IllegalStateException("Coordinates out of range: " + lon + ", " + lat, e);
			}
		}
		super.publish();
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		SkyCoordinates c = getCoordinates();
		if (c == null) return super.update(editor, fieldID, value);
		if (CoordsEditor.FID_COORDS_SYSTEM.equals(fieldID)) {
			c.setSystem((String) value);
		} else if (CoordsEditor.FID_COORDS_TYPE.equals(fieldID)) {
			// Choosing the same type again keeps the coordinates.
			if (!value.equals(c.getType())) {
				c.getCastorObject().setType((String) value);
				// The new type decides the unit of the zeroed coordinates: arcsec for an offset,
				// degrees for a position.
				String unit = c.isOffsetCoordinates() ? Angle.UNIT_ARCSEC : Angle.UNIT_DEG;
				c.getLongitude().setContentAndUnit(0.0, unit);
				c.getLatitude().setContentAndUnit(0.0, unit);
			}
		} else if (CoordsEditor.FID_LONGITUDE.equals(fieldID) || CoordsEditor.FID_LATITUDE.equals(fieldID)) {
			boolean lon = CoordsEditor.FID_LONGITUDE.equals(fieldID);
			String text = value.toString().trim();
			try {
				double d;
				// A colon marks sexagesimal text, e.g. a longitude of "12:30:00" is 187.5 degrees.
				// Other text is decimal, in arcsec for offsets.
				if (sexagesimal() && text.contains(":")) {
					d = lon ? Convert.HHMMSSToDeg(text) : Convert.DDMMSSToDeg(text);
				} else {
					d = Double.parseDouble(text);
				}
				if (sexagesimal()) {
					// The result is discarded; this only checks the range, so a value that can't
					// be shown throws and is refused before anything is stored.
					if (lon) Convert.degToHHMMSS(d); else Convert.degToDDMMSS(d);
				}
				Angle angle = lon ? c.getLongitude() : c.getLatitude();
				angle.setContentAndUnit(d, c.isOffsetCoordinates() ? Angle.UNIT_ARCSEC : Angle.UNIT_DEG);
				publishValid(fieldID);
			} catch (InvalidCoordException | OutOfRangeException | NumberFormatException e) {
				// A refused edit leaves the coordinates unchanged and marks the field.
				publishInvalid(fieldID, "'" + text + "' is not a " + (lon ? "longitude" : "latitude") + ": " + e.getMessage());
				return null;
			}
		} else {
			return super.update(editor, fieldID, value);
		}
		// Republished so an accepted entry appears in the form it is shown in.
		publish();
		return value;
	}
}
