package alma.obsprep.ot.models.sciencegoals;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.misc.FieldSetupSummaryTableLoader;
import alma.obsprep.ot.editors.obsproject.RectangleEditor;
import alma.obsprep.ot.editors.sciencegoals.AbstractTargetEditor;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.models.obsproject.RectangleModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.Convert;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Model of the field setup of a science goal: its targets and their parameters. One target at a
 * time is edited, through {@link #getTargetParametersModel()}.
 */
public class FieldSetupModel extends Model {

	/** The names of the targets (String[]), in order. */
	public static final FieldID FID_TARGETS = new FieldID("FieldSetupModel.targets");
	/** The position of the target being edited (Integer); edited with the position to edit. */
	public static final FieldID FID_SELECTED = new FieldID("FieldSetupModel.selected");
	/** Adds a target, which becomes the one edited. */
	public static final FieldID FID_ADD_TARGET = new FieldID("FieldSetupModel.addTarget");
	/** Removes the target being edited; the last target of a goal stays. */
	public static final FieldID FID_REMOVE_TARGET = new FieldID("FieldSetupModel.removeTarget");
	/**
	 * Imports targets from a source list (a Reader of comma-separated lines, see
	 * {@link FieldSetupSummaryTableLoader}); published with the outcome as text.
	 */
	public static final FieldID FID_IMPORT = new FieldID("FieldSetupModel.import");

	private final TargetModel targetModel = new TargetModel();

	/**
	 * Position of the target being edited; select keeps it between 0 and the last position, and at
	 * 0 without a goal.
	 */
	private int selected;

	public FieldSetupModel(Object document) {
		super(document);
		registerSubModel(targetModel);
	}

	/**
	 * @return the submodel of the target parameters being edited
	 */
	public TargetModel getTargetParametersModel() {
		return targetModel;
	}

	private ScienceGoal getScienceGoal() {
		return document instanceof ScienceGoal ? (ScienceGoal) document : null;
	}

	/** Shows the goal with its first target (a goal without targets gets one). */
	@Override
	public void setDocument(Object document) {
		this.document = document;
		ScienceGoal goal = getScienceGoal();
		// From here on a goal always has at least one target, so select(0) finds one.
		if (goal != null && goal.getTargetParametersCount() == 0) {
			goal.setTargetParameters(TargetParameters.createTargetParameters());
		}
		select(0);
	}

	private void select(int position) {
		ScienceGoal goal = getScienceGoal();
		// Clamps into range, e.g. with 3 targets select(5) gives 2 and select(-1) gives 0.
		selected = goal == null ? 0 : Math.max(0, Math.min(position, goal.getTargetParametersCount() - 1));
		// The target submodel is set silently; the publish below shows it together with the list.
		targetModel.setonlyDocument(goal == null ? null : goal.getTargetParameters(selected));
		publish();
	}

	@Override
	public void publish() {
		ScienceGoal goal = getScienceGoal();
		// Without a goal nothing is published, not even the submodels.
		if (goal == null) {
			return;
		}
		publishTargets();
		publish(FieldSetupEditor.FID_TABBEDPANE, goal);
		super.publish();
	}

	/** Publishes the target names and the position of the one edited. */
	void publishTargets() {
		ScienceGoal goal = getScienceGoal();
		// Needs a goal; every caller has checked for one.
		publish(FID_TARGETS, Arrays.stream(goal.getTargetParameters()).map(TargetParameters::getSourceName).toArray(String[]::new));
		publish(FID_SELECTED, selected);
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		ScienceGoal goal = getScienceGoal();
		if (goal == null) {
			return null;
		}
		// A value that is no Integer is ignored.
		if (FID_SELECTED.equals(fieldID) && value instanceof Integer) {
			select((Integer) value);
		} else if (FID_ADD_TARGET.equals(fieldID)) {
			TargetParameters tp = TargetParameters.createTargetParameters();
			// Named by the count, e.g. the fourth target of a goal with three is "Target 4"; names
			// can repeat after a removal.
			tp.setSourceName("Target " + (goal.getTargetParametersCount() + 1));
			goal.setTargetParameters(tp);
			select(goal.getTargetParametersCount() - 1);
		} else if (FID_REMOVE_TARGET.equals(fieldID) && goal.getTargetParametersCount() > 1) {
			goal.removeTargetParameters(goal.getTargetParameters(selected));
			// The same position now holds the next target, or is clamped to the new last one, e.g.
			// removing position 2 of 3 selects position 1.
			select(selected);
		} else if (FID_IMPORT.equals(fieldID) && value instanceof Reader) {
			String outcome;
			try {
				outcome = importTargets((Reader) value);
			} catch (IOException e) {
				outcome = "The source list could not be read: " + e.getMessage();
			}
			publish(FID_IMPORT, outcome);
			// The outcome text is returned instead of the Reader.
			return outcome;
		}
		return value;
	}

	/**
	 * Adds a target for each good line of a source list; empty lines and lines starting with #
	 * are skipped, a line the loader refuses adds nothing.
	 *
	 * @return what was imported, e.g. "2 targets imported, 1 line refused."
	 */
	public String importTargets(Reader in) throws IOException {
		ScienceGoal goal = getScienceGoal();
		FieldSetupSummaryTableLoader loader = new FieldSetupSummaryTableLoader();
		StringBuffer errors = new StringBuffer();
		int refused = 0;
		BufferedReader lines = new BufferedReader(in);
		// The reader is read to its end but not closed here.
		for (String line = lines.readLine(); line != null; line = lines.readLine()) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			// The limit -1 keeps trailing empty fields, so "a,b,," gives four fields and no column
			// shifts.
			String[] fields = Arrays.stream(line.split(",", -1)).map(String::trim).toArray(String[]::new);
			try {
				loader.parse(fields, errors);
			} catch (IllegalArgumentException e) {
				// A refused line adds no target but does not stop the import.
				refused++;
			}
		}
		// Targets are added only after the whole list is read, so a read error adds none.
		int first = goal.getTargetParametersCount();
		for (Object tp : loader.getRows()) {
			goal.setTargetParameters((TargetParameters) tp);
		}
		// Counted from the goal itself, so it is what was added, whatever the loader held.
		int added = goal.getTargetParametersCount() - first;
		Log.logger(this).info(added + " targets imported into " + goal.getName() + ", " + refused + " lines refused");
		// Shows the first imported target, or stays on the current one when nothing was added.
		select(added > 0 ? first : selected);
		// E.g. "1 target imported." or "2 targets imported, 1 line refused."
		return added + (added == 1 ? " target" : " targets") + " imported" + (refused == 0 ? "." : ", " + refused + (refused == 1 ? " line" : " lines") + " refused.");
	}

	/**
	 * @return the longitude as shown: hours, minutes and seconds for equatorial systems, else
	 *         degrees
	 */
	public static String longitudeText(SkyCoordinates c) {
		double deg = c.getLongitude().getContentInDeg();
		try {
			// A value that cannot be formatted as sexagesimal falls back to plain degrees.
			return SkyCoordinates.isEquatorial(c.getSystem()) ? Convert.degToHHMMSS(deg) : String.valueOf(deg);
		} catch (OutOfRangeException | InvalidCoordException e) {
			return String.valueOf(deg);
		}
	}

	/**
	 * @return the latitude as shown: degrees, minutes and seconds for equatorial systems, else
	 *         degrees
	 */
	public static String latitudeText(SkyCoordinates c) {
		double deg = c.getLatitude().getContentInDeg();
		try {
			return SkyCoordinates.isEquatorial(c.getSystem()) ? Convert.degToDDMMSS(deg) : String.valueOf(deg);
		} catch (OutOfRangeException | InvalidCoordException e) {
			return String.valueOf(deg);
		}
	}

	/**
	 * Reads a longitude (longitude true) or latitude as shown by {@link #longitudeText} or
	 * {@link #latitudeText}, or as plain degrees, into the position.
	 *
	 * @throws IllegalArgumentException when the text is no valid coordinate
	 */
	public static void setCoordinate(SkyCoordinates c, boolean longitude, String text) {
		String t = text.trim();
		double deg;
		try {
			// A plain number is taken as degrees even in an equatorial system, e.g. "83.6" for a
			// longitude is degrees, not hours; sexagesimal text is read only in equatorial
			// systems.
			if (t.matches("[-+]?[0-9.]+([eE][-+]?[0-9]+)?") || !SkyCoordinates.isEquatorial(c.getSystem())) {
				deg = Double.parseDouble(t);
			} else {
				deg = longitude ? Convert.HHMMSSToDeg(t) : Convert.DDMMSSToDeg(t);
			}
		} catch (NumberFormatException | InvalidCoordException e) {
			throw new IllegalArgumentException("'" + text + "' is not a valid " + (longitude ? "longitude" : "latitude"));
		}
		// Longitude must lie in [0, 360) and latitude in [-90, 90], e.g. 360 is refused and -90 is
		// taken.
		if (longitude ? deg < 0 || deg >= 360 : deg < -90 || deg > 90) {
			throw new IllegalArgumentException("'" + text + "' is out of range");
		}
		(longitude ? c.getLongitude() : c.getLatitude()).setContentAndUnit(deg, Angle.UNIT_DEG);
	}

	/**
	 * Model of the target being edited: name, position, velocity, solar system object and field
	 * setup (pointings or a rectangle).
	 */
	public static class TargetModel extends Model {

		public static final FieldID FID_SOURCE_NAME = new FieldID("TargetModel.sourceName");
		public static final FieldID FID_SYSTEM = new FieldID("TargetModel.system");
		public static final FieldID FID_LONGITUDE = new FieldID("TargetModel.longitude");
		public static final FieldID FID_LATITUDE = new FieldID("TargetModel.latitude");
		public static final FieldID FID_VELOCITY_FRAME = new FieldID("TargetModel.velocityFrame");
		public static final FieldID FID_DOPPLER = new FieldID("TargetModel.doppler");
		/** One of the FIELD_ values. */
		public static final FieldID FID_FIELD_TYPE = new FieldID("TargetModel.fieldType");
		/** The offsets of the pointings, rows of {number, longitude, latitude} in arcsec. */
		public static final FieldID FID_POINTINGS = new FieldID("TargetModel.pointings");
		/** Adds a pointing at the offset given as {longitude, latitude} texts in arcsec. */
		public static final FieldID FID_ADD_POINTING = new FieldID("TargetModel.addPointing");
		/** Removes the pointing at the given position (Integer); the last pointing stays. */
		public static final FieldID FID_REMOVE_POINTING = new FieldID("TargetModel.removePointing");
		/** The number of 12 m pointings, as text. */
		public static final FieldID FID_NPOINTINGS = new FieldID("TargetModel.nPointings");
		/** The ephemeris of a moving source, the text of an ephemeris file. */
		public static final FieldID FID_EPHEMERIS = new FieldID("TargetModel.ephemeris");

		public static final String FIELD_POINTINGS = "Individual pointing(s)";
		public static final String FIELD_RECTANGLE = "Rectangular field";
		/** The solar system objects a target may be; "None" for a sidereal target. */
		public static final String[] SOLAR_SYSTEM_OBJECTS = { "None", "Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter",
				"Saturn", "Uranus", "Neptune" };

		private final ValueUnitPairModel velocityModel = new ValueUnitPairModel(null, AbstractTargetEditor.FID_SOURCEVELOCITY_VALUE,
				AbstractTargetEditor.FID_SOURCEVELOCITY_UNIT);
		private final RectangleModel rectangleModel = new RectangleModel(null);

		public TargetModel() {
			super(null);
			registerSubModel(velocityModel);
			registerSubModel(rectangleModel);
			// a rectangle resized needs another number of pointings
			rectangleModel.subscribe((model, id, value) -> {
				// Only the rectangle's 12 m pointing count is relayed, and only while a target is
				// shown.
				if (RectangleEditor.NPOINTINGS12M_FID.equals(id) && getTargetParameters() != null) {
					publish(FID_NPOINTINGS, String.valueOf(getTargetParameters().getNumberOfPointings()));
				}
			});
		}

		public TargetParameters getTargetParameters() {
			return (TargetParameters) document;
		}

		/** @return the submodel of the rectangle of a rectangular field setup */
		public RectangleModel getRectangleModel() {
			return rectangleModel;
		}

		public ValueUnitPairModel getVelocityModel() {
			return velocityModel;
		}

		@Override
		public void setonlyDocument(Object document) {
			this.document = document;
			TargetParameters tp = getTargetParameters();
			// The velocity submodel edits the centre velocity of the source velocity.
			velocityModel.setonlyDocument(tp == null ? null : tp.getSourceVelocity().getCenterVelocity());
			// The rectangle submodel gets a document only for a rectangular field setup, and
			// unlike the velocity it is set through setDocument.
			rectangleModel.setDocument(tp != null && tp.isRectanglePattern() ? tp.getSingleRectangle() : null);
		}

		@Override
		public void setDocument(Object document) {
			setonlyDocument(document);
			publish();
		}

		@Override
		public void publish() {
			TargetParameters tp = getTargetParameters();
			if (tp == null) {
				return;
			}
			SkyCoordinates c = tp.getSourceCoordinates();
			publish(FID_SOURCE_NAME, tp.getSourceName());
			publish(FID_SYSTEM, c.getSystem());
			publish(FID_LONGITUDE, longitudeText(c));
			publish(FID_LATITUDE, latitudeText(c));
			publish(FID_VELOCITY_FRAME, tp.getSourceVelocity().getReferenceSystem());
			publish(FID_DOPPLER, tp.getSourceVelocity().getDopplerCalcType());
			// A target without a solar system object shows "None".
			publish(AbstractTargetEditor.FID_SOLARSYSTEMOBJECT, tp.getSolarSystemObject() == null ? "None" : tp.getSolarSystemObject());
			publish(FID_EPHEMERIS, tp.getSourceEphemeris());
			publish(FID_FIELD_TYPE, tp.isRectanglePattern() ? FIELD_RECTANGLE : FIELD_POINTINGS);
			SinglePoint[] points = tp.getFieldSinglePoint();
			Object[][] rows = new Object[points.length][];
			for (int i = 0; i < points.length; i++) {
				SkyCoordinates o = points[i].getCentre();
				// Rows are numbered from 1; offsets are given in arcsec whatever unit they are
				// stored in.
				rows[i] = new Object[] { i + 1, o.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), o.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC) };
			}
			publish(FID_POINTINGS, rows);
			publish(FID_NPOINTINGS, String.valueOf(tp.getNumberOfPointings()));
			super.publish();
		}

		@Override
		public Object update(Editor editor, FieldID fieldID, Object value) {
			TargetParameters tp = getTargetParameters();
			if (tp == null) {
				return null;
			}
			SkyCoordinates c = tp.getSourceCoordinates();
			try {
				if (FID_SOURCE_NAME.equals(fieldID)) {
					tp.setSourceName(value.toString().trim());
					// The parent republishes the target list so that the renamed target shows
					// there at once.
					if (getParentModel() instanceof FieldSetupModel) {
						((FieldSetupModel) getParentModel()).publishTargets();
					}
				} else if (FID_SYSTEM.equals(fieldID)) {
					c.setSystem((String) value);
				} else if (FID_LONGITUDE.equals(fieldID) || FID_LATITUDE.equals(fieldID)) {
					setCoordinate(c, FID_LONGITUDE.equals(fieldID), value.toString());
					// Clears an earlier invalid mark once a good value is entered.
					publishValid(fieldID);
				} else if (FID_VELOCITY_FRAME.equals(fieldID)) {
					tp.getSourceVelocity().setReferenceSystem((String) value);
				} else if (FID_DOPPLER.equals(fieldID)) {
					tp.getSourceVelocity().setDopplerCalcType((String) value);
				} else if (AbstractTargetEditor.FID_SOLARSYSTEMOBJECT.equals(fieldID)) {
					boolean none = "None".equals(value);
					tp.setSolarSystemObject(none ? null : (String) value);
					// Choosing a body makes the target non-sidereal; "None" clears both the body
					// and the flag.
					tp.setNonSiderealMotion(!none);
				} else if (FID_EPHEMERIS.equals(fieldID)) {
					tp.setSourceEphemeris((String) value);
					// Any ephemeris text, even empty, makes the target non-sidereal.
					tp.setNonSiderealMotion(true);
				} else if (FID_FIELD_TYPE.equals(fieldID)) {
					tp.setFieldSetupType(FIELD_RECTANGLE.equals(value) ? TargetParameters.TYPE_F_SINGLERECTANGLE
							: TargetParameters.TYPE_F_MULTIPLEPOINTS);
					// Resets the submodels, as the rectangle has a document only in a rectangular
					// setup.
					setonlyDocument(tp);
				} else if (FID_ADD_POINTING.equals(fieldID)) {
					Object[] offset = (Object[]) value;
					SkyCoordinates o = SkyCoordinates.createOffsetCoordinates();
					// A new offset takes the coordinate system of the target's position.
					o.setSystem(c.getSystem());
					o.getLongitude().setContentAndUnit(Double.parseDouble(offset[0].toString().trim()), Angle.UNIT_ARCSEC);
					o.getLatitude().setContentAndUnit(Double.parseDouble(offset[1].toString().trim()), Angle.UNIT_ARCSEC);
					tp.addSinglePoint(o);
				} else if (FID_REMOVE_POINTING.equals(fieldID) && value instanceof Integer && tp.getFieldSinglePointCount() > 1) {
					tp.removeField(tp.getFieldSinglePoint()[(Integer) value]);
				} else {
					// Fields this model does not know are returned unchanged, without being passed
					// to the base model.
					return value;
				}
			} catch (IllegalArgumentException e) {
				// a position or offset that is no number
				publishInvalid(fieldID, e.getMessage() == null ? "Not a valid value" : e.getMessage());
				// After a refused value nothing is republished and null is returned.
				return null;
			}
			// Any accepted change republishes the whole target.
			publish();
			return value;
		}
	}
}
