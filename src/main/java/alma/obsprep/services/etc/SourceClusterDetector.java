package alma.obsprep.services.etc;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * SourceClusterDetector: splits a science goal into one science goal per cluster of nearby
 * sources. Sources closer than 10 degrees to a source of a cluster (ICRS) belong to it, as they
 * share calibrators.
 */
public class SourceClusterDetector {

	/** Largest separation, in degrees, of a source from its nearest neighbour in a cluster. */
	private static final double LINK_DEG = 10.0;

	private final ScienceGoal scienceGoal;

	public SourceClusterDetector(ScienceGoal scienceGoal) {
		this.scienceGoal = scienceGoal;
	}

	/**
	 * One science goal per source cluster, at least one: the goal itself when its sources form a
	 * single cluster, else copies of it, each with the targets of one cluster.
	 */
	public Collection<ScienceGoal> splitScienceGoalIntoSourceClusters() throws InvalidObsProgramParametersException {
		List<List<TargetParameters>> clusters = new ArrayList<List<TargetParameters>>();
		for (TargetParameters t : scienceGoal.getTargetParameters()) {
			List<TargetParameters> joined = null;
			// Loop over a copy because merging removes clusters from the list during the loop.
			for (List<TargetParameters> cluster : new ArrayList<List<TargetParameters>>(clusters)) {
				// Single linkage: one member within 10 degrees is enough, so a chain of sources
				// can span far more than 10 degrees.
				if (cluster.stream().anyMatch(c -> separation(c, t) < LINK_DEG)) {
					if (joined == null) {
						cluster.add(t);
						joined = cluster;
					} else {
						joined.addAll(cluster);
						clusters.remove(cluster);
					}
				}
			}
			if (joined == null) {
				// Mutable, so that later targets and merged clusters can be added to it.
				clusters.add(new ArrayList<TargetParameters>(Collections.singletonList(t)));
			}
		}
		// No targets or a single cluster return the goal itself, uncopied.
		if (clusters.size() <= 1) {
			return Collections.singletonList(scienceGoal);
		}
		List<ScienceGoal> goals = new ArrayList<ScienceGoal>();
		for (List<TargetParameters> cluster : clusters) {
			ScienceGoal copy = (ScienceGoal) scienceGoal.deepCopy();
			copy.setParentScienceGoal(scienceGoal);
			copy.getCastorObject().getTargetParameters().clear();
			copy.setKeyTargetParameters(0);
			for (TargetParameters t : cluster) {
				// Deep copies are added, so the clusters never share targets with the original
				// goal.
				copy.setTargetParameters(t.deepCopy());
			}
			goals.add(copy);
		}
		return goals;
	}

	/** Angular separation in degrees of two sources. */
	private static double separation(TargetParameters a, TargetParameters b) {
		double ra1 = Math.toRadians(a.getSourceCoordinates().getICRSSkyCoordinates().getLongitude().getContentInDeg());
		double de1 = Math.toRadians(a.getSourceCoordinates().getICRSSkyCoordinates().getLatitude().getContentInDeg());
		double ra2 = Math.toRadians(b.getSourceCoordinates().getICRSSkyCoordinates().getLongitude().getContentInDeg());
		double de2 = Math.toRadians(b.getSourceCoordinates().getICRSSkyCoordinates().getLatitude().getContentInDeg());
		double h = Math.pow(Math.sin((de2 - de1) / 2), 2) + Math.cos(de1) * Math.cos(de2) * Math.pow(Math.sin((ra2 - ra1) / 2), 2);
		// Haversine formula; the clamp keeps rounding above 1 from making asin return NaN.
		return Math.toDegrees(2 * Math.asin(Math.min(1.0, Math.sqrt(h))));
	}
}
