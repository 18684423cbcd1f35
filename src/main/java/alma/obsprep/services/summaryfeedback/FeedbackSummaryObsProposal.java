/*
 * Builds one SummaryDocument for a proposal, for the reviewers' cover page. It starts with a
 * section identifying the proposal, then fills the proposal feedback and adds sections for
 * requested time, estimated time by array, receiver band and executive, data rates per array, and
 * each science goal's time on the three arrays. The same document is shown by showDialog through
 * toComponent and written by the exporter that getPdfExporter returns. proposalOf is also used by
 * FeedbackSummarySgCollection.showDialog. If filling or estimating throws, the sections added so
 * far stay and a closing "No estimate" section holds the exception message.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ArrayDataRates;
import alma.obsprep.bo.obsproposal.ArrayTime;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsproposal.ProposalFeedback;
import alma.obsprep.bo.obsproposal.ReceiverTime;
import alma.obsprep.services.etc.SchedBlockObservingTimeCalculator;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Time;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.util.Map;

import javax.swing.JDialog;

/**
 * Summary of a proposal (the reviewers' cover page): who asks for what, and the time and data
 * estimates of the proposal feedback, by array, receiver band and science goal.
 */
public class FeedbackSummaryObsProposal {

	/**
	 * Writes a summary out as a PDF document.
	 */
	public interface PdfExporter {

		void exportToPdf(File file);
	}

	/**
	 * Format handed with Time.UNIT_H to the value renderer for every hours row: two decimals, then
	 * a string.
	 */
	private static final String HOURS = "%.2f %s";

	/**
	 * Built completely in the constructor and never rebuilt, so the dialog and the PDF export show
	 * the same rows as of construction time.
	 */
	private final SummaryDocument doc;

	/**
	 * Fills the proposal feedback and summarizes the proposal.
	 */
	public FeedbackSummaryObsProposal(ObsProposal proposal) {
		SummaryTableCellRendererFactory f = new SummaryTableCellRendererFactory();
		// The left-aligned text renderer and the single hours renderer are shared by many rows
		// below.
		SummaryTableCellRendererFactory.SummaryTableCellRenderer text = f.getLeftAlignmentRenderer(), hours = f.getVupRenderer(HOURS, Time.UNIT_H, false);
		doc = new SummaryDocument("Proposal summary: " + proposal.getNameOrDefault());
		String code;
		try {
			code = proposal.getObsProject().getCode();
		} catch (UnknownEntityException e) {
			// An unresolvable project leaves the code null, so the row is still added and the rest
			// of the summary is still built.
			code = null;
		}
		doc.section("Proposal", false).add("Title", proposal.getTitle(), text).add("Project code", code, text)
				.add("Principal investigator", proposal.getPrincipalInvestigator() == null ? null : proposal.getPrincipalInvestigator().getFullName(), text)
				.add("Cycle", proposal.getCycle(), text).add("Proposal type", proposal.getProposalTypeString(), text)
				.add("Science goals", proposal.getAbstractScienceGoalScienceGoal().length, text);
		// Filling is deferred to the try block so its failure only replaces the time sections, not
		// the Proposal section already added.
		ProposalFeedback feedback = proposal.getProposalFeedback();
		try {
			// Must run before any breakdown is read below. If it throws, no time section is
			// created and only "No estimate" follows the Proposal section.
			feedback.fill();
			// These three totals are read from the proposal itself, not from the feedback
			// breakdowns.
			doc.section("Requested time", false).add("12-m array, with stand-alone ACA goals", proposal.getTotalRequestedTime(), hours)
					.add("ACA, the longer of 7-m and total power per source cluster", proposal.getTotalOtherTime(), hours)
					.add("12-m array in non-standard modes", proposal.getTotal12mNonStandardTime(), hours);
			SummaryDocument.Section arrays = doc.section("Estimated time by array", false);
			for (ArrayTime t : feedback.getArrayTimeBreakdown().getArrayTime()) {
				arrays.add(t.getArrayName(), t.getEstimatedTime(), hours);
			}
			SummaryDocument.Section bands = doc.section("Estimated time by receiver band", false);
			for (ReceiverTime t : feedback.getReceiverTimeBreakdown().getReceiverTime()) {
				bands.add(t.getReceiverBand(), t.getTime(), hours);
			}
			SummaryDocument.Section executives = doc.section("Time by executive", false);
			for (Map.Entry<String, Time> e : feedback.getTimeAllocationBreakdown().getExecutiveTimes().entrySet()) {
				executives.add(e.getKey(), e.getValue(), hours);
			}
			SummaryDocument.Section rates = doc.section("Data rates by array", false);
			// The three arrays are listed in this fixed order, each adding peak rate, average rate
			// and data volume rows, so nine rows in all.
			for (String name : new String[] { ArrayDataRates.ARRAYNAME_TWELVE_M, ArrayDataRates.ARRAYNAME_SEVEN_M, ArrayDataRates.ARRAYNAME_TP_ARRAY }) {
				ArrayDataRates r = feedback.getDataRateBreakdown().getArrayDataRates(name);
				// Each rate row gets its own renderer, passed a null unit. The data volume is
				// first converted with convertToFriendlyUnit.
				rates.add(name + ": peak rate", r.getEstimatedMaximumDataRate(), f.getVupRenderer("%.3f %s", null, false))
						.add(name + ": average rate", r.getEstimatedAverageDataRate(), f.getVupRenderer("%.3f %s", null, false))
						.add(name + ": data volume", r.getEstimatedDataVolume().convertToFriendlyUnit(), f.getVupRenderer("%.2f %s", null, false));
			}
			// If a goal's calculation throws, the goals listed before it keep their rows and the
			// "No estimate" section is appended after this one.
			SummaryDocument.Section goals = doc.section("Estimated time by science goal (12-m, 7-m, total power)", false);
			for (ScienceGoal sg : proposal.getAbstractScienceGoalScienceGoal()) {
				// A separate calculator per goal, built from that goal alone, so each row holds
				// only that goal's time.
				SchedBlockObservingTimeCalculator sbotc = new SchedBlockObservingTimeCalculator.Builder().scienceGoal(sg).build();
				// Formatted here rather than by a renderer: for example 1.5, 0.75 and 0 hours
				// become "1.50 h, 0.75 h, 0.00 h", in 12-m, 7-m, total power order.
				goals.add(sg.getNameOrDefault(), String.format("%.2f h, %.2f h, %.2f h", hours(sbotc, Array.ARRAY_12M),
						hours(sbotc, Array.ARRAY_7M), hours(sbotc, Array.ARRAY_TP)), text);
			}
		} catch (InvalidObsProgramParametersException | WizardSBGenerationException e) {
			doc.section("No estimate", false).add("The time cannot be estimated", e.getMessage(), text);
		}
	}

	/**
	 * Gives the goal's total requested time on the array in hours as a plain double for
	 * String.format; the checked exception reaches the constructor's catch.
	 */
	private static double hours(SchedBlockObservingTimeCalculator sbotc, Array array) throws InvalidObsProgramParametersException {
		return sbotc.getTotalRequestedTime(array).getContentInUnits(Time.UNIT_H);
	}

	/**
	 * The proposal of the project, null after telling the user that it has none.
	 */
	static ObsProposal proposalOf(ObsProject project) {
		try {
			// A null project, a project with no proposal and an unresolvable proposal all fall
			// through to the one warning below.
			ObsProposal proposal = project == null ? null : project.getObsProposal();
			if (proposal != null) {
				return proposal;
			}
		} catch (UnknownEntityException e) {
			// told below
		}
		// Callers must stop on the null result, since the user has already been told.
		GUIUtilities.warning(null, "The project has no proposal.");
		return null;
	}

	public PdfExporter getPdfExporter() {
		// Returns the document itself, which implements the exporter.
		return doc;
	}

	/**
	 * Shows the summary of the project's proposal, with its time estimates, in a window of its own.
	 */
	public static void showDialog(Window owner, ObsProject project) {
		ObsProposal proposal = proposalOf(project);
		if (proposal == null) {
			// proposalOf has already warned the user, so returning silently is enough.
			return;
		}
		JDialog dialog = new JDialog(owner, "Project Time Summary");
		dialog.setName("ProjectTimeSummary");
		// The whole summary, including the feedback fill and the per-goal calculations, is built
		// on the calling thread before the window appears.
		dialog.getContentPane().add(new FeedbackSummaryObsProposal(proposal).doc.toComponent());
		dialog.setSize(new Dimension(700, 650));
		// Called after setSize so the placement relative to the owner uses the final 700 by 650
		// size.
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}
}
