package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.guiutil.mvc.FieldID;

/**
 * Editor of the list of monitoring constraints of a science goal.
 */
public class MonitoringConstraintListEditor {

	/** The table of monitoring constraints; published with the constraint that changed. */
	public static final FieldID MONITORING_CONSTRAINT_TABLE_FID = new FieldID("MonitoringConstraintListEditor.monitoringConstraintTable");
}
