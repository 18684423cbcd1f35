/*
 * Checks one science goal: that it has a source, that each source has a non-blank name, and that
 * its spectral setup exists and is complete. Each unnamed source gets its own error, attached to
 * that source. The spectral setup gets at most one error: the first check that fails, in a fixed
 * order.
 */
package alma.obsprep.ot.valdef.obsproject;

import static alma.obsprep.problems.DefaultProblem.createError;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.valdef.AbstractValidator;
import alma.obsprep.ot.valdef.ProblemListModel;

import org.apache.commons.lang3.StringUtils;

/**
 * ScienceGoalValidator: checks that a science goal has named sources and a spectral setup whose
 * windows lie in one receiver band.
 */
public class ScienceGoalValidator extends AbstractValidator {

	@Override
	protected void localValidate(BusinessObject bo, ProblemListModel plm) {
		// For any object that is not a ScienceGoal, the cast throws a ClassCastException;
		// ValidatorSet.validate catches it and reports the check as unfinished.
		ScienceGoal goal = (ScienceGoal) bo;
		if (goal.getTargetParametersCount() == 0) {
			plm.addProblemToBuffer(createError("The science goal has no source", "Add a source in the goal's field setup.", goal));
		}
		// A goal with no sources was reported above and this loop adds nothing; two unnamed
		// sources give two errors.
		for (TargetParameters target : goal.getTargetParameters()) {
			if (StringUtils.isBlank(target.gettrueSourceName())) {
				plm.addProblemToBuffer(createError("A source of the science goal has no name", "Name the source in the goal's field setup.", target));
			}
		}
		SpectralSetupParameters setup = goal.gettrueSpectralSetupParameters();
		// One else-if chain: in spectral-scan mode a scan object is needed, otherwise at least one
		// window; a window without a frequency is reported in place of a band check.
		if (setup == null) {
			plm.addProblemToBuffer(createError("The science goal has no spectral setup", "Set up the spectral windows in the goal's spectral setup.", goal));
		} else if (setup.isSpectralScan() ? setup.getSpectralScan() == null : setup.getScienceSpectralWindowCount() == 0) {
			plm.addProblemToBuffer(createError("The spectral setup has no spectral window", "Add a spectral window (or a spectral scan) in the goal's spectral setup.",
					setup));
		} else if (!setup.isSpectralScan() && hasWindowWithoutFrequency(setup)) {
			plm.addProblemToBuffer(createError("A spectral window has no centre frequency", "Enter the centre frequency of each spectral window.", setup));
		} else if (setup.getReceiverBand() == null) {
			plm.addProblemToBuffer(createError("The spectral windows do not all lie in one receiver band",
					"Move the spectral windows into the frequency range of one receiver band.", setup));
		} else if (!setup.isSpectralScan() && setup.getRepresentativeSpectralWindow() == null) {
			plm.addProblemToBuffer(createError("No spectral window is the representative one", "Choose the representative window in the goal's spectral setup.", setup));
		}
	}

	private static boolean hasWindowWithoutFrequency(SpectralSetupParameters setup) {
		for (ScienceSpectralWindow window : setup.getScienceSpectralWindow()) {
			// A null or non-positive centre frequency, e.g. 0 GHz, counts as missing; the first
			// such window ends the search.
			if (window.getCenterFrequency() == null || window.getCenterFrequency().getContent() <= 0) {
				return true;
			}
		}
		return false;
	}
}
