package alma.obsprep.services.etc.editor;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;

/**
 * SensitivityCalculatorEditor: the form of the sensitivity calculator.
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
			return unit;
		}
	}

	static final FieldID decFID = new FieldID("Declination");

	static final FieldID polarizationFID = new FieldID("Polarization");

	static final FieldID observingBandFID = new FieldID("Observing Band");

	static final FieldID waterVapourChoiceTypeFID = new FieldID("Water Vapour Choice");

	static final FieldID waterVapourChooserFID = new FieldID("Water Vapour Column Density");

	static final FieldID waterVapourFeedbackFID = new FieldID("Water Vapour Feedback");

	static final FieldID tsysFID = new FieldID("Tsys");

	static final FieldID ttauFID = new FieldID("Trx, tau, Tsky");

	static final FieldID numberAntennasBFID = new FieldID("Number of 12m Antennas");

	static final FieldID numberAntennasAFID = new FieldID("Number of 7m Antennas");

	static final FieldID numberAntennasSFID = new FieldID("Number of TP Antennas");

	static final FieldID sensitivity12InTempFID = new FieldID("12M Sensitivity in Temperature");

	static final FieldID sensitivity7InTempFID = new FieldID("7M Sensitivity in Temperature");

	static final FieldID sensitivityTPInTempFID = new FieldID("TP Sensitivity in Temperature");

	static final FieldID calculateExpTimeFID = new FieldID("Calculate Integration Time");

	static final FieldID errorMessageFID = new FieldID("Error Message");

	@Override
	protected void build() {
		throw new UnsupportedOperationException("gap");
	}
}
