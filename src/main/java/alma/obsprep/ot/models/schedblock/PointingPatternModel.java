package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

/**
 * Model of the pointing pattern of a field source. Publishes the pattern itself under
 * {@link PointingPatternEditor#POINTING_PATTERN_TABLE_FID} (the table shows it through a
 * {@link PointingPatternTableModel}), the unit offsets are shown in, and whether the pointings
 * are {@link #OFFSETS} or {@link #ABSOLUTE} positions. Choosing the other kind converts every
 * pointing, keeping its place on the sky, with the source coordinates as centre.
 */
public class PointingPatternModel extends Model {

	public static final String OFFSETS = "Offsets";

	public static final String ABSOLUTE = "Absolute";

	/** The units offsets may be shown in. */
	public static final String[] OFFSET_UNITS = { Angle.UNIT_ARCSEC, Angle.UNIT_ARCMIN, Angle.UNIT_DEG };

	private String displayedOffsetUnit = Angle.UNIT_ARCSEC;

	public PointingPatternModel(Object document) {
		super(document);
	}

	public PointingPatternI getPointingPattern() {
		return (PointingPatternI) getDocument();
	}

	/**
	 * @return the unit in which offsets are shown
	 */
	public String getDisplayedOffsetUnit() {
		return displayedOffsetUnit;
	}

	@Override
	public void publish() {
		PointingPatternI pattern = getPointingPattern();
		if (pattern != null) {
			publish(PointingPatternEditor.OFFSET_UNIT_FID, displayedOffsetUnit);
			publish(PointingPatternEditor.POSITION_KIND_FID, pattern.isOffsetPointingPattern() ? OFFSETS : ABSOLUTE);
			publish(PointingPatternEditor.POINTING_PATTERN_TABLE_FID, pattern);
		}
		super.publish();
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		PointingPatternI pattern = getPointingPattern();
		if (PointingPatternEditor.OFFSET_UNIT_FID.equals(fieldID)) {
			// The offset unit is only a display choice: it is taken even without a pattern and
			// changes nothing stored.
			displayedOffsetUnit = (String) value;
		} else if (pattern != null && PointingPatternEditor.POSITION_KIND_FID.equals(fieldID)) {
			// Choosing the kind the pattern already has converts nothing.
			if (OFFSETS.equals(value) != pattern.isOffsetPointingPattern()) {
				try {
					convert(pattern, OFFSETS.equals(value));
				} catch (RuntimeException e) {
					// Nothing is republished; null tells the editor the choice was not taken.
					publishInvalid(fieldID, "The pointings cannot be converted: " + e.getMessage());
					return null;
				}
			}
		} else {
			return super.update(editor, fieldID, value);
		}
		publish();
		return value;
	}

	/**
	 * Turns every pointing into an offset from the source, or into the absolute position of its
	 * offset, in place.
	 */
	private static void convert(PointingPatternI pattern, boolean toOffsets) {
		SkyCoordinates source = pattern.getSourceCoordinates();
		// Offsets need an absolute centre, so a missing source or one given as an offset refuses
		// the conversion.
		if (source == null || source.isOffsetCoordinates()) {
			throw new IllegalStateException("the source has no absolute position");
		}
		// Every pointing is converted before any is written back, so a failure part way leaves the
		// pattern as it was.
		SkyCoordinates[] converted = new SkyCoordinates[pattern.getPhaseCenterCoordinatesCount()];
		for (int i = 0; i < converted.length; i++) {
			SkyCoordinates c = pattern.getPhaseCenterCoordinates(i);
			converted[i] = toOffsets ? c.getOffsetCoordinates(source) : c.getAbsoluteCoordinates(source);
		}
		for (int i = 0; i < converted.length; i++) {
			SkyCoordinates c = pattern.getPhaseCenterCoordinates(i);
			// Each pointing keeps its own object; its type, system, longitude and latitude are
			// overwritten in place.
			c.getCastorObject().setType(converted[i].getType());
			c.setSystem(converted[i].getSystem());
			c.getLongitude().setContentAndUnit(converted[i].getLongitude());
			c.getLatitude().setContentAndUnit(converted[i].getLatitude());
		}
	}
}
