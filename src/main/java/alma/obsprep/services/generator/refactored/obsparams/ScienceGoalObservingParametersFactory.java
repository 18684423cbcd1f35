package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * ScienceGoalObservingParametersFactory: creates the observing parameters of the targets of a
 * science goal.
 */
public class ScienceGoalObservingParametersFactory {

	public ScienceGoalObservingParametersFactory(ScienceGoal scienceGoal, SpectralSpec spectralSpec,
			TargetWithIntent targetWithIntent, RequestedArray requestedArray, SBGenerationContext sbContext) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * A subscan duration near the given one (s) that is a whole number of correlator dumps of the
	 * spectral spec.
	 */
	public Time getAlignedSubscanDuration(double subScanDurationInSec) {
		throw new UnsupportedOperationException("gap");
	}
}
