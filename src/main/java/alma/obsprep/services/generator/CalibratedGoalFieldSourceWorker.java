package alma.obsprep.services.generator;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.Target;
import alma.valuetypes.Angle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

/**
 * CalibratedGoalFieldSourceWorker: the targets and calibrators of a science goal, sorted into
 * observing groups. Each science field source gets a science target and an atmospheric
 * calibration target on the same field. The calibrators are queries around the first science
 * field: bandpass and amplitude calibrators in the initial calibration group, the phase
 * calibrator in the science group.
 */
public class CalibratedGoalFieldSourceWorker {

	/** Observing group type of the calibrations done once, before the science. */
	public static final String OBSGROUP_INITIAL_CALIBRATION = "Calibrators";

	/** Observing group type of the science targets and the calibrators interleaved with them. */
	public static final String OBSGROUP_SCIENCE = "Science";

	private static final String INTENDEDUSE_BANDPASS = "Bandpass";
	private static final String INTENDEDUSE_AMPLITUDE = "Amplitude";
	private static final String INTENDEDUSE_PHASE = "Phase";

	private final ScienceGoal scienceGoal;

	private final List<FieldSource> targetFieldSources = new ArrayList<FieldSource>();

	private final List<Target> targets = new ArrayList<Target>();

	private final List<Target> calibrationTargets = new ArrayList<Target>();

	/** The atmospheric calibration targets, one per science field. */
	private final List<Target> atmosphereUse = new ArrayList<Target>();

	private ObservingGroup initialCalibrationGroup;

	private ObservingGroup targetsGroup;

	public CalibratedGoalFieldSourceWorker(ScienceGoal scienceGoal) {
		this.scienceGoal = scienceGoal;
	}

	/**
	 * The field sources of the science targets; the caller fills this list before calculate().
	 */
	public List<FieldSource> getTargetFieldSources() {
		return targetFieldSources;
	}

	/**
	 * Builds the targets and observing groups from the field sources and calibrators.
	 */
	public void calculate() {
		// At least one field source is needed, since every calibrator query centres on the first
		// one.
		if (targetFieldSources.isEmpty()) {
			throw new WizardSBGenerationException("The science goal " + scienceGoal.getNameOrDefault() + " has no targets");
		}
		// Cleared and the groups rebuilt, so calculate() can run again without duplicating
		// targets.
		targets.clear();
		calibrationTargets.clear();
		atmosphereUse.clear();
		// Indexes 1 and 2 must match the group numbers given to target() and calibrator(), because
		// inGroup() matches on the index.
		initialCalibrationGroup = ObservingGroup.createObservingGroup(1, OBSGROUP_INITIAL_CALIBRATION);
		targetsGroup = ObservingGroup.createObservingGroup(2, OBSGROUP_SCIENCE);
		// Bandpass is ordered before amplitude in the initial group.
		for (String use : new String[] { INTENDEDUSE_BANDPASS, INTENDEDUSE_AMPLITUDE }) {
			order(initialCalibrationGroup, calibrator(use, 1));
		}
		// The phase calibrator is ordered ahead of the science targets in the science group.
		order(targetsGroup, calibrator(INTENDEDUSE_PHASE, 2));
		for (FieldSource fs : targetFieldSources) {
			// The atmospheric target shares the science field source, is not ordered in any group,
			// and is found only through the lists.
			Target atmosphere = target(fs, 2);
			calibrationTargets.add(atmosphere);
			atmosphereUse.add(atmosphere);
			Target science = target(fs, 2);
			targets.add(science);
			order(targetsGroup, science);
		}
	}

	private static Target target(FieldSource fs, int group) {
		Target t = Target.createTarget();
		t.setFieldSource(fs);
		t.addToIntendedObservingGroupList(group);
		return t;
	}

	private static void order(ObservingGroup group, Target target) {
		OrderedTarget ot = OrderedTarget.createOrderedTarget();
		ot.setTarget(target);
		group.addOrderedTarget(ot);
	}

	private Target calibrator(String intendedUse, int group) {
		FieldSource fs = FieldSource.createFieldSource();
		fs.setName(intendedUse + " query");
		fs.setSourceName("query");
		QuerySource query = QuerySource.createQuerySource(intendedUse);
		// Copied so the query centre and the calibrator's coordinates share no object with the
		// science field.
		query.setQueryCenter(targetFieldSources.get(0).getSourceCoordinates().deepCopy());
		// Phase calibrators are searched within 10°, the others within 45°.
		query.setSearchRadius(Angle.createAngle(INTENDEDUSE_PHASE.equals(intendedUse) ? 10 : 45, Angle.UNIT_DEG));
		fs.setSourceCoordinates(query.getQueryCenter().deepCopy());
		fs.setQuerySource(query);
		Target t = target(fs, group);
		// calibrationTargets thus holds the queries as well as the atmospheric targets added in
		// calculate().
		calibrationTargets.add(t);
		return t;
	}

	private boolean inGroup(Target t, String obsGroupType) {
		// Any type other than the initial calibration selects the science group. Before
		// calculate() both groups are null and nothing matches.
		ObservingGroup group = OBSGROUP_INITIAL_CALIBRATION.equals(obsGroupType) ? initialCalibrationGroup : targetsGroup;
		for (Integer i : t.getIntendedObservingGroupList()) {
			if (group != null && i == group.getIndex()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The calibrator field sources of the observing group of the given type.
	 */
	public Queue<FieldSource> getCalibratorFieldSources(String obsGroupType) {
		return getCalibratorTargets(obsGroupType).stream().map(Target::getFieldSource).collect(Collectors.toCollection(LinkedList::new));
	}

	/**
	 * The calibrator targets (queries) of the observing group of the given type.
	 */
	public Queue<Target> getCalibratorTargets(String obsGroupType) {
		// Only query field sources count, which leaves out the atmospheric targets on the science
		// fields.
		return calibrationTargets.stream().filter(t -> t.getFieldSource().getIsQuery() && inGroup(t, obsGroupType))
				.collect(Collectors.toCollection(LinkedList::new));
	}

	public ObservingGroup getTargetsObservingGroup() {
		return targetsGroup;
	}

	public ObservingGroup getInitialCalibrationObservingGroup() {
		return initialCalibrationGroup;
	}

	/**
	 * The science targets.
	 */
	public Queue<Target> getTargets() {
		// A copy, so callers may poll it without changing the worker.
		return new LinkedList<Target>(targets);
	}

	/**
	 * The targets of the calibrators with the given intended use; atmospheric calibration is done
	 * on the science fields.
	 */
	public Queue<Target> getTargets(String intendedUse) {
		// Atmospheric targets have no query of their own; they are the per-field list.
		if (QuerySource.INTENDEDUSE_ATMOSPHERIC.equals(intendedUse)) {
			return new LinkedList<Target>(atmosphereUse);
		}
		return calibrationTargets.stream().filter(t -> t.getFieldSource().getQuerySource() != null
				&& intendedUse.equals(t.getFieldSource().getQuerySource().getIntendedUse())).collect(Collectors.toCollection(LinkedList::new));
	}
}
