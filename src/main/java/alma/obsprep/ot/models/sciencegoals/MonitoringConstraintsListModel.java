package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintEditor;
import alma.obsprep.ot.editors.sciencegoals.MonitoringConstraintListEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

import java.time.format.DateTimeParseException;

/**
 * Model of the monitoring constraints of a goal's performance parameters, and of the one being
 * edited (the current one). Adding the first constraint makes the goal time-constrained by
 * monitoring; removing the last one makes it unconstrained again.
 */
public class MonitoringConstraintsListModel extends Model {

	/** The timing constraints type of a goal with monitoring constraints. */
	public static final String TIMING_CONSTRAINTS_MONITORING = "monitoring";

	/** Adds a constraint, which becomes the current one. */
	public static final FieldID FID_ADD = new FieldID("MonitoringConstraintsListModel.add");
	/** Removes the constraint at the given position (Integer). */
	public static final FieldID FID_REMOVE = new FieldID("MonitoringConstraintsListModel.remove");
	public static final FieldID FID_LENGTH = new FieldID("MonitoringConstraintsListModel.length");
	public static final FieldID FID_LENGTH_UNIT = new FieldID("MonitoringConstraintsListModel.lengthUnit");
	public static final FieldID FID_MARGIN = new FieldID("MonitoringConstraintsListModel.margin");
	public static final FieldID FID_MARGIN_UNIT = new FieldID("MonitoringConstraintsListModel.marginUnit");

	private final ValueUnitPairModel lengthModel = new ValueUnitPairModel(null, FID_LENGTH, FID_LENGTH_UNIT);
	private final ValueUnitPairModel marginModel = new ValueUnitPairModel(null, FID_MARGIN, FID_MARGIN_UNIT);

	/**
	 * May be null when the parameters have no constraints or there is no document.
	 */
	private MonitoringConstraint current;

	public MonitoringConstraintsListModel(Object document) {
		super(document);
		registerSubModel(lengthModel);
		registerSubModel(marginModel);
		// an edited length or margin changes the row of the current constraint
		lengthModel.subscribe((m, id, v) -> constraintChanged(id));
		// Only length and margin changes are relayed, and only while a constraint is current.
		marginModel.subscribe((m, id, v) -> constraintChanged(id));
	}

	private void constraintChanged(FieldID id) {
		if (current != null && (FID_LENGTH.equals(id) || FID_MARGIN.equals(id))) {
			publish(MonitoringConstraintListEditor.MONITORING_CONSTRAINT_TABLE_FID, current);
		}
	}

	private PerformanceParameters getPerformanceParameters() {
		return document instanceof PerformanceParameters ? (PerformanceParameters) document : null;
	}

	@Override
	public void setDocument(Object document) {
		this.document = document;
		PerformanceParameters pp = getPerformanceParameters();
		// The first constraint becomes current, or none when there are none.
		setCurrentMonitoringConstraint(pp != null && pp.getMonitoringConstraintCount() > 0 ? pp.getMonitoringConstraint(0) : null);
	}

	/**
	 * @return the submodel of the length of the monitoring of the current constraint
	 */
	public ValueUnitPairModel getLengthOfMonitoringModel() {
		return lengthModel;
	}

	/**
	 * @return the submodel of the margin allowed around the start of the current constraint
	 */
	public ValueUnitPairModel getAllowedMarginModel() {
		return marginModel;
	}

	/**
	 * @return whether the current constraint starts at a fixed time
	 */
	public boolean isFixedStart() {
		return current != null && current.getIsFixedStart();
	}

	public MonitoringConstraint getCurrentMonitoringConstraint() {
		return current;
	}

	/**
	 * @param constraint the MonitoringConstraint to edit
	 */
	public void setCurrentMonitoringConstraint(Object constraint) {
		current = (MonitoringConstraint) constraint;
		lengthModel.setonlyDocument(current == null ? null : current.getMonitoringLength());
		marginModel.setonlyDocument(current == null ? null : current.getAllowedMargin());
		// The submodels get their documents silently; the full publish follows.
		publish();
	}

	public int getMonitoringConstraintCount() {
		PerformanceParameters pp = getPerformanceParameters();
		return pp == null ? 0 : pp.getMonitoringConstraintCount();
	}

	public MonitoringConstraint getMonitoringConstraint(int index) {
		return getPerformanceParameters().getMonitoringConstraint(index);
	}

	@Override
	public void publish() {
		if (current != null) {
			publish(MonitoringConstraintEditor.EditorField.FIXED_START_FID.getFieldID(),
					current.getIsFixedStart() ? MonitoringConstraintEditor.SPECIFIC_START_LABEL : MonitoringConstraintEditor.ARBITRARY_START_LABEL);
			publish(MonitoringConstraintEditor.EditorField.START_TIME_FID.getFieldID(), current.getStartTime());
		}
		super.publish();
		// The table row is published after the submodels, also when no constraint is current.
		publish(MonitoringConstraintListEditor.MONITORING_CONSTRAINT_TABLE_FID, current);
	}

	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {
		PerformanceParameters pp = getPerformanceParameters();
		if (pp == null) {
			return null;
		}
		if (FID_ADD.equals(fieldID)) {
			MonitoringConstraint mc = MonitoringConstraint.createMonitoringConstraint();
			// The constraint is added before the goal is marked as constrained by monitoring.
			pp.addMonitoringConstraint(mc);
			pp.setIsTimeConstrained(true);
			pp.setTimingConstraintsType(TIMING_CONSTRAINTS_MONITORING);
			setCurrentMonitoringConstraint(mc);
		} else if (FID_REMOVE.equals(fieldID) && value instanceof Integer && (Integer) value < getMonitoringConstraintCount()) {
			pp.removeMonitoringConstraint(getMonitoringConstraint((Integer) value));
			// The goal stays time-constrained until its last constraint is gone.
			if (getMonitoringConstraintCount() == 0) {
				pp.setIsTimeConstrained(false);
				pp.setTimingConstraintsType(null);
			}
			// Makes the first remaining constraint current, whichever one was removed.
			setDocument(pp);
		} else if (current != null && MonitoringConstraintEditor.EditorField.FIXED_START_FID.getFieldID().equals(fieldID)) {
			// Any value other than the specific start label means an arbitrary start.
			current.setIsFixedStart(MonitoringConstraintEditor.SPECIFIC_START_LABEL.equals(String.valueOf(value)));
			publish();
		} else if (current != null && MonitoringConstraintEditor.EditorField.START_TIME_FID.getFieldID().equals(fieldID)) {
			try {
				current.setStartTime(String.valueOf(value));
				publishValid(fieldID);
			} catch (DateTimeParseException e) {
				// The value is still returned below after this message.
				publishInvalid(fieldID, "'" + value + "' is no date and time such as 2027-01-31T12:00:00.000Z");
			}
			// only the row: the picker that set the time keeps the focus and what is typed
			publish(MonitoringConstraintListEditor.MONITORING_CONSTRAINT_TABLE_FID, current);
		} else {
			return super.update(editor, fieldID, value);
		}
		return value;
	}
}
