/*
 * Builds an HTML summary of the estimated observing time on the ACA 7m array for the science goal
 * that owns one set of performance parameters. The constructor finds that parent goal. info()
 * checks the requested ACA sensitivity and the spectral setup, then asks an
 * ObservingTimeCalculator for on-source, overhead and calibration times and for the achievable
 * sensitivity of each spectral window. It collects labels and values in two parallel lists, and
 * build() turns them into table rows. A failed check returns a one-message table, and calculator
 * errors are shown in place of the time values.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator.TimeSummary;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the performance parameters and their parent science goal so that each info() call can
 * recompute the summary from their current state.
 */
public class AcaEstimatedTimeInfoBuilder {

	private PerformanceParameters pp;

	private ScienceGoal sg;

	/**
	 * Rejects parameters with no parent science goal, so info() can use sg without null checks.
	 */
	public AcaEstimatedTimeInfoBuilder(PerformanceParameters pp) {
		this.pp = pp;
		sg = pp.getScienceGoal();
		if (sg == null) {
			throw new IllegalArgumentException(
					"Can not find the parent ScienceGoal from this PerformanceParameters");
		}
	}

	/**
	 * keyList and valueList must grow together, one entry each per row, because build() reads
	 * valueList at every index of keyList.
	 */
	public String info() {
		String ex = null;
		List<String> keyList = new ArrayList<String>();
		List<String> valueList = new ArrayList<String>();

		// Obtain necessary objects.
		SpectralSetupParameters ssp = sg.getSpectralSetupParameters();
		TargetParameters tp = sg.getSoleTargetParameters();
		ObservingTimeCalculator etc = new ObservingTimeCalculator(sg);

		// Every calculation and sensitivity label below uses the 7m array.
		Array arrayConfig = Array.ARRAY_7M;

		UserSensitivity requestedSensitivity = pp.getDesiredACASensitivity();

		// First, copy the value from the user sensitivity into a sensitivity
		// and do the conversion processing to obtain the value.
		Sensitivity requestedSens = Sensitivity.createSensitivity();
		// A value already in the model unit is copied as is; otherwise its content is first taken
		// in default units. Either way it then ends up in the friendly unit.
		if (requestedSensitivity.inModelUnit()) {
			requestedSens.setContentAndUnit(requestedSensitivity);
		} else {
			requestedSens.setContentAndUnit(requestedSensitivity
					.getContentInDefaultUnits(), requestedSensitivity
					.defaultUnit());
		}
		requestedSens.convertToUnit(requestedSens.getFriendlyUnit());
		
		// If the sensitivity value is zero
		if (requestedSens.isZero(1e-09)) {
			// A sensitivity within 1e-09 of zero is shown as invalid, and no time estimate is
			// attempted.
			keyList.add("Requested Sensitivity");
			valueList.add(requestedSens + "(Invalid)");
			return build(keyList, valueList);
		}

		// Calculated "Representative Frequency (Sky, first source)".
		Frequency freq = sg.getRepresentativeFrequencyInSky();

		
		// Check if parametes are valid only once outside the loop.
		int numWindow = ssp.getScienceSpectralWindowCount();

		/*
		 * If the setup has no science spectral window defined, there is
		 * no baseband that we can do estimation.
		 */
		if (numWindow == 0) {
			// An empty key gives a row with only the message; every later step needs at least one
			// window.
			keyList.add("");
			valueList.add("No Spectral Window/Element is set.");
			return build(keyList, valueList);
		}
		
		/*
		 * If the required sensitivity is given in terms of brightness
		 * temperature and the desired resolution is not specified, shows 
		 * a warning.
		 */
		if (pp.getDesiredSensitivity().inTemperatureUnit()
				&& pp.getDesiredAngularResolution().isZero()) {
			// This check reads the general desired sensitivity and angular resolution, not the ACA
			// sensitivity read above.
			keyList.add("");
			valueList.add("Desired angular reoslution must be positive to specify "
					+ "desired sensitivity in one of the temperature unit.");
			return build(keyList, valueList);
		}
		
		/*
		 * If "user" source is chosen in Desired Sensitivity Frequency
		 * Measure, make sure that the reference frequency of the width is
		 * positive.
		 */
		if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER
				.equals(pp.getDesiredSensitivityFrequencyMeasure())
				&& (pp.getDesiredSensitivityReferenceFrequencyWidth()
						.getContent() <= 0.0)) {
			// With the "User" measure, a zero or negative reference width stops the estimate here.
			keyList.add("");
			valueList.add("Positive \"Frequency Width\" value must be set in "
					+ "choosing \"User\" type as \"Bandwidth used for "
					+ "Sensitivity\".");
			return build(keyList, valueList);
		}					
					
		Frequency dsfw = pp.getSensitivityFrequencyWidth();

		// These stay null if the calculator throws; the rows then show the error text in place of
		// them.
		Time singlePointTime = null;
		Time totalOnSourceTime = null;
		Time totalRequestedTime = null;
		Time estimatedOverheadTime = null;
		Time calOverheadTime = null;
		Integer numberOfAntennaConfigurations = Integer.valueOf(1);
		int wvContent = 0;

		try {
			singlePointTime = etc.singlePointOnSourceTime(arrayConfig, tp,
					true).convertToFriendlyUnit();
			totalOnSourceTime = etc.getTotalOnSourceTime(arrayConfig, true)
					.convertToFriendlyUnit();
			totalRequestedTime = etc.getTotalRequestedTime(arrayConfig)
					.convertToFriendlyUnit();
			estimatedOverheadTime = etc.getOnSourceOverheadsTime(false,
					arrayConfig).convertToFriendlyUnit();
			calOverheadTime = etc.getOverheadTimeForCalObs()
					.convertToFriendlyUnit();
			// The configuration count stays at its default of 1 if an earlier call in this block
			// throws.
			numberOfAntennaConfigurations = etc
					.getNumberOfAntennaConfigurations(RequestedArray.SEVEN_M);
			// Stays 0 when any earlier call in the try block throws.
			wvContent = etc.getWaterVapourContentUsed();
		} catch (InvalidFrequencyException e) {
			ex = e.getMessage();
		} catch (SourceNeverVisibleException e) {
			ex = e.getMessage();
		} catch (InvalidObsProgramParametersException e) {
			ex = e.getMessage();
		}

		if (ex != null) {
			// Keeps only the text after the first colon, so "X: source too low" becomes "source
			// too low". With no colon, indexOf gives -1 and the whole message is kept.
			ex = ex.substring(ex.indexOf(":") + 1).trim();
		}

		// Pointings are summed over every target set this call returns, and the count is shown
		// even when the time calculation failed.
		Integer totalNumberOfPointings = Integer.valueOf(0);
		for (TargetParameters tp2 : sg.gettrueTargetParameters()) {
			totalNumberOfPointings = Integer.valueOf(totalNumberOfPointings
					.intValue()
					+ tp2.getNumberOfPointings());
		}

		keyList.add("Requested Sensitivity");
		valueList.add(TextUtils.format(requestedSens, 4));

		keyList.add("Representative Frequency (Sky, first source)");
		valueList.add(TextUtils.format(freq, 2));

		keyList.add("Bandwidth used for Sensitivity");
		String temp = TextUtils.format(dsfw, 3); 
		// When the user set their own width in a non-model unit, the row shows the user's number
		// and unit to three decimals instead of the converted value.
		if(pp.isUserSpecificFrequencyWidth() && dsfw instanceof UserFrequency){
			UserFrequency uf = (UserFrequency) dsfw;
			if(!uf.inModelUnit()){
				temp = String.format("%.3f %s", uf.getUserContent(), uf.getUserUnit());
			}
		}
		valueList.add(temp);

		keyList.add("Water Vapour Content assumed:");
		// Shows the label for wvContent, which is 0 when the calculation failed.
		valueList.add(WaterVaporColumns.getWVIndexLabel(wvContent));

		keyList.add("Required Time on Source per Pointing");
		valueList.add(ex != null ? ex : TextUtils.format(singlePointTime, 2));

		keyList.add("Number of Antenna Configurations");
		valueList.add(numberOfAntennaConfigurations.toString());

		keyList.add("Total Number of Pointings");
		valueList.add(totalNumberOfPointings.toString());

		keyList.add("Total on Source");
		valueList.add(ex != null ? ex : TextUtils
				.format(totalOnSourceTime, 2));

		keyList.add("Estimated Overheads");
		valueList.add(ex != null ? ex : TextUtils.format(
				estimatedOverheadTime, 2));

		keyList.add("Total Estimated Time (inc. Calibration and overheads)");
		valueList.add(ex != null ? ex : TextUtils.format(
				totalRequestedTime, 2));

		keyList.add("");
		valueList.add("");

		// On an error the table ends after the blank separator row, so the calibration and
		// sensitivity sections never run with null times.
		if (ex != null) {
			return build(keyList, valueList);
		}

		keyList.add("Calibration Breakdown");
		valueList.add("");

		Collection<TimeSummary> calSummary = etc
				.getCalibrationTimeSummary().values();
		// Each summary gives one indented row whose key is the execution count, " x " and the
		// calibration type. For example, 3 executions give a key starting "3 x ". The &nbsp;
		// prefix indents the key in the HTML.
		for (TimeSummary summary : calSummary) {
			Time calTime = summary.getTotalTime().convertToFriendlyUnit();
			Long numExec = summary.getNumExec();
			CalType calType = summary.getType();
			String typeString = numExec + " x " + calType.toString();
			if (summary.isAtmCalIncluded()) {
				typeString += " (inc. AtmosphericCal)";
			}
			keyList.add("&nbsp;" + typeString);
			valueList.add(TextUtils.format(
					calTime.convertToFriendlyUnit(), 2));
		}

		keyList.add("Estimated Additional Cal. Overheads");
		valueList.add(ex != null ? ex : TextUtils.format(calOverheadTime,
				2));

		keyList.add("");
		valueList.add("");
		keyList.add("Achievable Sensitivity");
		valueList.add("");

		try {
			// Each window's sensitivity comes from the single-pointing time worked out above. An
			// exception from any window stops the loop and shows a warning dialog, but rows
			// already added for earlier windows stay in the table.
			for (ScienceSpectralWindow spw : ssp.getScienceSpectralWindow()) {
				Sensitivity sense = null;

				sense = etc.singlePointOnSourceSensitivity(arrayConfig,
						singlePointTime, tp, spw);

				sense.convertToUnit(sense.getFriendlyUnit());

				keyList.add(spw.shortDescription() + " with " + arrayConfig);
				valueList.add(TextUtils.format(sense, 4));
			}
		} catch (SourceNeverVisibleException e) {
			GUIUtilities.warning(null, e.getMessage());
		} catch (InvalidFrequencyException e) {
			GUIUtilities.warning(null, e.getMessage());
		}

		return build(keyList, valueList);
	}

	/**
	 * Keys and values go into the table unescaped, so markup in them, such as the &nbsp; indents,
	 * is rendered. Rows follow the order they were added.
	 */
	private String build(List<String> keyList, List<String> valueList) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><body><center><font size=+2>"
				+ "Estimated time on ACA 7M</font></center><br>");
		sb.append("<table>");
		for (int i = 0; i < keyList.size(); i++) {
			sb.append("<tr><td>");
			sb.append(keyList.get(i));
			sb.append("</td><td>");
			sb.append(valueList.get(i));
			sb.append("</td></tr>");
		}
		sb.append("</table>");
		sb.append("</body></html>");
		return sb.toString();
	}

}
