package alma.obsprep.services.generator.refactored;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.ProjectResetListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * StaleSBDetector: tells whether the scheduling blocks generated for a science goal are out of
 * date, by remembering a freshness figure (a hash of the goal) per scheduling block. The figures
 * are saved with the project and read back with it.
 */
public class StaleSBDetector implements ProjectResetListener {

	private static StaleSBDetector instance;

	private final ConcurrentHashMap<String, Integer> schedBlockFreshnessMap = new ConcurrentHashMap<String, Integer>();

	/**
	 * The instance is created on first use and registered once for project imports.
	 * Synchronization makes concurrent first calls share one instance.
	 */
	public static synchronized StaleSBDetector getInstance() {
		if (instance == null) {
			instance = new StaleSBDetector();
			ImpexFactory.getInstance().addProjectImportListener(instance);
		}
		return instance;
	}

	/**
	 * Forgets the freshness figures and records those of the given project.
	 */
	public void resetSBFreshnessMap(ObsProject project) {
		// The map is cleared first, so figures of blocks from a previously loaded project do not
		// remain.
		schedBlockFreshnessMap.clear();
		if (project.getObsProgram() == null)
			return;
		for (AbstractScienceGoal goal : project.getObsProgram().getAbstractScienceGoal()) {
			if (goal.getObsUnitSet() == null)
				continue;
			// All blocks of a goal share one figure, as when they were generated.
			int freshness = goal.toXml().hashCode();
			try {
				for (SchedBlock sb : goal.getObsUnitSet().findSchedBlocks())
					schedBlockFreshnessMap.put(sb.getEntityID(), freshness);
			} catch (UnknownEntityException e) {
				// A goal with missing blocks is logged and skipped. The figures of the other goals
				// are still recorded.
				Log.logger(StaleSBDetector.class).warning("Scheduling blocks of " + goal.getNameOrDefault() + " not found: " + e.getMessage());
			}
		}
	}

	/**
	 * The freshness figure of each scheduling block, by entity id.
	 */
	public ConcurrentHashMap<String, Integer> getSchedBlockFreshnessMap() {
		// This is the live map, which callers change directly. The generator removes and puts
		// entries here.
		return schedBlockFreshnessMap;
	}

	/** Takes over the figures saved with the project just read. */
	public void projectDocumentReset(ObsProject project, ImpexFactory.WorkingPersistenceData persistenceData) {
		// Null persistence data leaves the map empty.
		schedBlockFreshnessMap.clear();
		if (persistenceData != null)
			schedBlockFreshnessMap.putAll(persistenceData.getSchedBlockFreshnessMap());
	}
}
