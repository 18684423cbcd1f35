/*
 * Turns one science goal into three sections of a SummaryDocument. First comes the setup: band,
 * frequency, polarisation, spectral windows or scan, resolution, sensitivity and arrays. Then the
 * targets with their mosaics, and last the time and data estimates from a
 * SchedBlockObservingTimeCalculator built for this goal alone. Only the first section can open a
 * new PDF page, so a goal's sections stay together after that break. Sensitivities shown "in the
 * beam" are new UserSensitivity objects that carry the representative frequency and a beam size. A
 * failed estimate becomes a "No estimate" row in the last section, while exceptions from the setup
 * and target parts are not caught here.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.etc.Phase1DataRateCalculator;
import alma.obsprep.services.etc.SchedBlockObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserSensitivity;

/**
 * The parameters of a science goal shown in the summary table: its setup, its targets and the
 * time and data estimates of its source clusters.
 */
public class ScienceGoalSummaryParameters {

	/**
	 * A size on the sky, such as the extent of a mosaic, given as two angles.
	 */
	public static class Angle2D {

		private Angle x;

		private Angle y;

		/**
		 * Built from a field rectangle's long and short sides, in that order, so x is the long
		 * side.
		 */
		Angle2D(Angle x, Angle y) {
			this.x = x;
			this.y = y;
		}

		public Angle getX() {
			return x;
		}

		public Angle getY() {
			return y;
		}
	}

	/**
	 * Passed as a pair to the sensitivity renderers: three decimals in mJy for flux density and in
	 * mK for temperature.
	 */
	private static final String JY = "%.3f mJy", MK = "%.3f mK";

	/**
	 * Indexed by Array.ordinal(), so it needs one entry per Array constant, in declaration order:
	 * 12-m, 7-m, total power.
	 */
	private static final String[] ARRAY_NAMES = { "12-m array", "7-m array", "Total power array" };

	private final ScienceGoal scienceGoal;

	ScienceGoalSummaryParameters(ScienceGoal scienceGoal) {
		this.scienceGoal = scienceGoal;
	}

	/**
	 * Adds the sections of the goal to the document, the first one on a new page if asked.
	 */
	void addTo(SummaryDocument doc, SummaryTableCellRendererFactory f, boolean newPage) {
		PerformanceParameters pp = scienceGoal.getPerformanceParameters();
		SpectralSetupParameters ssp = scienceGoal.getSpectralSetupParameters();
		// newPage applies to this first section only. The targets and estimates sections always
		// continue on the same page.
		SummaryDocument.Section setup = doc.section("Science goal: " + scienceGoal.getNameOrDefault(), newPage)
				.add("Receiver band", "Band " + scienceGoal.getReceiverBand().getNumber(), f.getDefaultRenderer())
				.add("Representative frequency (sky)", scienceGoal.getRepresentativeFrequencyInSky(), f.getVupRenderer("%.4f %s", Frequency.UNIT_GHZ))
				.add("Polarization", ssp.getPolarisation(), f.getDefaultRenderer());
		for (ScienceSpectralWindow w : ssp.getScienceSpectralWindow()) {
			// The label puts the raw getContentInGHz double into the text without formatting,
			// while width and resolution are rounded to one decimal in MHz and kHz.
			setup.add("Spectral window " + w.getCenterFrequency().getContentInGHz() + " GHz",
					String.format("%s, %.1f MHz wide, %.1f kHz resolution", w.getTransitionName(), w.getBandWidth().getContentInUnits(Frequency.UNIT_MHZ),
							w.getSpectralResolution().getContentInUnits(Frequency.UNIT_KHZ)), f.getDefaultRenderer());
		}
		// The scan row is added after the windows rows, not in place of them.
		if (ssp.isSpectralScan()) {
			SpectralScan scan = ssp.getSpectralScan();
			setup.add("Spectral scan", String.format("%.3f to %.3f GHz, windows %.1f MHz wide, %.1f kHz resolution", scan.getStartFrequency().getContentInGHz(),
					scan.getEndFrequency().getContentInGHz(), scan.getBandWidth().getContentInUnits(Frequency.UNIT_MHZ),
					scan.getSpectralResolution().getContentInUnits(Frequency.UNIT_KHZ)), f.getDefaultRenderer());
		}
		setup.add("Angular resolution", pp.getDesiredAngularResolution(), f.getAngularResolutionRenderer("%.0f mas", "%.2f \""))
				.add("Largest angular scale", pp.getDesiredLargestScale(), f.getArcsecRenderer("%.1f"))
				.add("Desired sensitivity (in the beam)", desiredSensitivity(pp.getDesiredAngularResolution()), f.getSensitivityRenderer(JY, MK));
		// In range mode both ends are shown: the resolution range from desired to acceptable, and
		// the sensitivity converted with each end's beam size.
		if (pp.isAngularResolutionModeRange()) {
			setup.add("Angular resolution range", new VupRange<Angle>(pp.getDesiredAngularResolution(), pp.getAcceptableAngularResolution()),
					f.getAngularResolutionRenderer("%.0f mas", "%.2f \""))
					.add("Sensitivity over the range", new VupRange<UserSensitivity>(desiredSensitivity(pp.getDesiredAngularResolution()),
							desiredSensitivity(pp.getAcceptableAngularResolution())), f.getARRangeSensitivityRenderer(JY, MK));
		}
		// Unlike the rows above, this is the stored sensitivity, without a beam or frequency set
		// here.
		setup.add("Desired sensitivity as entered", pp.getDesiredSensitivity(), f.getUserSensitivityRenderer("%.3f %s"))
				.add("Bandwidth for sensitivity", pp.getSensitivityFrequencyWidth().convertToFriendlyUnit(), f.getVupRenderer("%.3f %s"))
				.add("7-m array (ACA)", pp.getUseACA(), f.getBooleanRenderer())
				.add("Total power array", pp.getUseTP(), f.getBooleanRenderer());
		SummaryDocument.Section targets = doc.section("Targets", false);
		// Each target adds coordinates and pointings rows, then two rows per field rectangle.
		// Labels can repeat, which rows allow since they are kept as lists.
		for (TargetParameters t : scienceGoal.getTargetParameters()) {
			targets.add(t.getSourceName(), t.getSourceCoordinates(), f.getSkyCoordinatesRenderer())
					.add("Pointings of " + t.getSourceName(), t.getNumberOfPointings(), f.getDefaultRenderer());
			for (Rectangle r : t.getFieldRectangle()) {
				targets.add("Mosaic of " + t.getSourceName(), new Angle2D(r.getLong(), r.getShort()), f.getAreaSizeRenderer())
						.add("Mosaic spacing", r.getSpacing(), f.getMosaicSpacingRenderer());
			}
		}
		// The estimates section comes last, and its failures stay inside it.
		addEstimates(doc.section("Time and data estimates", false), f);
	}

	/**
	 * The desired sensitivity converting between flux density and temperature with a beam of the
	 * given size at the representative frequency.
	 */
	private UserSensitivity desiredSensitivity(Angle beam) {
		// Frequency and beam are set on the object from createUserSensitivity, not on the goal's
		// stored sensitivity.
		UserSensitivity desired = scienceGoal.getPerformanceParameters().getDesiredSensitivity();
		UserSensitivity s = UserSensitivity.createUserSensitivity(desired.getContent(), desired.getUnit());
		s.setObservingFrequency(scienceGoal.getRepresentativeFrequencyInSky());
		// The beam angle is converted to arcseconds: for example a 0.5 arcsec resolution gives a
		// 0.5 arcsec beam.
		s.setBeamsize(UserAngle.createUserAngle(beam.getContentInUnits(Angle.UNIT_ARCSEC), UserAngle.UNIT_ARCSEC));
		return s;
	}

	private void addEstimates(SummaryDocument.Section s, SummaryTableCellRendererFactory f) {
		try {
			SchedBlockObservingTimeCalculator sbotc = new SchedBlockObservingTimeCalculator.Builder().scienceGoal(scienceGoal).build();
			// Per-source rows (water vapour, time per pointing, configurations, retunings) use
			// only the first goal-with-clusters entry.
			ScienceGoal first = sbotc.getScienceGoalsWithClusters().iterator().next();
			// Stand-alone ACA goals count the 7-m array as principal, and all others the 12-m
			// array. Its ordinal picks the label.
			Array principal = scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
			s.add("Source clusters", sbotc.getScienceGoalsWithClusters().size(), f.getDefaultRenderer())
					.add("Water vapour assumed", WaterVaporColumns.getWVIndexLabel(sbotc.getWaterVapourContentUsed(first)), f.getDefaultRenderer())
					.add("Time on source per pointing (" + ARRAY_NAMES[principal.ordinal()] + ", first source)",
							friendly(sbotc.singlePointOnSourceTime(first, principal, first.getKeyTargetParameters(), false)), f.getVupRenderer("%.2f %s"));
			// Arrays with zero requested time are skipped, so a goal without ACA shows no 7-m or
			// total power rows.
			for (Array a : Array.values()) {
				Time total = sbotc.getTotalRequestedTime(a);
				if (total.getSecs() > 0.0) {
					String name = ARRAY_NAMES[a.ordinal()];
					// RequestedArray is indexed by the Array ordinal, so the two enums must list
					// their arrays in the same order.
					s.add(name + ": configurations", sbotc.getNumberOfAntennaConfigurations(first, RequestedArray.values()[a.ordinal()]), f.getDefaultRenderer())
							.add(name + ": time on source", friendly(sbotc.getTotalOnSourceTime(a, false)), f.getVupRenderer("%.2f %s"))
							.add(name + ": total time", friendly(total), f.getVupRenderer("%.2f %s"))
							.add(name + ": peak data rate", sbotc.getPeakDataRate(a, false), f.getVupRenderer("%.3f %s"))
							.add(name + ": data volume", sbotc.getDataVolume(a).convertToFriendlyUnit(), f.getVupRenderer("%.2f %s"));
				}
			}
			if (scienceGoal.isSpectralScan()) {
				// Tunings are retunings plus the first tuning: 3 retunings show as 4 tunings.
				s.add("Tunings of the spectral scan", sbotc.getNumRetunings(first) + 1, f.getDefaultRenderer());
			}
		} catch (InvalidObsProgramParametersException | InvalidFrequencyException | SourceNeverVisibleException
				| Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException | alma.hla.runtime.obsprep.util.UnknownEntityException
				| IllegalArgumentException e) {
			// Rows added before the exception stay, and this row follows them.
			s.add("No estimate", e.getMessage(), f.getLeftAlignmentRenderer());
		}
	}

	/**
	 * Lets the renderer's %s show whichever unit convertToFriendlyUnit picks, not a fixed one.
	 */
	private static Time friendly(Time t) {
		return t.convertToFriendlyUnit();
	}
}
