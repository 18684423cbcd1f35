package alma.obsprep.ot.models.sciencegoals;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.SingleContinuumObservingFrequency;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralFeedback;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.editors.spectralvisual.ScienceViewSpectralVisualEditor;
import alma.obsprep.ot.models.valuetypes.ObservingFrequencyModel;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;

import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Model of the spectral setup of a science goal: its type, polarisation products and spectral
 * windows, of which one (chosen by {@link #FID_WINDOW_SELECTED}) is edited through submodels,
 * and the representative frequency that follows the representative window; or the range of its
 * spectral scan, whose tunings the feedback lists.
 */
public class SpectralSetupParametersModel extends Model {

	/** The label of the setup type (spectral line, single continuum, spectral scan); edited with the label of another. */
	public static final FieldID FID_TYPE = new FieldID("SpectralSetupParametersModel.type");
	/** The representative frequency (rest) as text. */
	public static final FieldID FID_REPFREQ = new FieldID("SpectralSetupParametersModel.representativeFrequency");
	/** The representative frequency in the sky frame, as text. */
	public static final FieldID FID_REPFREQ_SKY = new FieldID("SpectralSetupParametersModel.representativeFrequencySky");
	/** The receiver band of the setup, as text. */
	public static final FieldID FID_RECEIVER_BAND = new FieldID("SpectralSetupParametersModel.receiverBand");
	/** The windows, rows of {representative mark, transition, rest centre, bandwidth, resolution, baseband}. */
	public static final FieldID FID_WINDOWS = new FieldID("SpectralSetupParametersModel.windows");
	/** The position (Integer) of the window edited; edited with the position to edit. */
	public static final FieldID FID_WINDOW_SELECTED = new FieldID("SpectralSetupParametersModel.windowSelected");
	/**
	 * Fields of the window edited: its transition name, and its centre, bandwidth and resolution
	 * with their units, which the submodels publish and edit.
	 */
	public static final FieldID FID_WINDOW_TRANSITION = new FieldID("SpectralSetupParametersModel.windowTransition");
	public static final FieldID FID_WINDOW_CENTRE = new FieldID("SpectralSetupParametersModel.windowCentre");
	public static final FieldID FID_WINDOW_CENTRE_UNIT = new FieldID("SpectralSetupParametersModel.windowCentreUnit");
	public static final FieldID FID_WINDOW_BANDWIDTH = new FieldID("SpectralSetupParametersModel.windowBandwidth");
	public static final FieldID FID_WINDOW_BANDWIDTH_UNIT = new FieldID("SpectralSetupParametersModel.windowBandwidthUnit");
	public static final FieldID FID_WINDOW_RESOLUTION = new FieldID("SpectralSetupParametersModel.windowResolution");
	public static final FieldID FID_WINDOW_RESOLUTION_UNIT = new FieldID("SpectralSetupParametersModel.windowResolutionUnit");
	/** The baseband (1 to 4, as text) of the window edited; edited with the baseband to move it to. */
	public static final FieldID FID_WINDOW_BASEBAND = new FieldID("SpectralSetupParametersModel.windowBaseband");
	/** Makes the window edited the representative one. */
	public static final FieldID FID_MAKE_REPRESENTATIVE = new FieldID("SpectralSetupParametersModel.makeRepresentative");
	/** Adds a window of a spectral line setup, which becomes the one edited. */
	public static final FieldID FID_ADD_WINDOW = new FieldID("SpectralSetupParametersModel.addWindow");
	/** Removes the window edited; the last window stays. */
	public static final FieldID FID_REMOVE_WINDOW = new FieldID("SpectralSetupParametersModel.removeWindow");
	/** The feedback on the setup (problems with bands, basebands, correlator), as text. */
	public static final FieldID FID_FEEDBACK = new FieldID("SpectralSetupParametersModel.feedback");

	/**
	 * The window submodels have no document until selectWindow gives them the selected window's
	 * values.
	 */
	private final ValueUnitPairModel centreModel = new ValueUnitPairModel(null, FID_WINDOW_CENTRE, FID_WINDOW_CENTRE_UNIT);
	private final UserUnitValueUnitPairModel bandwidthModel = new UserUnitValueUnitPairModel(null, FID_WINDOW_BANDWIDTH,
			FID_WINDOW_BANDWIDTH_UNIT);
	private final UserUnitValueUnitPairModel resolutionModel = new UserUnitValueUnitPairModel(null, FID_WINDOW_RESOLUTION,
			FID_WINDOW_RESOLUTION_UNIT);

	/**
	 * The start and end frequencies of a spectral scan, the representative frequency, and the
	 * bandwidth and resolution of the scan's windows.
	 */
	private final ValueUnitPairModel[] scanModels = { new ValueUnitPairModel(), new ValueUnitPairModel(), new ValueUnitPairModel(),
			new UserUnitValueUnitPairModel(null, new FieldID()), new UserUnitValueUnitPairModel(null, new FieldID()) };

	/** The observing frequency of a single continuum setup. */
	private final ObservingFrequencyModel observingFrequencyModel = new ObservingFrequencyModel(null);

	/**
	 * Set while setDocument rebuilds the submodels. Edits are then dropped, and submodel events
	 * don't republish.
	 */
	private boolean configuring;

	/** Set while this model publishes the whole setup. */
	private boolean publishing;

	/**
	 * Position of the window edited, kept within 0 to count-1 by selectWindow; 0 when there are no
	 * windows, in which case getSelectedWindow gives null.
	 */
	private int selectedWindow;

	public SpectralSetupParametersModel(Object document) {
		super(document);
		registerSubModel(observingFrequencyModel);
		// a new continuum frequency places the windows anew
		observingFrequencyModel.subscribe((model, id, value) -> {
			// Events caused by this model's own setup or publishing are ignored. Only a new
			// feedback of the observing frequency republishes the windows.
			if (!configuring && !publishing && getSpectralSetupParameters() != null && ObservingFrequencyModel.FEEDBACK_AREA_FID.equals(id)) {
				publishRepSpectralWindow();
			}
		});
		// Window and scan submodels are registered and subscribed alike.
		for (ValueUnitPairModel m : ArrayUtils.addAll(new ValueUnitPairModel[] { centreModel, bandwidthModel, resolutionModel }, scanModels)) {
			registerSubModel(m);
			// an edited window changes the table, and the representative frequency with it
			m.subscribe((model, id, value) -> {
				// Only a changed value republishes; events under the unit field do not.
				if (!configuring && !publishing && getSpectralSetupParameters() != null && id.equals(((ValueUnitPairModel) model).getValueFID())) {
					publishRepSpectralWindow();
				}
			});
		}
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		// A document of another type fails here with a ClassCastException.
		return (SpectralSetupParameters) document;
	}

	/** @return the submodel of the observing frequency of a single continuum setup */
	public ObservingFrequencyModel getObservingFrequencyModel() {
		return observingFrequencyModel;
	}

	/** @return the submodel of the centre frequency of the window edited */
	public ValueUnitPairModel getCentreModel() {
		return centreModel;
	}

	public ValueUnitPairModel getBandwidthModel() {
		return bandwidthModel;
	}

	public ValueUnitPairModel getResolutionModel() {
		return resolutionModel;
	}

	/** @return the submodels of a spectral scan: start, end, representative frequency, bandwidth, resolution */
	public ValueUnitPairModel[] getScanModels() {
		return scanModels;
	}

	@Override
	public void setDocument(Object document) {
		// Keeps the submodels' document changes from republishing piecemeal. The finally clears
		// the flag even if reading the setup throws, so later edits aren't dropped for good.
		configuring = true;
		try {
			this.document = document;
			SpectralSetupParameters ssp = getSpectralSetupParameters();
			ScienceSpectralWindow rep = ssp == null ? null : ssp.getRepresentativeSpectralWindow();
			// Editing starts at the representative window, else the first. A position of -1 is
			// clamped to 0 by selectWindow.
			selectWindow(rep == null ? 0 : ssp.indexOf(rep));
			// Only a single continuum setup gives the observing frequency submodel a document.
			observingFrequencyModel.setonlyDocument(ssp != null && ssp.isSingleContinuum() ? new SingleContinuumObservingFrequency(ssp) : null);
			SpectralScan scan = ssp != null && ssp.isSpectralScan() ? ssp.getSpectralScan() : null;
			// The values follow the order of scanModels (start, end, representative frequency,
			// bandwidth, resolution). Without a scan, every scan submodel gets null.
			Object[] scanValues = scan == null ? new Object[scanModels.length] : new Object[] { scan.getStartFrequency(), scan.getEndFrequency(),
					ssp.getRepresentativeFrequency(), scan.getBandWidth(), scan.getSpectralResolution() };
			for (int i = 0; i < scanModels.length; i++) {
				scanModels[i].setonlyDocument(scanValues[i]);
			}
		} finally {
			configuring = false;
		}
		// Published once, after configuring is cleared, so the whole setup is shown in one pass.
		publish();
	}

	private ScienceSpectralWindow getSelectedWindow() {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		// Null past the end of the list, e.g. with no windows at all.
		return ssp == null || selectedWindow >= ssp.getScienceSpectralWindowCount() ? null : ssp.getScienceSpectralWindow(selectedWindow);
	}

	private void selectWindow(int position) {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		// Clamped: with 3 windows, position 5 gives 2 and -1 gives 0; with no windows it gives 0.
		selectedWindow = ssp == null ? 0 : Math.max(0, Math.min(position, ssp.getScienceSpectralWindowCount() - 1));
		ScienceSpectralWindow w = getSelectedWindow();
		centreModel.setonlyDocument(w == null ? null : w.getCenterFrequency());
		bandwidthModel.setonlyDocument(w == null ? null : w.getBandWidth());
		resolutionModel.setonlyDocument(w == null ? null : w.getSpectralResolution());
	}

	/**
	 * @return whether the model is being set up, during which edits are not written back
	 */
	public boolean isConfiguring() {
		return configuring;
	}

	@Override
	public void publish() {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null) {
			return;
		}
		// Falls back to the raw type text when no type choice is set.
		publish(FID_TYPE, ssp.getSpectralType() == null ? ssp.getType() : ssp.getSpectralType().getLabel());
		publish(SfiSpectralSetupEditor.FID_POLARIZATION, ssp.getPolarisation());
		ScienceSpectralWindow w = getSelectedWindow();
		publish(FID_WINDOW_TRANSITION, w == null || w.getTransitionName() == null ? "" : w.getTransitionName());
		// Basebands are shown from 1: group index 0 is published as "1".
		publish(FID_WINDOW_BASEBAND, w == null ? "" : String.valueOf(w.getGroupIndex() + 1));
		// While the submodels republish, their events are ignored; the representative window is
		// then published once below instead of once per submodel.
		publishing = true;
		try {
			super.publish();
		} finally {
			publishing = false;
		}
		publishRepSpectralWindow();
	}

	/**
	 * Publishes the representative spectral window again, e.g. after the source velocity changed:
	 * the representative frequency, the band, the window table and the feedback.
	 */
	public void publishRepSpectralWindow() {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null) {
			return;
		}
		publish(FID_REPFREQ, TextUtils.format(ssp.getRepresentativeFrequency(), 6));
		publish(FID_REPFREQ_SKY, TextUtils.format(ssp.getRepresentativeFrequencyWithSkyOffset(), 6));
		ReceiverBand band = ssp.getReceiverBand();
		// A null band means the windows fall in no single band.
		publish(FID_RECEIVER_BAND, band == null ? "none (the windows are in no one band)" : "Band " + band.getNumber());
		ScienceSpectralWindow[] windows = ssp.getScienceSpectralWindow();
		Object[][] rows = new Object[windows.length][];
		for (int i = 0; i < windows.length; i++) {
			ScienceSpectralWindow sw = windows[i];
			// Row: representative mark, transition, rest centre (6 digits), bandwidth and
			// resolution (4 digits), baseband from 1.
			rows[i] = new Object[] { sw.getRepresentativeWindow() ? "*" : "", sw.getTransitionName(),
					TextUtils.format(sw.getCenterFrequencyRest(), 6), TextUtils.format(sw.getBandWidth(), 4),
					TextUtils.format(sw.getSpectralResolution(), 4), sw.getGroupIndex() + 1 };
		}
		publish(FID_WINDOWS, rows);
		publish(FID_WINDOW_SELECTED, selectedWindow);
		// the feedback works out the whole setup (bands, basebands, LO), so it comes in an event of
		// its own, after the setup is shown
		SwingUtilities.invokeLater(this::publishFeedback);
	}

	/**
	 * Runs in a later event, by which time the document may have changed or be gone, so it is read
	 * and checked again.
	 */
	private void publishFeedback() {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		if (ssp == null) {
			return;
		}
		if (ssp.isSpectralScan()) {
			publish(FID_FEEDBACK, scanFeedback(ssp));
			return;
		}
		String feedback = ssp.feedbackSimpleSetup();
		// Null or empty feedback means the setup has no problems.
		publish(FID_FEEDBACK, feedback == null || feedback.isEmpty() ? "No problems found with the spectral setup." : feedback);
	}

	/** The problem with the scan, else its tunings (the centres of their windows). */
	private static String scanFeedback(SpectralSetupParameters ssp) {
		SpectralFeedback problem = ssp.feedbackSpectralScanSetup();
		if (problem != null) {
			// The message is stripped of markup tags to be shown as plain text.
			return problem.getMessage().replaceAll("<[^>]*>", "").trim();
		}
		try {
			SpectralScan.SpectralScanTunings tunings = ssp.getSpectralScan().getTunings();
			FrequencyRange range = tunings.getAchievedScanRange();
			// E.g. "3 tunings cover 84.000 to 92.000 GHz; window centres (GHz):", then one line
			// per tuning.
			StringBuilder text = new StringBuilder(String.format("%d tunings cover %.3f to %.3f GHz; window centres (GHz):", tunings.getNumberOfTunings(),
					range.min().getContentInGHz(), range.max().getContentInGHz()));
			for (int i = 0; i < tunings.getNumberOfTunings(); i++) {
				// %n puts each tuning on its own line; the brackets of the tuning's text are
				// dropped.
				text.append(String.format("%ntuning %d: ", i + 1)).append(tunings.getTuning(i).toString().replaceAll("[\\[\\]]", ""));
			}
			return text.toString();
		} catch (UnableToFindSolutionException | SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
			// A scan that can't be tuned shows the reason as its feedback instead of throwing.
			return e.getMessage();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object update(Editor editor, FieldID fieldID, Object value) {
		SpectralSetupParameters ssp = getSpectralSetupParameters();
		// Edits while setting up, or without a setup, are dropped and return null.
		if (ssp == null || configuring) {
			return null;
		}
		ScienceSpectralWindow w = getSelectedWindow();
		if (SfiSpectralSetupEditor.FID_POLARIZATION.equals(fieldID)) {
			ssp.setPolarisation((String) value);
			publish(fieldID, value);
		} else if (FID_TYPE.equals(fieldID)) {
			// Picking the current type again does nothing. A new type rebuilds all submodels and
			// publishes through setDocument, so this returns before the final publish.
			for (SpectralSetupParameters.SpectralSetupTypeChoice choice : SpectralSetupParameters.SpectralSetupTypeChoice.values()) {
				if (choice.getLabel().equals(value) && choice != ssp.getSpectralType()) {
					ssp.setSpectralType(choice);
					setDocument(ssp);
				}
			}
			return value;
		} else if (FID_WINDOW_SELECTED.equals(fieldID) && value instanceof Integer) {
			// A selection that is no Integer falls through to the base model.
			selectWindow((Integer) value);
		} else if (FID_WINDOW_TRANSITION.equals(fieldID) && w != null) {
			w.setTransitionName(value.toString().trim());
		} else if (FID_WINDOW_BASEBAND.equals(fieldID) && w != null) {
			// the window leaves its baseband group and joins the other, as in a baseband swap
			ssp.removeAbstractScienceSpectralWindow(w);
			// The text is the baseband from 1, so "2" is group index 1; text that is no number
			// throws a NumberFormatException.
			ssp.addScienceSpectralWindow(Integer.parseInt(value.toString()) - 1, Integer.MAX_VALUE, w);
			// The window's position changes with the move, so it is selected again by its new
			// index.
			selectWindow(ssp.indexOf(w));
		} else if (FID_MAKE_REPRESENTATIVE.equals(fieldID) && w != null) {
			ssp.setRepresentativeSpectralWindow(w);
		} else if (FID_ADD_WINDOW.equals(fieldID) && SpectralSetupParameters.TYPE_FULL.equals(ssp.getType())) {
			ScienceSpectralWindow added = ssp.addNewSpectralWindow();
			if (w != null) {
				// The new window starts at the centre frequency of the one edited.
				added.getCenterFrequency().setContentAndUnit(w.getCenterFrequency());
			}
			selectWindow(ssp.indexOf(added));
		} else if (FID_REMOVE_WINDOW.equals(fieldID) && w != null && ssp.getScienceSpectralWindowCount() > 1) {
			boolean wasRepresentative = w.getRepresentativeWindow();
			ssp.removeAbstractScienceSpectralWindow(w);
			// Selecting the same position again clamps it: removing position 2 of 3 selects the
			// new position 1.
			selectWindow(selectedWindow);
			if (wasRepresentative) {
				// The representative mark passes to the window now selected, so the setup keeps
				// one.
				ssp.setRepresentativeSpectralWindow(getSelectedWindow());
			}
		} else if (ScienceViewSpectralVisualEditor.OVERLAY_LINES_SELECTED_FID.equals(fieldID) && value instanceof List) {
			ssp.setOverlayLines((List<SpectralLine>) value);
			// Overlay lines change no shown field, so nothing is republished.
			return value;
		} else {
			return super.update(editor, fieldID, value);
		}
		Log.logger(this).fine("Spectral setup edited: " + fieldID);
		// Every handled edit republishes the whole setup, because one edit can change the table,
		// band and feedback.
		publish();
		return value;
	}
}
