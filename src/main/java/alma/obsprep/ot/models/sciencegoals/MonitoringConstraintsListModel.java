package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * Model of the monitoring constraints of a goal's performance parameters, and of the one being
 * edited.
 */
public class MonitoringConstraintsListModel extends Model {

	public MonitoringConstraintsListModel(Object document) {
		super(document);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the submodel of the length of the monitoring of the current constraint
	 */
	public ValueUnitPairModel getLengthOfMonitoringModel() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the submodel of the margin allowed around the start of the current constraint
	 */
	public ValueUnitPairModel getAllowedMarginModel() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return whether the current constraint starts at a fixed time
	 */
	public boolean isFixedStart() {
		throw new UnsupportedOperationException("gap");
	}

	public MonitoringConstraint getCurrentMonitoringConstraint() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @param constraint the MonitoringConstraint to edit
	 */
	public void setCurrentMonitoringConstraint(Object constraint) {
		throw new UnsupportedOperationException("gap");
	}

	public int getMonitoringConstraintCount() {
		throw new UnsupportedOperationException("gap");
	}

	public MonitoringConstraint getMonitoringConstraint(int index) {
		throw new UnsupportedOperationException("gap");
	}
}
