/*
 * Lays out the sensitivity calculator form in a grid and routes its edits to a
 * SensitivityCalculatorModel. The constructor sets the number formats, builds the grid, binds the
 * model and pushes the receiver band name. widgetUpdated turns the two button presses and the time
 * display choice into model calls, and update reformats the declination and error message before
 * the base class shows them. showCalculator puts an editor in a dialog around the engine from
 * defaultEngine, whose sensitivities are already computed, so the form opens filled in.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.common.sensitivitycalculatorcore.lookup.AtmosphereData;
import alma.common.sensitivitycalculatorcore.lookup.BasicReceiverBand;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.models.valuetypes.SensitivityFormModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Latitude;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * SensitivityCalculatorEditor: the form of the sensitivity calculator. Common parameters above,
 * then a column per array (12-m, 7-m, total power) with antennas, resolution, sensitivity (and its
 * value in the other kind of unit through the beam) and integration time; the buttons compute the
 * integration times from the sensitivities or the sensitivities from the integration times.
 */
public class SensitivityCalculatorEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/**
	 * How the integration times are displayed.
	 */
	public enum TimeDisplayOption {
		/** keep the unit last shown */
		CURRENT(null),
		/** the largest unit in which the value is above 1 */
		AUTOMATIC(null),
		/**
		 * Only the fixed-unit options carry a unit string; CURRENT and AUTOMATIC carry null.
		 */
		TIME_DAY("d"),
		TIME_HOUR("h"),
		TIME_MIN("min"),
		TIME_SEC("s");

		private final String unit;

		TimeDisplayOption(String unit) {
			this.unit = unit;
		}

		/**
		 * The time unit of the fixed-unit options.
		 */
		public String getUnit() {
			// Null for CURRENT and AUTOMATIC, so callers must check before using it as a unit.
			return unit;
		}
	}

	/**
	 * widgetUpdated and update identify the widgets by comparing incoming IDs with these static
	 * FieldIDs through equals.
	 */
	static final FieldID decFID = new FieldID("Declination");

	static final FieldID polarizationFID = new FieldID("Polarization");

	static final FieldID observingBandFID = new FieldID("Observing Band");

	static final FieldID waterVapourChoiceTypeFID = new FieldID("Water Vapour Choice");

	static final FieldID waterVapourChooserFID = new FieldID("Water Vapour Column Density");

	static final FieldID waterVapourFeedbackFID = new FieldID("Water Vapour Feedback");

	static final FieldID tsysFID = new FieldID("Tsys");

	static final FieldID ttauFID = new FieldID("Trx, tau, Tsky");

	/**
	 * The B, A and S antenna fields hold the 12-m, 7-m and total power counts, as their labels
	 * say, and sit in grid columns 1, 2 and 3 of the antennas row.
	 */
	static final FieldID numberAntennasBFID = new FieldID("Number of 12m Antennas");

	static final FieldID numberAntennasAFID = new FieldID("Number of 7m Antennas");

	static final FieldID numberAntennasSFID = new FieldID("Number of TP Antennas");

	/**
	 * These three fields are shown through makeLabel, so they are display-only values under the
	 * Equivalent row.
	 */
	static final FieldID sensitivity12InTempFID = new FieldID("12M Sensitivity in Temperature");

	static final FieldID sensitivity7InTempFID = new FieldID("7M Sensitivity in Temperature");

	static final FieldID sensitivityTPInTempFID = new FieldID("TP Sensitivity in Temperature");

	static final FieldID calculateExpTimeFID = new FieldID("Calculate Integration Time");

	static final FieldID errorMessageFID = new FieldID("Error Message");

	static final FieldID calculateSensitivityFID = new FieldID("Calculate Sensitivity");

	static final FieldID timeDisplayFID = new FieldID("Time Display");

	/**
	 * Receives the button calculations and the time display option, and owns the per-instance
	 * integration time models; the frequency, bandwidth, beam and sensitivity models are static on
	 * SensitivityCalculatorModel.
	 */
	private final SensitivityCalculatorModel scModel;

	/**
	 * One constraints object is shared by every row: row only moves gridx and gridy, so insets,
	 * anchor, fill and gridwidth carry over from call to call.
	 */
	private final GridBagConstraints gbc = new GridBagConstraints();

	/**
	 * Builds the form and shows the engine's values.
	 */
	public SensitivityCalculatorEditor(SensitivityCalculatorModel model) {
		this.scModel = model;
		// Sensitivities use scientific notation with up to four decimals, e.g. 0.00012345 shows as
		// 1.2345E-4.
		for (SensitivityFormModel m : new SensitivityFormModel[] { SensitivityCalculatorModel.sensitivity12mModel,
				SensitivityCalculatorModel.sensitivity7mModel, SensitivityCalculatorModel.sensitivityTPModel }) {
			m.setNumberFormat(new DecimalFormat("0.####E0"));
		}
		// Integration times show up to three decimals, e.g. 1.23456 shows as 1.235.
		for (ValueUnitPairModel m : new ValueUnitPairModel[] { model.intTime12mModel, model.intTime7mModel, model.intTimeTPModel }) {
			m.setNumberFormat(new DecimalFormat("0.###"));
		}
		// build creates and registers the field widgets that setModel and the update call below
		// then address.
		build();
		setModel(model, true);
		// The band name goes through this class's update, which passes it unchanged to the base
		// class.
		update(observingBandFID, model.getSC().getReceiverBand().getName());
	}

	@Override
	protected void build() {
		setLayout(new GridBagLayout());
		gbc.insets = new Insets(2, 4, 2, 4);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		// The band combo lists the names of the engine's receiver band table, in the table's
		// order.
		String[] bands = Arrays.stream(BasicReceiverBand.getReceiverBands()).map(BasicReceiverBand::getName).toArray(String[]::new);
		// One label per water vapour column of the atmosphere table, for the manual chooser.
		String[] columns = new String[AtmosphereData.getPwvCount()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = AtmosphereData.getPwvLabel(i);
		}
		// Each row call uses the current y and then advances it, so rows stack in the order
		// written.
		int y = 0;
		row(y++, "Declination (dd:mm:ss)", makeTextField(decFID, 12, true, "Declination of the source"));
		row(y++, "Polarization", makeComboBox(polarizationFID, names(Polarization.values()), "Polarizations recorded"));
		row(y++, "Observing frequency", makeValueUnitPairEditor(SensitivityCalculatorModel.obsFrequencyModel, "Observing frequency"),
				makeComboBox(observingBandFID, bands, "Receiver band"));
		row(y++, "Bandwidth per polarization", makeValueUnitPairEditor(SensitivityCalculatorModel.bandwidthModel, "Bandwidth"));
		row(y++, "Water vapour", makeComboBox(waterVapourChoiceTypeFID, new String[] { SensitivityCalculatorEngine.WATER_VAPOUR_AUTOMATIC,
				SensitivityCalculatorEngine.WATER_VAPOUR_MANUAL }, "How the water vapour column is chosen"),
				makeComboBox(waterVapourChooserFID, columns, "Water vapour column of the manual choice"));
		row(y++, "Column used", makeLabel(waterVapourFeedbackFID));
		row(y++, "Tsys", makeLabel(tsysFID));
		row(y++, "Trx, tau, Tsky", makeLabel(ttauFID));
		// The blank first cell lines the three array headings up with grid columns 1 to 3.
		row(y++, "", new JLabel("12-m array"), new JLabel("7-m array"), new JLabel("Total power"));
		row(y++, "Number of antennas", makeTextField(numberAntennasBFID, 4, true, null), makeTextField(numberAntennasAFID, 4, true, null),
				makeTextField(numberAntennasSFID, 4, true, null));
		row(y++, "Resolution (beam)", makeValueUnitPairEditor(SensitivityCalculatorModel.beamsize12mModel, "Angular resolution of the 12-m array"),
				makeValueUnitPairEditor(SensitivityCalculatorModel.beamsize7mModel, "Angular resolution of the 7-m array"),
				makeValueUnitPairEditor(SensitivityCalculatorModel.beamsizeTPModel, "Beam of the total power antennas"));
		row(y++, "Sensitivity", makeValueUnitPairEditor(SensitivityCalculatorModel.sensitivity12mModel, "Sensitivity of the 12-m array"),
				makeValueUnitPairEditor(SensitivityCalculatorModel.sensitivity7mModel, "Sensitivity of the 7-m array"),
				makeValueUnitPairEditor(SensitivityCalculatorModel.sensitivityTPModel, "Sensitivity of the total power array"));
		row(y++, "Equivalent", feedback(SensitivityCalculatorModel.sensitivity12mModel), feedback(SensitivityCalculatorModel.sensitivity7mModel),
				feedback(SensitivityCalculatorModel.sensitivityTPModel));
		row(y++, "", makeLabel(sensitivity12InTempFID), makeLabel(sensitivity7InTempFID), makeLabel(sensitivityTPInTempFID));
		row(y++, "Integration time", makeValueUnitPairEditor(scModel.intTime12mModel, "Integration time of the 12-m array"),
				makeValueUnitPairEditor(scModel.intTime7mModel, "Integration time of the 7-m array"),
				makeValueUnitPairEditor(scModel.intTimeTPModel, "Integration time of the total power array"));
		// The combo shows the enum constants' toString, which for this enum is the constant name,
		// so widgetUpdated can turn the selection back with valueOf.
		JComboBox<?> timeDisplay = makeComboBox(timeDisplayFID, names(TimeDisplayOption.values()), "Unit of the integration times");
		timeDisplay.setSelectedItem(TimeDisplayOption.AUTOMATIC.name());
		row(y++, "Show times in", timeDisplay);
		row(y++, "", makeButton(calculateExpTimeFID, "Calculate Integration Time", "Integration times that reach the sensitivities"),
				makeButton(calculateSensitivityFID, "Calculate Sensitivity", "Sensitivities reached in the integration times"));
		// Set after every other row, so only the error message row is widened.
		gbc.gridwidth = 4;
		row(y++, "", makeLabel(errorMessageFID));
	}

	private static String[] names(Object[] values) {
		return Arrays.stream(values).map(Object::toString).toArray(String[]::new);
	}

	/** A label showing the sensitivity in the other kind of unit. */
	private JLabel feedback(SensitivityFormModel model) {
		// The label is registered under the feedback model's field ID and the editor subscribes to
		// that model, so later changes of the sensitivity reach this label.
		JLabel label = new JLabel();
		register(label, model.getFeedbackModel().getFeedbackFID());
		model.getFeedbackModel().subscribe(this);
		return label;
	}

	/**
	 * Puts the text in column 0 and the widgets in the following columns, e.g. three widgets go to
	 * gridx 1, 2 and 3.
	 */
	private void row(int y, String text, JComponent... widgets) {
		gbc.gridy = y;
		gbc.gridx = 0;
		add(new JLabel(text), gbc);
		for (JComponent w : widgets) {
			gbc.gridx++;
			add(w, gbc);
		}
	}

	/**
	 * Runs the calculations of the buttons and takes the time display option; other edits go to
	 * the model as they are.
	 */
	@Override
	public Object widgetUpdated(FieldID fieldID, Object value) {
		// The value is returned unchanged on every branch, including the button presses.
		if (fieldID.equals(calculateExpTimeFID)) {
			scModel.calcIntegrationTime();
		} else if (fieldID.equals(calculateSensitivityFID)) {
			scModel.calcSensitivity();
		} else if (fieldID.equals(timeDisplayFID)) {
			// valueOf throws IllegalArgumentException if the text is not an exact constant name.
			scModel.setTimeDisplayOption(TimeDisplayOption.valueOf(value.toString()));
			// Publishing lets the model's subscribers redisplay with the new time option.
			scModel.publish();
		}
		return value;
	}

	/**
	 * Shows the declination in sexagesimal form and the error message as HTML.
	 */
	@Override
	public void update(FieldID fieldID, Object value) {
		// A Latitude is shown as dd:mm:ss text; if that conversion throws, the plain value in
		// degrees is shown instead.
		if (fieldID.equals(decFID) && value instanceof Latitude) {
			try {
				value = ((Latitude) value).toDDMMSS();
			} catch (OutOfRangeException | InvalidCoordException e) {
				value = ((Latitude) value).getContentInDeg();
			}
		} else if (fieldID.equals(errorMessageFID)) {
			// Null clears the message to an empty string; any other value is wrapped in red HTML.
			value = value == null ? "" : "<html><font color=red>" + value + "</font></html>";
		}
		super.update(fieldID, value);
	}

	/**
	 * Opens the calculator in a window of its own, starting from one hour with each array at 345
	 * GHz over 7.5 GHz, for a source at the site's latitude.
	 */
	public static void showCalculator(Window owner) {
		// This JDialog constructor creates a modeless dialog, so showCalculator returns while the
		// form stays open.
		JDialog dialog = new JDialog(owner, "Sensitivity Calculator");
		dialog.setName("SensitivityCalculator");
		dialog.getContentPane().add(new SensitivityCalculatorEditor(new SensitivityCalculatorModel(defaultEngine())));
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	/**
	 * An engine at 345 GHz over 7.5 GHz, dual polarization, the nominal antennas, one hour with
	 * each array, its sensitivities computed.
	 */
	static SensitivityCalculatorEngine defaultEngine() {
		SensitivityCalculatorEngine sc = new SensitivityCalculatorEngine();
		AlmaCapabilities capabilities = AlmaCapabilities.getInstance();
		sc.setObservingFrequencyInGHZ(345.0);
		sc.setReceiverBand(BasicReceiverBand.getReceiverBand(345.0));
		sc.setBandwidth(7.5);
		// A declination equal to the site latitude puts the source through the zenith at transit.
		sc.setRaDec(SensitivityCalculatorEngine.SITE_LATITUDE);
		sc.setPolarization(Polarization.DUAL);
		sc.setWaterVapourChoiceType(SensitivityCalculatorEngine.WATER_VAPOUR_AUTOMATIC);
		// Each array starts with its nominal antenna count from the capabilities.
		sc.setNum12MAntennas(capabilities.getNominalNumAntennas(Array.ARRAY_12M));
		sc.setNum7MAntennas(capabilities.getNominalNumAntennas(Array.ARRAY_7M));
		sc.setNumTPAntennas(capabilities.getNominalNumAntennas(Array.ARRAY_TP));
		// Beams are 1 arcsec for the 12-m and 5 arcsec for the 7-m array; the total power beam at
		// 345 GHz works out to 1.13 × 0.000869 m / 12 m ≈ 8.18e-5 rad ≈ 16.9 arcsec.
		sc.set12MBeamsizeInArcsecs(1.0);
		sc.set7MBeamsizeInArcsecs(5.0);
		// the primary beam of a 12 m dish, 1.13 lambda / D
		sc.setTPBeamsizeInArcsecs(Math.toDegrees(1.13 * 299792458.0 / 345e9 / 12.0) * 3600.0);
		// One hour with each array, so the form opens with the sensitivities reached in 3600 s.
		sc.set12MIntegrationTimeInSec(3600.0);
		sc.set7MIntegrationTimeInSec(3600.0);
		sc.setTPIntegrationTimeInSec(3600.0);
		try {
			// Any of the three checked failures becomes an IllegalStateException, so
			// showCalculator fails instead of opening a form without values.
			sc.calcSensitivity();
		} catch (InvalidFrequencyException | SourceNeverVisibleException | BeamsizeNotSpecifiedException e) {
			throw new IllegalStateException(e);
		}
		return sc;
	}
}
