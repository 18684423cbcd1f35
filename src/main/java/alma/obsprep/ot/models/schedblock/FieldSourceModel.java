/*
 * Wraps a FieldSource for its editor. Coordinates and velocity go to two registered submodels,
 * while the name, the non-sidereal flag and the ephemeris are published and updated here.
 * setonlyDocument rebinds the document and both submodels without publishing, and setDocument adds
 * the publish. An edit writes to the FieldSource first, then publishes the value back under its
 * field.
 */
package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.schedblock.FieldSourceEditor;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;

/**
 * Model of the field source of a scheduling block's target: its name, coordinates and velocity
 * (submodels), whether it moves against the sky and its ephemeris (the text of an ephemeris
 * file).
 */
public class FieldSourceModel extends Model {

	private final SkyCoordsModel coordsModel = new SkyCoordsModel(null);

	private final VelocityModel velocityModel = new VelocityModel(null);

	public FieldSourceModel(FieldSource document) {
		super(document);
		registerSubModel(coordsModel);
		registerSubModel(velocityModel);
		// Binds both submodels to the source's parts at construction, so they work before any
		// setDocument call.
		setonlyDocument(document);
	}

	public FieldSource getFieldSource() {
		return (FieldSource) getDocument();
	}

	public SkyCoordsModel getCoordsModel() {
		return coordsModel;
	}

	public VelocityModel getVelocityModel() {
		return velocityModel;
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		FieldSource fs = (FieldSource) document;
		// A null source leaves both submodels empty rather than failing on the getters.
		coordsModel.setonlyDocument(fs == null ? null : fs.getSourceCoordinates());
		velocityModel.setonlyDocument(fs == null ? null : fs.getSourceVelocity());
	}

	@Override
	public void setDocument(Object document) {
		setonlyDocument(document);
		publish();
	}

	@Override
	public void publish() {
		FieldSource fs = getFieldSource();
		if (fs != null) {
			publish(FieldSourceEditor.FID_SOURCE_NAME, fs.getSourceName());
			publish(FieldSourceEditor.FID_NON_SIDEREAL, fs.getNonSiderealMotion());
			String ephemeris = fs.getSourceEphemeris();
			// A missing ephemeris is published as empty text, so the field is cleared instead of
			// getting null.
			publish(FieldSourceEditor.FID_EPHEMERIS, ephemeris == null ? "" : ephemeris);
		}
		// Runs even when there is no source, so the base publishing still happens.
		super.publish();
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		FieldSource fs = getFieldSource();
		// With no source, every field goes to the base model and nothing is written.
		if (fs == null) return super.update(editor, fieldID, value);
		if (FieldSourceEditor.FID_SOURCE_NAME.equals(fieldID)) {
			fs.setSourceName((String) value);
		} else if (FieldSourceEditor.FID_NON_SIDEREAL.equals(fieldID)) {
			fs.setNonSiderealMotion((Boolean) value);
		} else if (FieldSourceEditor.FID_EPHEMERIS.equals(fieldID)) {
			fs.setSourceEphemeris((String) value);
		} else {
			return super.update(editor, fieldID, value);
		}
		publish(fieldID, value);
		return value;
	}
}
