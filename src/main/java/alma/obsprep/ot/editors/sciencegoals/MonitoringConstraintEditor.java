package alma.obsprep.ot.editors.sciencegoals;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.TestUtilities;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.widgets.OTButtonGroup;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.misc.CompactIsoDatePicker;
import alma.obsprep.ot.editors.valuetypes.CompactValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;
import alma.obsprep.ot.models.valuetypes.AbstractValueUnitPairModel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * MonitoringConstraintEditor - Editor for MonitoringConstraints associated with a MonitoringTarget model.
 */
public class MonitoringConstraintEditor extends EditorWithGridBagLayout implements TableCellEditor {

	private static final long serialVersionUID = -4606878953621068475L;

	/** unit map */
	private UnitMap reasonableTimeUnits = UnitMap.getUnits("BasicTime");

	private CompactIsoDatePicker dtPanel = null;
	
	protected transient ChangeEvent changeEvent = null;


	/**
	 * Specific ID's
	 */
	public static enum EditorField {
		UNDEFINED("Unknown"),
		/** field ID for the close button */
		CLOSE_BUTTON_FID("VisitConstraintEditor.okButtonFID",
				"Finish editing"),
		/** field ID for editing the monitoring constraints' start time */
		START_TIME_FID("MonitoringConstraintEditor.startTime",
				"start time for monitoring visit"),
		/** field ID for start selection */
		FIXED_START_FID("MonitoringConstraintEditor.isSpecificDateFID",
				"Choose type of constraint required");

		/** tooltip */
		private String tooltip;

		/** identifier */
		private FieldID id;

		/**
		 * @return tooltip
		 */
		public String getTooltip() {
			return tooltip;
		}

		/**
		 * @return id
		 */
		public FieldID getFieldID() {
			return id;
		}

		EditorField(String name) {
			id = new FieldID(name);
			tooltip = "";
		}

		EditorField(String name, String tooltip) {
			id = new FieldID(name);
			this.tooltip = tooltip;
		}

		/**
		 * matches passed in FieldID to enum
		 * 
		 * @param id fieldID
		 * @return Matched enum, if no match, EditorField.UNDEFINED
		 */
		public static EditorField getByFieldID(FieldID id) {
			// Linear scan over all constants. It never returns null; when nothing matches, the
			// result is UNDEFINED.
			for (EditorField fid : EditorField.values()) {
				if (fid.getFieldID().equals(id)) {
					return fid;
				}
			}
			return EditorField.UNDEFINED;
		}
	}

	/** Low level option values */
	public static final String[] START_TYPE_OPTIONS = { "Arbitrary",
			"Specific Date" };

	/** Labels for selection start */
	public static final String[] START_TYPE_LABELS = {
			"No specific start time is required", 
			"A specific time is required" };

	// specific start components
	private JComponent specificStartOptions = null;
	// default/non-specific start components
	private JComponent defaultStartOptions = null;

	private OTButtonGroup isSelectedGrp = null;
	
	public static final String SPECIFIC_START_LABEL="Specific Date";
	public static final String ARBITRARY_START_LABEL="Arbitrary";


	/**
	 * Creates a new MonitoringConstraint editor
	 * 
	 * @param model
	 *            Model to edit
	 */
	public MonitoringConstraintEditor(Model model) {
		// The model must be set before build(), because addComponents() casts getModel() to
		// MonitoringConstraintsListModel and reads its sub-models.
		setModel(model);
		build();
		// Publish only after build(), so that every widget built above exists to receive the
		// model's initial values.
		model.publish();
	}

	@Override
	protected void addComponents(String title) {

		// add the init'ed components in order of display
		//................................................

		int horizontalGap = 2;

		// Keep this order: createNonSpecificStartOptions() reads the preferred width of
		// specificStartOptions, so it must be created first.
		specificStartOptions = createSpecificStartOptions(); 
		defaultStartOptions = createNonSpecificStartOptions(); 
		isSelectedGrp = makeOTButtonGroup(EditorField.FIXED_START_FID.getFieldID(), MonitoringConstraintEditor.START_TYPE_OPTIONS,MonitoringConstraintEditor.START_TYPE_LABELS);
		// one choice above the other, so that the row fits in the table of the constraints
		isSelectedGrp.setGrid(2, 1);
		add(isSelectedGrp);
		add(Box.createHorizontalStrut(2));
		// Replaces the inherited layout with a single horizontal row. Components already added,
		// such as the button group, are laid out by it as well.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(Box.createHorizontalGlue());
		
		// Add start option components
		//...........................
		add(specificStartOptions);
		add(Box.createHorizontalStrut(horizontalGap));
		add(defaultStartOptions);
		add(Box.createHorizontalStrut(horizontalGap));

		// Monitoring Length
		MonitoringConstraintsListModel monitoringConstraint = (MonitoringConstraintsListModel) getModel();
		// Total monitoring length, chosen from the BasicTime units.
		CompactValueUnitPairEditor monitoringLengthEdt = makeCompactValueUnitPairEditor(
				"Monitoring Length", monitoringConstraint.getLengthOfMonitoringModel(),
				reasonableTimeUnits,
				"Total length of monitoring cycle");
		// Stops BoxLayout from squeezing the editor below its preferred size when the row is
		// narrow.
		monitoringLengthEdt.setMinimumSize(monitoringLengthEdt
				.getPreferredSize());
		add(monitoringLengthEdt);
		add(Box.createHorizontalStrut(horizontalGap));
		
		//close button
		add(makeButton(EditorField.CLOSE_BUTTON_FID.getFieldID(), "Close", EditorField.CLOSE_BUTTON_FID.getTooltip()));

		/*
		 * Make the correct start selection visible
		 */
		displaySpecificStartComponents(monitoringConstraint.isFixedStart());
		

	}

	/**
	 * Shows either the specific start components or the default start components
	 * 
	 * @param isFixedStart
	 */
	private void displaySpecificStartComponents(boolean isFixedStart) {
		// Exactly one of the two start panels is visible at a time. Both stay in the row, so
		// switching does not rebuild the layout.
		if (isFixedStart) {
			specificStartOptions.setVisible(true);
			defaultStartOptions.setVisible(false);
		} else {
			specificStartOptions.setVisible(false);
			defaultStartOptions.setVisible(true);
		}
	}

	/**
	 * Creates the components that allow specification of a specific start date,
	 * with margin allowance
	 * 
	 * @return Components in a JPanel
	 */
	private JComponent createSpecificStartOptions() {
		
		// Monitoring Constraint model
		MonitoringConstraintsListModel monitoringConstraint = (MonitoringConstraintsListModel) getModel();

		//make a component to group components
		JPanel guiGroup = createNewGroup();
		guiGroup.setLayout(new BoxLayout(guiGroup, BoxLayout.LINE_AXIS));

		// Start Time - Date/Time chooser
		dtPanel = makeCompactIsoDateTimePanel(this,
				EditorField.START_TIME_FID.getFieldID(),
				EditorField.START_TIME_FID.getTooltip(), MonitoringConstraint.nowInUTC());
		
		guiGroup.add(dtPanel);
		
		// Margin - Value/Unit
		CompactValueUnitPairEditor marginEdt = makeCompactValueUnitPairEditor (
				"<html>Margin (&plusmn;)</html>",monitoringConstraint.getAllowedMarginModel(), reasonableTimeUnits,
				"Allowed margin from the specified delay");
		guiGroup.add(marginEdt);

		return guiGroup;
	}

	/**
	 * Creates a {@link CompactValueUnitPairEditor}
	 * 
	 * @param title
	 *            Title for the editor
	 * @param model
	 *            Model to edit
	 * @param reasonableTimeUnits
	 *            units
	 * @param toolTip
	 *            tooltip description
	 * @return editor
	 */
	protected CompactValueUnitPairEditor makeCompactValueUnitPairEditor(
			String title, AbstractValueUnitPairModel model, UnitMap reasonableTimeUnits,
			String toolTip) {

		// presentable units
		Object[] unitsUnsorted = reasonableTimeUnits.getUnitsSorted();
		// Converts the sorted Object[] into the String[] that CompactValueUnitPairEditor takes,
		// keeping the sorted order.
		String[] units = new String[unitsUnsorted.length];
		for (int i = 0; i < reasonableTimeUnits.size(); i++) {
			units[i] = (String) unitsUnsorted[i];
		}

		
		CompactValueUnitPairEditor compactValueUnitPairEditor = new CompactValueUnitPairEditor(title,
				model, units);
		registerSubView(compactValueUnitPairEditor);
		compactValueUnitPairEditor.setToolTipText(toolTip);
		// Pins the minimum size so BoxLayout rows keep the value and unit fields readable.
		compactValueUnitPairEditor
				.setMinimumSize(compactValueUnitPairEditor.getPreferredSize());
		return compactValueUnitPairEditor;
	}

	/**
	 * Creates a component to show default start options (no options)
	 * 
	 * @return Component with start panel
	 */
	private JComponent createNonSpecificStartOptions() {
		JPanel guiGroup = createNewGroup();
		guiGroup.setLayout(new BoxLayout(guiGroup, BoxLayout.LINE_AXIS));
		// The placeholder is 20 px wider than the specific-start panel. For example, a 300 px
		// panel gives a 320 px strut, so hiding that panel does not shrink the row.
		int width = specificStartOptions.getPreferredSize().width;
		guiGroup.add(Box.createHorizontalStrut(width+20));
		return guiGroup;
	}

	/**
	 * Builds the editor
	 */
	protected void build() {
		super.build("");


	}

	///////////////////////////////////////////////////////////////////////////////////////
	//	CALLBACKS
	///////////////////////////////////////////////////////////////////////////////////////

	/*
	 * (non-Javadoc)
	 * 
	 * @see alma.obsprep.guiutil.mvc.View#widgetUpdated(alma.obsprep.guiutil.mvc.FieldID,
	 *      java.lang.Object)
	 */
	@Override
	public Object widgetUpdated(FieldID fid, Object value) {

		// Unknown field IDs map to UNDEFINED and fall through to the default case. They are still
		// passed to super below.
		EditorField field = EditorField.getByFieldID(fid);

		switch (field) {
		// start type has been specified
		case FIXED_START_FID: {
			
			// Any value other than the "Specific Date" label counts as an arbitrary start.
			boolean isFixedStart = value.toString().equals(SPECIFIC_START_LABEL);

			// display specific start options
			displaySpecificStartComponents(isFixedStart);
			
			break;
		}

		// Close button: finish editing the cell
		case CLOSE_BUTTON_FID: {
			// Notifies the cell-editor listeners so the table ends editing. The constraint was
			// already changed in place.
			stopCellEditing();
			break;
		}

		default:
			break;
		}

		// Always delegate after the local handling, so the model still receives the widget value.
		return super.widgetUpdated(fid, value);
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//	CellEditor methods
	///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the value contained in the editor component - the current
	 * selected MonitoringConstraint
	 * @see javax.swing.AbstractCellEditor#getCellEditorValue()
	 * @return the MonitoringConstraint currrently being edited
	 */
	public Object getCellEditorValue() {
		// Editing is done directly in the selected MonitoringConstraint object;
		// no need to appeal to the table for the value.
		return ((MonitoringConstraintsListModel) getModel()).getCurrentMonitoringConstraint();
	}

	// default number of click counts before editing starts
	private int clickCountToStart = 1;

	/**
	 * Sets number of click counnts that this editor should start
	 * 
	 * @param n
	 */
	public void setClickCountToStart(int n) {
		clickCountToStart = n;
	}

	/**
	 * Processes mouse events beyond what the super class provides
	 * 
	 * @see javax.swing.AbstractCellEditor#isCellEditable(java.util.EventObject)
	 */
	public boolean isCellEditable(EventObject eObj) {
		boolean ret = true;
		// for mouse evt, check click count requirement
		if (eObj instanceof MouseEvent) {
			int clickCount = ((MouseEvent) eObj).getClickCount();
			// Non-mouse events, such as keys or programmatic starts, always allow editing. Mouse
			// events need at least clickCountToStart clicks.
			ret = clickCount >= clickCountToStart;
		}
		return ret;
	}

	/**
	 * Sets an initial value for the editor.
	 * <p>
	 * Return the component that should be added to the client's
	 * Component hierarchy.  Once installed in the client's hierarchy
	 * this component will then be able to draw and receive user input.
	 * 
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// Stays null when the cell value is not a MonitoringConstraint.
		Component editorComponent = null;

		// get the model
		MonitoringConstraintsListModel model = (MonitoringConstraintsListModel) getModel();
		// if we have a MonitoringConstraint, set it to be the current one and get its
		// start value
		if (value instanceof MonitoringConstraint) {
			// store the selected MonitoringConstraint in the class model
			model.setCurrentMonitoringConstraint(value);
			MonitoringConstraint mc = (MonitoringConstraint) value;
			model.setCurrentMonitoringConstraint(mc);
			// check and set the current start type value
			this.update(EditorField.FIXED_START_FID.getFieldID(), mc.getIsFixedStart()?SPECIFIC_START_LABEL:ARBITRARY_START_LABEL);
			// Goes through update() so that both the panel visibility and the date text field
			// reflect the selected constraint.
			this.update(EditorField.START_TIME_FID.getFieldID(), mc.getStartTime());
			
			// This single editor instance serves every row. Each call overwrites the state left by
			// the previous row.
			editorComponent = this;
		}

		return editorComponent;
	}

	/**
	 * Tells the editor whether it should select the specified cell into the
	 * table.
	 * 
	 * @see javax.swing.AbstractCellEditor#shouldSelectCell(java.util.EventObject)
	 */
	public boolean shouldSelectCell(EventObject eObj) {
		return true;
	}

	/**
	 * Tells the editor to stop editing and accept any partially edited value as
	 * the value of the editor. The editor returns false if editing was not
	 * stopped; this is useful for editors that validate and can not accept
	 * invalid entries.
	 * 
	 * @see javax.swing.AbstractCellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing() {
		fireEditingStopped();
		// No validation is done, so editing always stops and the result is always true.
		return true;
	}

	/**
	 * Tells the editor to cancel editing and not accept any partially edited
	 * value.
	 * 
	 * @see javax.swing.AbstractCellEditor#cancelCellEditing()
	 */
	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	///////////////////////////////////////////////////////////////////////////////////////
	//	CellEditorListener methods
	///////////////////////////////////////////////////////////////////////////////////////

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void addCellEditorListener(CellEditorListener l) {
		// Cell-editor listeners share listenerList with other listener types and are kept apart by
		// their class key.
		listenerList.add(CellEditorListener.class, l);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	/**
	 * Gets an array of the CellEditorListeners on this editor
	 * 
	 * @return listeners
	 */
	public CellEditorListener[] getCellEditorListeners() {
		return (CellEditorListener[]) listenerList
				.getListeners(CellEditorListener.class);
	}

	/**
	 * Fires CellEditorListener editingStopped() event
	 */
	protected void fireEditingStopped() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in the event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The listener list holds pairs [class, listener]. That is why the loop starts at
			// length - 2 and steps by 2, walking from the newest listener to the oldest.
			if (listeners[i] == CellEditorListener.class) {
				// One ChangeEvent with this editor as source is created lazily and reused for
				// every notification.
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1])
						.editingStopped(changeEvent);
			}
		}
	}

	/**
	 * Fires CellEditorListener editingCanceled() event
	 */
	protected void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in the event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// Same pair layout and reuse of the shared ChangeEvent as in fireEditingStopped().
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1])
						.editingCanceled(changeEvent);
			}
		}
	}

	/**
	 * @see alma.obsprep.guiutil.mvc.View#update(alma.obsprep.guiutil.mvc.FieldID,
	 *      java.lang.Object)
	 * @param fid
	 * @param newData
	 */
	public void update(FieldID fid, Object newData) {
		// check for special display handling
		if (fid.equals(EditorField.FIXED_START_FID.getFieldID())) {			
			// Values pushed from the table arrive here rather than through widgetUpdated(), so the
			// start-panel visibility has to be switched here too.
			displaySpecificStartComponents(newData.toString().equals(SPECIFIC_START_LABEL));
			
		} else if (fid.equals(EditorField.START_TIME_FID.getFieldID()) && null!=newData && ""!=newData){
			// The start time must arrive as a String. Any other non-null type fails this cast.
			dtPanel.getIsoDateTimeField().setText((String)newData);
			dtPanel.initDateTime((String) newData);
		}
		// The superclass still handles every field, including the two handled above.
		super.update(fid, newData);
	}

	/**
	 * Main for stand-alone testing
	 * 
	 * @param args[]
	 */
	public static void main(String args[]) {
		System.setProperty("otData.dir", "config\\otData");
		InitServices.initModelSupportClasses();
		final JFrame frame = new JFrame("Visit Constraint Editor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		PerformanceParameters performanceParams = PerformanceParameters.createPerformanceParameters();
		// The list model starts without a document. The document is attached after the editor is
		// built.
		MonitoringConstraintsListModel monitoringConstraintModel = new MonitoringConstraintsListModel(null);
		MonitoringConstraintEditor monitoringConstraintEditor = new MonitoringConstraintEditor(monitoringConstraintModel);
		monitoringConstraintModel.setDocument(performanceParams);
		TestUtilities.runTestApp(monitoringConstraintEditor);
	}
}
