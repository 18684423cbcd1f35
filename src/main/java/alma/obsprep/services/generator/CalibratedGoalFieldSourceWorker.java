package alma.obsprep.services.generator;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.Target;

import java.util.List;
import java.util.Queue;

/**
 * CalibratedGoalFieldSourceWorker: the targets and calibrators of a science goal, sorted into
 * observing groups.
 */
public class CalibratedGoalFieldSourceWorker {

	public CalibratedGoalFieldSourceWorker(ScienceGoal scienceGoal) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The field sources of the science targets; the caller fills this list before calculate().
	 */
	public List<FieldSource> getTargetFieldSources() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Builds the targets and observing groups from the field sources and calibrators.
	 */
	public void calculate() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The calibrator field sources of the observing group of the given type.
	 */
	public Queue<FieldSource> getCalibratorFieldSources(String obsGroupType) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The calibrator targets of the observing group of the given type.
	 */
	public Queue<Target> getCalibratorTargets(String obsGroupType) {
		throw new UnsupportedOperationException("gap");
	}

	public ObservingGroup getTargetsObservingGroup() {
		throw new UnsupportedOperationException("gap");
	}

	public ObservingGroup getInitialCalibrationObservingGroup() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The science targets.
	 */
	public Queue<Target> getTargets() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The targets of the calibrators with the given intended use.
	 */
	public Queue<Target> getTargets(String intendedUse) {
		throw new UnsupportedOperationException("gap");
	}
}
