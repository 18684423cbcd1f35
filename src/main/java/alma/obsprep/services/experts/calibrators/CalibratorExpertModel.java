/*
 * Edits a calibrator query held by a QuerySourceAdapter document and reports which catalogue
 * sources it currently matches. Use, query centre and maximum source count are handled directly in
 * update and publish. Radius, flux and frequency limits live in five ValueUnitPairModel submodels,
 * which setonlyDocument fills from the query. Any publish from one of those submodels reruns the
 * catalogue search through publishMatches, which publishes the match list as text. With any other
 * kind of document the query is null, so publish, update and publishMatches do nothing and the
 * submodels get null documents.
 */
package alma.obsprep.services.experts.calibrators;

import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;

import java.util.List;

/**
 * CalibratorExpertModel: model of a calibrator query being edited (a QuerySourceAdapter): its
 * use, centre, radius, flux and frequency ranges and number of sources, with the catalogue
 * sources it finds now.
 */
public class CalibratorExpertModel extends Model {

	public static final FieldID FID_INTENDED_USE = new FieldID("CalibratorExpertModel.intendedUse");
	public static final FieldID FID_USE = new FieldID("CalibratorExpertModel.use");
	public static final FieldID FID_LONGITUDE = new FieldID("CalibratorExpertModel.longitude");
	public static final FieldID FID_LATITUDE = new FieldID("CalibratorExpertModel.latitude");
	public static final FieldID FID_MAX_SOURCES = new FieldID("CalibratorExpertModel.maxSources");
	/** The sources the query finds in the catalogue now, as text. */
	public static final FieldID FID_MATCHES = new FieldID("CalibratorExpertModel.matches");

	/**
	 * Each submodel starts with a null document; setonlyDocument later gives it the matching value
	 * of the query.
	 */
	private final ValueUnitPairModel radiusModel = new ValueUnitPairModel(null, new FieldID("CalibratorExpertModel.radius"));
	private final ValueUnitPairModel minFluxModel = new ValueUnitPairModel(null, new FieldID("CalibratorExpertModel.minFlux"));
	private final ValueUnitPairModel maxFluxModel = new ValueUnitPairModel(null, new FieldID("CalibratorExpertModel.maxFlux"));
	private final ValueUnitPairModel minFrequencyModel = new ValueUnitPairModel(null, new FieldID("CalibratorExpertModel.minFrequency"));
	private final ValueUnitPairModel maxFrequencyModel = new ValueUnitPairModel(null, new FieldID("CalibratorExpertModel.maxFrequency"));

	public CalibratorExpertModel(Object document) {
		super(document);
		// Subscribing every range submodel means a change to radius, flux or frequency limits
		// republishes the matches.
		for (ValueUnitPairModel m : getRangeModels()) {
			registerSubModel(m);
			m.subscribe((model, id, value) -> publishMatches());
		}
		// This override only stores values and publishes nothing itself, so no match search runs
		// during construction.
		setonlyDocument(document);
	}

	/**
	 * @return the submodels of search radius, minimum and maximum flux, minimum and maximum
	 *         frequency, in this order
	 */
	public ValueUnitPairModel[] getRangeModels() {
		return new ValueUnitPairModel[] { radiusModel, minFluxModel, maxFluxModel, minFrequencyModel, maxFrequencyModel };
	}

	public IQuerySource getQuerySource() {
		return document instanceof QuerySourceAdapter ? ((QuerySourceAdapter) document).getQuerySource() : null;
	}

	@Override
	public void setonlyDocument(Object document) {
		// The field is stored first because getQuerySource reads it.
		this.document = document;
		IQuerySource q = getQuerySource();
		radiusModel.setonlyDocument(q == null ? null : q.getSearchRadius());
		minFluxModel.setonlyDocument(q == null ? null : q.getMinFlux());
		maxFluxModel.setonlyDocument(q == null ? null : q.getMaxFlux());
		minFrequencyModel.setonlyDocument(q == null ? null : q.getMinFrequency());
		maxFrequencyModel.setonlyDocument(q == null ? null : q.getMaxFrequency());
	}

	@Override
	public void setDocument(Object document) {
		// Publishing after storing sends the new query's values to the editors.
		setonlyDocument(document);
		publish();
	}

	@Override
	public void publish() {
		IQuerySource q = getQuerySource();
		if (q == null) {
			return;
		}
		publish(FID_INTENDED_USE, q.getIntendedUse());
		publish(FID_USE, q.getUse());
		publish(FID_LONGITUDE, FieldSetupModel.longitudeText(q.getQueryCenter()));
		publish(FID_LATITUDE, FieldSetupModel.latitudeText(q.getQueryCenter()));
		publish(FID_MAX_SOURCES, String.valueOf(q.getMaxSources()));
		super.publish();
	}

	/**
	 * Publishes the sources the query finds, their flux densities taken at the middle of its
	 * frequency range.
	 */
	private void publishMatches() {
		IQuerySource q = getQuerySource();
		if (q == null) {
			return;
		}
		// Fluxes are compared at the midpoint of the frequency limits; for example, 84 and 116 GHz
		// give 100 GHz.
		Frequency mid = Frequency.createFrequencyGHZ((q.getMinFrequency().getContentInGHz() + q.getMaxFrequency().getContentInGHz()) / 2);
		List<CalibratorExpert.Calibrator> found = CalibratorExpert.findCalibrators(q, mid);
		// The header says whether anything matched; each source then follows on its own line with
		// its flux to two decimals.
		StringBuilder sb = new StringBuilder(found.isEmpty() ? "No catalogue source matches now." : "Catalogue sources matching now (at " + TextUtils.format(mid, 1) + "):");
		for (CalibratorExpert.Calibrator c : found) {
			sb.append(String.format("%n%s  %.2f Jy", c.getName(), c.getFluxAt(mid.getContentInGHz())));
		}
		publish(FID_MATCHES, sb.toString());
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		IQuerySource q = getQuerySource();
		if (q == null) {
			return null;
		}
		// Only use, coordinates and maximum sources are handled here. Other fields, including
		// those of the submodels, go to Model.update and skip the publish below.
		if (FID_USE.equals(fieldID)) {
			q.setUse((Boolean) value);
		} else if (FID_LONGITUDE.equals(fieldID) || FID_LATITUDE.equals(fieldID)) {
			try {
				// The boolean tells setCoordinate whether the text is a longitude or a latitude; a
				// rejected text marks only that field invalid.
				FieldSetupModel.setCoordinate(q.getQueryCenter(), FID_LONGITUDE.equals(fieldID), value.toString());
				publishValid(fieldID);
			} catch (IllegalArgumentException e) {
				publishInvalid(fieldID, e.getMessage());
			}
		} else if (FID_MAX_SOURCES.equals(fieldID)) {
			try {
				// Surrounding blanks are trimmed, so "12 " is accepted, while "1.5" is reported
				// invalid and the stored count stays as it was.
				q.setMaxSources(Integer.parseInt(value.toString().trim()));
				publishValid(fieldID);
			} catch (NumberFormatException e) {
				publishInvalid(fieldID, "'" + value + "' is not a whole number");
			}
		} else {
			return super.update(editor, fieldID, value);
		}
		// Runs after every handled edit, valid or not, so the editors show the values the query
		// now holds.
		publish();
		return value;
	}
}
