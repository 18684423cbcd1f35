package alma.obsprep.services.generator.refactored;

import alma.entity.xmlbinding.obsproject.ObsUnitSetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.BOUtilities;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.ConfigurationSet;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.experts.ScienceGoalConfigurations;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.sbbuilder.SevenMetreSBGenerator;
import alma.obsprep.services.generator.refactored.sbbuilder.TotalPowerSBGenerator;
import alma.obsprep.services.generator.refactored.sbbuilder.TwelveMetreCompactSBGenerator;
import alma.obsprep.services.generator.refactored.sbbuilder.TwelveMetreExtendedSBGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

/**
 * ScienceGoalSchedBlockGenerator: generates the scheduling blocks of one science goal into an
 * observing unit set. The goal's configurations decide the blocks: one on the 12-m array in the
 * extended configuration (TM1), one in the compact configuration (TM2) when the largest scale
 * needs it, one on the 7-m array when the goal uses the ACA and the 12-m array does not recover
 * the largest scale (or the goal is a stand-alone ACA goal), and one on the total power array
 * when that is needed too. Each block goes into an ObsUnitSet of its own below the goal's set,
 * which replaces what was generated for the goal before (in its place in the observing plan).
 * Nothing changes when generation fails.
 */
public class ScienceGoalSchedBlockGenerator {

	private final ScienceGoal scienceGoal;

	private final ObsUnitSet obsUnitSet;

	private final boolean interactive;

	/**
	 * @param scienceGoal the science goal
	 * @param obsUnitSet receives the generated scheduling blocks; null for a new set in the
	 *            project's observing plan
	 * @param interactive true if the generation may tell the user, in the main window's log,
	 *            what it generated
	 */
	public ScienceGoalSchedBlockGenerator(ScienceGoal scienceGoal, ObsUnitSet obsUnitSet, boolean interactive) {
		this.scienceGoal = scienceGoal;
		this.obsUnitSet = obsUnitSet;
		this.interactive = interactive;
	}

	/**
	 * Generates the scheduling blocks; fails with a WizardSBGenerationException.
	 */
	public void generate() {
		// A goal outside any project fails here, before anything is built or changed.
		BusinessObject root = BOUtilities.findTreeRoot(scienceGoal);
		if (!(root instanceof ObsProject)) {
			throw new WizardSBGenerationException("The science goal " + scienceGoal.getNameOrDefault() + " belongs to no project");
		}
		ObsProject project = (ObsProject) root;
		// The total power generator holds this same list. Its sets are appended after each
		// generator runs, so the last generator sees all earlier sets.
		List<ObsUnitSet> members = new ArrayList<ObsUnitSet>();
		try {
			for (SBGeneratorTemplate generator : getGenerators(members)) {
				ObsUnitSet member = ObsUnitSet.createObsUnitSet();
				for (Collection<SchedBlock> group : generator.getSchedBlocks(scienceGoal)) {
					for (SchedBlock sb : group) {
						// A block listed in several groups is added once. The set's name and
						// requested array follow the last block added.
						if (!Arrays.asList(member.getSchedBlock()).contains(sb)) {
							member.setName(scienceGoal.getNameOrDefault() + " " + sb.getSbGenerationContext().getSBType().getSuffix());
							member.getObsUnitControl().getCastorObject().setArrayRequested(sb.getObsUnitControl().getArrayRequested());
							member.addSchedBlock(sb);
						}
					}
				}
				members.add(member);
			}
		} catch (WizardSBGenerationException e) {
			// This is rethrown unchanged so its message is not wrapped twice.
			throw e;
		} catch (InvalidObsProgramParametersException | UnknownEntityException | RuntimeException e) {
			// Other failures are wrapped with the cause kept. A null message, as a
			// NullPointerException may have, falls back to toString().
			Log.logger(ScienceGoalSchedBlockGenerator.class).log(Level.FINE, "Generation failed", e);
			WizardSBGenerationException failure = new WizardSBGenerationException("Unable to generate the scheduling blocks of "
					+ scienceGoal.getNameOrDefault() + ": " + (e.getMessage() == null ? e.toString() : e.getMessage()));
			failure.initCause(e);
			throw failure;
		}
		// The project is touched only from here, after every generator succeeded. An earlier
		// failure leaves the goal and its old blocks as they were.
		for (SchedBlock replaced : SchedBlockWorker.findSBsInSG(scienceGoal)) {
			StaleSBDetector.getInstance().getSchedBlockFreshnessMap().remove(replaced.getEntityID());
		}
		ObsUnitSet goalSet = obsUnitSet == null ? ObsUnitSet.createObsUnitSet() : obsUnitSet;
		// A reused set is emptied of child sets and direct block references, so it ends up holding
		// only the new members.
		goalSet.getCastorObject().getObsUnitSet().clear();
		goalSet.getCastorObject().setSchedBlockRef(null);
		goalSet.setName(scienceGoal.getNameOrDefault());
		goalSet.setObsProject(project);
		// Every new block records the hash of the goal's XML at generation. A later edit to the
		// goal gives, barring a collision, another figure.
		int freshness = scienceGoal.toXml().hashCode();
		StringBuilder summary = new StringBuilder();
		for (ObsUnitSet member : members) {
			member.setObsProject(project);
			goalSet.addObsUnitSet(member);
			try {
				for (SchedBlock sb : member.getSchedBlock()) {
					sb.setObsProject(project);
					sb.setSbGenerationContext(sb.getSbGenerationContext());
					StaleSBDetector.getInstance().getSchedBlockFreshnessMap().put(sb.getEntityID(), freshness);
					summary.append(' ').append(sb.getName()).append(" (").append(sb.getSchedBlockControl().getExecutionCount()).append("x)");
				}
			} catch (UnknownEntityException e) {
				throw new WizardSBGenerationException(e);
			}
		}
		// The plan is rearranged only when the goal had no set or a different one. A reused set
		// keeps its place.
		if (scienceGoal.getObsUnitSet() != goalSet) {
			ObsProgram program = project.getObsProgram();
			if (program == null) {
				program = ObsProgram.createObsProgram();
				project.setObsProgram(program);
			}
			List<ObsUnitSetT> plan = program.getObsPlan().getCastorObject().getObsUnitSet();
			ObsUnitSet old = scienceGoal.getObsUnitSet();
			// -1 when there is no old set or it is not in the plan; the new set is then appended
			// at the end.
			int index = old == null ? -1 : plan.indexOf(old.getCastorObject());
			if (index >= 0) {
				plan.remove(index);
			}
			// A set that already has a parent is not added to the plan a second time.
			if (goalSet.getParent() == null) {
				program.getObsPlan().addObsUnitSet(index >= 0 ? index : plan.size(), goalSet);
			}
			scienceGoal.setObsUnitSet(goalSet);
		}
		String message = "Generated for " + scienceGoal.getNameOrDefault() + ":" + summary + "\n";
		Log.logger(ScienceGoalSchedBlockGenerator.class).info(message);
		// The window message is shown only in interactive use with a running GUI. The log entry is
		// always written.
		if (interactive && ObservingToolController.getMyInstance() != null && ObservingToolController.getOTGui() != null) {
			ObservingToolController.getOTGui().addLoggingMessage(message);
		}
	}

	/**
	 * The generators of the goal's blocks; the total power one comes last, as it needs the other
	 * blocks, which will be in the given ObsUnitSets.
	 */
	public List<SBGeneratorTemplate> getGenerators(List<ObsUnitSet> generated) throws InvalidObsProgramParametersException {
		List<SBGeneratorTemplate> generators = new ArrayList<SBGeneratorTemplate>();
		// A stand-alone ACA goal skips the 12-m array and always gets a 7-m block.
		boolean need7m = scienceGoal.isStandAloneACA();
		try {
			if (!need7m) {
				ScienceGoalConfigurations<ConfigurationSet> sets = Configuration.getConfigurationsToBeScheduled(scienceGoal, RequestedArray.TWELVE_M);
				generators.add(new TwelveMetreExtendedSBGenerator(sets.getMostExtendedTM1Configuration()));
				// A compact block is generated only when some configuration set has a TM2
				// configuration.
				if (sets.stream().anyMatch(set -> set.getTM2Configuration().isPresent())) {
					generators.add(new TwelveMetreCompactSBGenerator(sets.getMostExtendedTM2Configuration()));
				}
				// On a 12-m goal, a 7-m block is generated only when some set includes a 7-m
				// configuration.
				need7m = sets.stream().anyMatch(set -> set.getAca7mConfiguration().isPresent());
			}
			if (need7m) {
				generators.add(new SevenMetreSBGenerator(Configuration.getMostCompactConfiguration(RequestedArray.SEVEN_M)));
				// Total power comes only together with 7-m and is added last. It reads the sets in
				// generated, which hold the blocks built before it.
				if (SchedBlockExpert.determineIfTPArrayIsToBeUsed(scienceGoal.getPerformanceParameters().getUseACA(), scienceGoal)) {
					generators.add(new TotalPowerSBGenerator(generated));
				}
			}
		} catch (Configuration.UnableToDetermineConfigurationException e) {
			throw new InvalidObsProgramParametersException(e.getMessage());
		}
		return generators;
	}
}
