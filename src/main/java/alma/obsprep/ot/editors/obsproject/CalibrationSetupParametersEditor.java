/*
 * Shows and edits the calibration setup of a goal in a Swing panel. Three radio buttons choose
 * between two system-defined modes and a user-defined mode; only the user mode shows a table of
 * calibrators, with add and delete buttons and an edit button in each row. The constructor takes
 * the setup sub-model from the goal model, builds the widgets and publishes the model last. Widget
 * actions reach the controller through field IDs: widgetUpdated opens the add and edit dialogs and
 * returns the chosen or edited object. modelChanged fills the table, switches widget visibility
 * for each mode and turns add results into edit requests.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.CalibratedGoalModel;
import alma.obsprep.ot.models.obsproject.CalibrationSetupParametersModel;
import alma.obsprep.ot.models.obsproject.CalibrationTargetParametersModel;
import alma.obsprep.ot.models.obsproject.ObservatoryGoalModel;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;
import alma.obsprep.util.UnitMapConfigurator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A panel for viewing and editing the calibration setup parameters of a goal.
 */
@SuppressWarnings("serial")
public class CalibrationSetupParametersEditor extends EditorWithGridBagLayout implements ListSelectionListener {

	/**
	 * Button labels shared by the row renderer and editor; the renderer picks between the two
	 * according to what the row holds.
	 */
	private static final String EDIT_CALIBRATOR_QUERY_BUTTON_TEXT = "Edit Criteria...";
	private static final String EDIT_FIXED_CALIBRATOR_BUTTON_TEXT = "Edit Target...";

	/**
	 * Selection-mode IDs, one per radio button; modelChanged selects the matching button and shows
	 * or hides the user-mode widgets.
	 */
	public final static FieldID SYSTEM_CALIBRATORS_STANDARD = new FieldID("CalibratorSetupParametersEditor system calibrator query FID");
	public final static FieldID SYSTEM_CALIBRATORS_AMPLITUDE = new FieldID("CalibratorSetupParametersEditor system calibrator amplitude query FID");
	public final static FieldID MANUAL_CALIBRATORS = new FieldID("CalibratorSetupParametersEditor manual calibrator query FID");

	/**
	 * Action IDs carried by the buttons; the two add IDs are turned into EDIT_CALIBRATOR_QUERY by
	 * modelChanged once a new item comes back.
	 */
	public final static FieldID EDIT_CALIBRATOR_QUERY = new FieldID("CalibratorSetupParametersEditor edit calibrator query FID");
	public final static FieldID ADD_CALIBRATOR_QUERY = new FieldID("CalibratorSetupParametersEditor add calibrator FID");
	public final static FieldID ADD_FIXED_CALIBRATOR = new FieldID("CalibratorSetupParametersEditor add fixed calibrator FID");
	public final static FieldID DELETE_CALIBRATOR_QUERY = new FieldID("CalibratorSetupParametersEditor delete calibrator FID");

    	/**
    	 * General explanation label, shown in every mode.
    	 */
    	private JLabel helpLabel;

	/**
	 * Bullet-list help shown only in the user-defined mode.
	 */
	private JLabel userHelpLabel;
    private JPanel calibratorsPanel;
	private JPanel buttonPanel;
	private JButton addDynamicCalibratorButton;
	private JButton addFixedCalibratorButton;
	private JButton removeCalibratorButton;
	private JTable table;

	private JRadioButton systemCalibratorsStandardButton;
    private JRadioButton userCalibratorsButton;
	private ButtonGroup buttonGroup;
	private JScrollPane scrollPane;
	/**
	 * Empty panel below the table that is visible only in the system modes, where it takes the
	 * vertical stretch the hidden table would otherwise take.
	 */
	private JPanel spacer;
	
	/**
	 * Holds the calibrator rows; its contents are replaced whenever a list is published for the
	 * table elements.
	 */
	private final CalibrationSetupParametersTableModel tableModel = new CalibrationSetupParametersTableModel();
	/**
	 * Expert model that is pointed at the query being edited before the query editor dialog opens.
	 */
	private final CalibratorExpertModel cem;
	private final CalibrationTargetParametersModel targetModel;
	private final CalibrationSetupParametersModel calibratorsModel;

	private JRadioButton systemCalibratorsModifiedAmplitudeStrategyButton;
    
	/**
	 * Build a new CalibrationSetupParametersEditor.
	 * 
	 * @param model model for the editor to use
	 */
	public CalibrationSetupParametersEditor(CalibratedGoalModel model) {
		setName("CalibratorSetupParametersEditor");
	    // The editor is bound to the setup sub-model, not to the goal model passed in, so every
	    // field ID it receives comes from that sub-model.
	    calibratorsModel = model.getCalibrationSetupParametersModel();
		setModel(calibratorsModel);

		cem = calibratorsModel.getCalibratorExpertModel();
		targetModel = calibratorsModel.getCalibrationTargetParametersModel();
		
		// The widgets must exist before build, which adds calibratorsPanel to the layout and
		// registers a listener on the table's selection model.
		initCalibratorsPanel();
	    build();
		calibratorsModel.publish(); // do this last during construction
	}

	@Override
	protected void addComponents(String ignoredParam) {
		
		initCalibratorsPanel();
		// Installs the button renderer and editor on the sixth column; the table model must then
		// have at least six columns, or getColumn throws.
		initQueryColumn(table, table.getColumnModel().getColumn(5));
	    
	}

	@Override
	protected void build() {
	    // Lets the base class set itself up under this editor's name before the layout is
	    // replaced.
	    super.build("CalibrationSetupParametersEditor");
	    GridBagLayout layout = new GridBagLayout();     // Use a GridBagLayout layout manager.
	    setLayout(layout);
	    GridBagConstraints c = new GridBagConstraints();
	    // A single cell at the origin that fills in both directions with weight 1, so the
	    // calibrators group takes all the space of the editor.
	    c.gridx = 0;
	    c.gridy = 0;
	    c.fill = GridBagConstraints.BOTH;
	    c.anchor = GridBagConstraints.NORTH;
	    c.weightx = 1.0;
	    c.weighty = 1.0;

	    addNonCollapsingGroup(0, this, layout, c, calibratorsPanel, "Goal Calibrators");
	    // Registered after the panel exists, so each selection change re-evaluates whether the
	    // delete button is enabled.
	    table.getSelectionModel().addListSelectionListener(this);
	}

	/** Respond to a change in the model. */
	@Override
	@SuppressWarnings(value="unchecked")
	public void modelChanged(Model model, FieldID fid, Object param) {
		// A published list replaces all table rows, re-checks the delete button because the old
		// selection may no longer apply, and repacks row heights. It returns early so super is
		// skipped; a null parameter falls through to super, and a non-list throws.
		if (CalibrationSetupParametersModel.CALIBRATOR_TABLE_ELEMENTS.equals(fid)) {
			if (param != null) {
				if (param instanceof List<?>) {
					List calibrators = (List) param;
					tableModel.setCalibrators(calibrators);
					setRemoveCalibratorButtonState();
					packRows(table, 0);
					return;
				} else throw new IllegalArgumentException("Non-List published for calibrator table elements");
			}
		} else if (SYSTEM_CALIBRATORS_STANDARD.equals(fid)) {
			// Both system modes hide the table, the user help and all three buttons, and show the
			// spacer so the radio buttons stay packed at the top.
			systemCalibratorsStandardButton.setSelected(true);
			scrollPane.setVisible(false);
			userHelpLabel.setVisible(false);
			addDynamicCalibratorButton.setVisible(false);
			addFixedCalibratorButton.setVisible(false);
			removeCalibratorButton.setVisible(false);
			spacer.setVisible(true);
		} else if (SYSTEM_CALIBRATORS_AMPLITUDE.equals(fid)) {
			systemCalibratorsModifiedAmplitudeStrategyButton.setSelected(true);
			scrollPane.setVisible(false);
			userHelpLabel.setVisible(false);
			addDynamicCalibratorButton.setVisible(false);
			addFixedCalibratorButton.setVisible(false);
			removeCalibratorButton.setVisible(false);
			spacer.setVisible(true);
		} else if (MANUAL_CALIBRATORS.equals(fid)) {
			// The user mode is the reverse: table, help and buttons are shown and the spacer is
			// hidden.
			userCalibratorsButton.setSelected(true);
			scrollPane.setVisible(true);
			userHelpLabel.setVisible(true);
			addDynamicCalibratorButton.setVisible(true);
			addFixedCalibratorButton.setVisible(true);
			removeCalibratorButton.setVisible(true);
			spacer.setVisible(false);
		} else if (ADD_FIXED_CALIBRATOR.equals(fid) || ADD_CALIBRATOR_QUERY.equals(fid)) {
			// An add returns the newly chosen item, which is passed straight back as an edit
			// request so its editor opens at once. A null parameter skips the edit, and neither
			// case reaches super.
			if (param != null) getController().widgetUpdated(this, EDIT_CALIBRATOR_QUERY, param);
			return;
		}
		super.modelChanged(model, fid, param);
	}

	private void initCalibratorsPanel() {

		// Every widget is created fresh here, so a second call replaces the earlier instances held
		// in the fields.
		calibratorsPanel = new JPanel();
		buttonPanel = new JPanel();
		addDynamicCalibratorButton = makeButton(ADD_CALIBRATOR_QUERY, "Add Dynamic Calibrator...", "Add search criteria for calibrator selection at execution time");
		addFixedCalibratorButton = makeButton(ADD_FIXED_CALIBRATOR, "Add Fixed Calibrator...", "Choose a specific source to be used for calibration");

		removeCalibratorButton = makeButton(DELETE_CALIBRATOR_QUERY, "Delete Selected Calibration", "Delete the selected calibrator");

		helpLabel = new JLabel();
		userHelpLabel = new JLabel();
		table = new JTable();

		// Fixed columns keep the view indexes equal to the model indexes; the query column is
		// addressed by position 5 in both the column model and the table model.
		table.getTableHeader().setReorderingAllowed(false);
        
		// The group makes the three mode radio buttons mutually exclusive.
		buttonGroup = new ButtonGroup();
        systemCalibratorsStandardButton = new JRadioButton();
		systemCalibratorsModifiedAmplitudeStrategyButton = new JRadioButton();
        userCalibratorsButton = new JRadioButton();
        scrollPane = new ScrollWhenFocusedPane();
        spacer = new JPanel();

        // Ties each radio button to its mode ID, the same IDs that modelChanged reacts to.
        initEvents(systemCalibratorsStandardButton, SYSTEM_CALIBRATORS_STANDARD);
		initEvents(systemCalibratorsModifiedAmplitudeStrategyButton,SYSTEM_CALIBRATORS_AMPLITUDE);
        initEvents(userCalibratorsButton, MANUAL_CALIBRATORS);
        table.setModel(tableModel);
        // One row at a time, matching the delete logic, which reads only the selected row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane.setViewportView(table);

        calibratorsPanel.setLayout(new GridBagLayout());

        // Clears just the bold bit and keeps the other style bits; for example, a BOLD|ITALIC font
        // becomes ITALIC.
        helpLabel.setFont(helpLabel.getFont().deriveFont(helpLabel.getFont().getStyle() & ~Font.BOLD));
        // HTML text lets the label wrap to the panel width instead of forcing a wide single line.
        helpLabel.setText("<html>By default, calibrators will be selected automatically at runtime and a single observation will be used to calibrate the bandpass and flux scale.</html>");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        calibratorsPanel.add(helpLabel, gridBagConstraints);


        // The rows run 0 to 7 down column 0: help, three radio buttons, user help, buttons, table
        // and spacer.
        buttonGroup.add(systemCalibratorsStandardButton);
        systemCalibratorsStandardButton.setText("System-defined calibration (recommended)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, 12, 0, 12);
        calibratorsPanel.add(systemCalibratorsStandardButton, gridBagConstraints);

		buttonGroup.add(systemCalibratorsModifiedAmplitudeStrategyButton);
		systemCalibratorsModifiedAmplitudeStrategyButton.setText("System-defined calibration (force separate amplitude calibration using solar-system object)");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 12, 0, 12);
		calibratorsPanel.add(systemCalibratorsModifiedAmplitudeStrategyButton, gridBagConstraints);

		buttonGroup.add(userCalibratorsButton);
        userCalibratorsButton.setText("User-defined calibration");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, 12, 0, 12);
        calibratorsPanel.add(userCalibratorsButton, gridBagConstraints);

        userHelpLabel.setFont(userHelpLabel.getFont().deriveFont(userHelpLabel.getFont().getStyle() & ~Font.BOLD));
        userHelpLabel.setText("<html><ul><li>When first selected, the table shows a reasonable set of calibrators to include.</li><li>"
			+                "<i>Dynamic Calibrators</i> are found by a source catalogue query executed at project execution time. Edit the query with <i>Edit Criteria...</i>.</li><li>"
			+               "<i>Fixed Calibrators</i> are calibrators specified now, at project creation time. Specify which calibrator should be observed with <i>Edit Target...</i>.</li></ul></html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        calibratorsPanel.add(userHelpLabel, gridBagConstraints);

		// Lays out the three buttons in one row, with an 18-pixel gap before delete to set it
		// apart from the add buttons, aligned on their text baselines.
		GroupLayout bpLayout = new GroupLayout(buttonPanel);
		buttonPanel.setLayout(bpLayout);
		bpLayout.setHorizontalGroup(
			bpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(bpLayout.createSequentialGroup()
					.addComponent(addDynamicCalibratorButton)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(addFixedCalibratorButton)
					.addGap(18, 18, 18)
					.addComponent(removeCalibratorButton))
		);
		bpLayout.setVerticalGroup(
			bpLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(bpLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(addDynamicCalibratorButton)
					.addComponent(addFixedCalibratorButton)
					.addComponent(removeCalibratorButton))
		);

        // Without fill, the button row keeps its natural size and is centred in its cell.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        calibratorsPanel.add(buttonPanel, gridBagConstraints);

		// The table and the spacer both carry weight 1, but GridBagLayout skips invisible
		// components, so whichever one the mode shows gets the spare height.
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        calibratorsPanel.add(scrollPane, gridBagConstraints);

		// Add a fixed height space below the table widget
		// to allow compaction of spacing between radiobutton
		// options above
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        calibratorsPanel.add(spacer, gridBagConstraints);
		
		// Stable names let each widget be found by name at runtime.
		addDynamicCalibratorButton.setName("CalibrationSetupParametersEditor.addDynamicCalibratorButton");
		addFixedCalibratorButton.setName("CalibrationSetupParametersEditor.addFixedCalibratorButton");
		buttonPanel.setName("CalibrationSetupParametersEditor.buttonPanel");
		calibratorsPanel.setName("CalibrationSetupParametersEditor.calibratorsPanel");
		helpLabel.setName("CalibrationSetupParametersEditor.helpLabel");
		removeCalibratorButton.setName("CalibrationSetupParametersEditor.removeCalibratorButton");
		scrollPane.setName("CalibrationSetupParametersEditor.scrollPane");
		spacer.setName("CalibrationSetupParametersEditor.spacer");
		systemCalibratorsStandardButton.setName("CalibrationSetupParametersEditor.systemCalibratorsButton");
		table.setName("CalibrationSetupParametersEditor.table");
		userCalibratorsButton.setName("CalibrationSetupParametersEditor.userCalibratorsButton");
		userHelpLabel.setName("CalibrationSetupParametersEditor.userHelpLabel");
	}

	@Override
	public Object widgetUpdated(FieldID fid, Object param) {
		// Opens the new-calibrator dialog and returns whatever it reports as selected after
		// setVisible returns; modelChanged then forwards a non-null result as an edit.
		if (ADD_CALIBRATOR_QUERY.equals(fid)) {
			NewCalibratorDialog dlg = new NewCalibratorDialog(null, getModel().getParentModel().getDocument());
			dlg.setVisible(true);
			return dlg.getSelected();
		}
		else if (ADD_FIXED_CALIBRATOR.equals(fid)) {
			// The fixed-calibrator add uses the same dialog and the same return path as the
			// dynamic add.
			NewCalibratorDialog dlg = new NewCalibratorDialog(null, getModel().getParentModel().getDocument());
			dlg.setVisible(true);
			return dlg.getSelected();
		}
		else if (DELETE_CALIBRATOR_QUERY.equals(fid)) {
			// Returns the sixth-column value of the selected row; the delete button is enabled
			// only while exactly one row is selected.
			int selIdx = table.getSelectedRow();
			return tableModel.getValueAt(selIdx, 5);
		}
		else if (EDIT_CALIBRATOR_QUERY.equals(fid)) {
			if (param instanceof IQuerySource) {
				IQuerySource qs = (IQuerySource) param;
				// The dialog edits qs in place through the adapter, so a deep copy is the only
				// record of the state before the edit.
				IQuerySource backup = qs.deepCopy();  // In case the query was cancelled...
				QuerySourceAdapter qsa = new QuerySourceAdapter(qs);
				
				// Points the expert model at the adapter so the dialog reads and writes the real
				// query.
				cem.setDocument(qsa);

				final CalibrationSetupParametersQuerySourceEditorDialog editorDialog
					= new CalibrationSetupParametersQuerySourceEditorDialog(cem, null, true);

				String intendedUse = qs.getIntendedUse();
				// The title follows the query's intended use: a use of X gives "X Calibrator Query
				// Editor".
				editorDialog.setTitle(intendedUse + " Calibrator Query Editor");

				resizeDialog(editorDialog);

				editorDialog.setVisible(true);

				// On cancel the backup is copied back into the same object rather than replacing
				// it, so everything holding a reference to qs sees the restored values.
				if (editorDialog.wasCancelled) copyIQuerySource(backup, qs);  // Restore the query as it was before the edit occurred.
				return qs;
			} else if (param instanceof CalibrationTargetParameters) {
				CalibrationTargetParameters targetParams = (CalibrationTargetParameters) param;

				CalibrationTargetParametersDialog editorDialog
					= CalibrationTargetParametersDialog.getInstance();

				editorDialog.setDocument(targetParams);

				String intendedUse = targetParams.getIntendedUse();
				editorDialog.setTitle(intendedUse + " Calibration Source Editor");

				resizeDialog(editorDialog);

				editorDialog.setVisible(true);

				// The target is edited in place and returned as is; this branch keeps no backup.
				return targetParams;
			} else throw new IllegalArgumentException("Non-string published as edit intent");
		} else return param;
	}

	/**
	 * Convenience method to copy the state of one IQuerySource to another.
	 * 
	 * @param src the source IQuerySource to copy state from
	 * @param dst the destination IQuerySource to copy state to
	 */
	private static void copyIQuerySource(IQuerySource src, IQuerySource dst) {
		// With a null source the destination is left untouched.
		if (src == null) return; // There is no source state to copy.
		dst.setIntendedUse(src.getIntendedUse());
		// Each value object is deep-copied, so the restored query shares no mutable values with
		// the backup. A new query field must also be copied here, or a cancelled edit will not
		// restore it.
		dst.setMaxFlux(src.getMaxFlux().deepCopy());
		dst.setMaxFrequency(src.getMaxFrequency().deepCopy());
		dst.setMaxSources(src.getMaxSources());
		dst.setMaxTimeSinceObserved(src.getMaxTimeSinceObserved().deepCopy());
		dst.setMinFlux(src.getMinFlux().deepCopy());
		dst.setMinFrequency(src.getMinFrequency().deepCopy());
		dst.setMinTimeSinceObserved(src.getMinTimeSinceObserved().deepCopy());
		dst.setQueryCenter(src.getQueryCenter().deepCopy());
		dst.setSearchRadius(src.getSearchRadius().deepCopy());
		dst.setUse(src.getUse());
	}

	// --- Table column layout code 

	private int getPreferredRowHeight(JTable table, int row, int margin) {
		// Get the current default height for all rows
		int height = table.getRowHeight();
		// Starts from the table's default row height, so a row never packs smaller than that. For
		// example, with a default of 16, margin 0 and a tallest cell preferring 40, the row gets
		// 40.
		int ncol = table.getColumnCount();
		// Determine highest cell in the row
		for (int c = 0; c < ncol; ++c) {
			TableCellRenderer tcr = table.getCellRenderer(row, c);
			// prepareRenderer configures the component exactly as it would be painted, so the
			// preferred height reflects the real content.
			Component comp = table.prepareRenderer(tcr, row, c);
			int h = comp.getPreferredSize().height + 2 * margin;
			height = Math.max(height, h);
		}
		return height;
	}

	private void packRows(JTable table, int margin) {
		// Covers every row currently in the table.
		packRows(table, 0, table.getRowCount(), margin);
	}

	private void packRows(JTable table, int start, int end, int margin) {
		for (int r = 0; r < table.getRowCount(); ++r) {
			int h = getPreferredRowHeight(table, r, margin);
			// Set the height
			if (table.getRowHeight(r) != h) {
				table.setRowHeight(r, h);
			}
		}
	}

	private void resizeColumn(JTable table, TableColumn column, TableCellRenderer r, int c) {
		// Starts from the width of the component the given renderer returns for the header value,
		// then widens to the widest cell in column c. For example, a header of 90 with cells of
		// 110 and 120 gives 120.
		int width = r.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, c).getPreferredSize().width;
		for (int row = 0; row < table.getRowCount(); ++row) {
			TableCellRenderer cr = table.getCellRenderer(row, c);
			Object value = table.getValueAt(row, c);
			Component comp = cr.getTableCellRendererComponent(table, value, false, false, row, c);
			Dimension pref = comp.getPreferredSize();
			width = Math.max(width, pref.width);
		}
		column.setPreferredWidth(width);
	}

	private void initQueryColumn(JTable table, TableColumn column) {
		// One renderer instance stamps every cell of the column and also sizes it, so the measured
		// width matches what is drawn.
		ButtonCellRenderer renderer = new ButtonCellRenderer();
		column.setCellRenderer(renderer);
		resizeColumn(table, column, renderer, 2);
		column.setCellEditor(new ButtonCellEditor());
	}

	/**
	 * Responds to selection changes in the calibrator table
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Each selection change, including clearing the selection, re-evaluates the delete button.
		setRemoveCalibratorButtonState();
	}
	
	/** Set whether the Delete Selected Calibration button is enabled or not */
	private void setRemoveCalibratorButtonState() {
		final int rows[] = table.getSelectedRows();
		// Enabled only with exactly one selected row and an enabled table; zero rows, several rows
		// or a disabled table all disable it.
		if (rows.length == 1 && table.isEnabled()) {
			removeCalibratorButton.setEnabled(true);
		}
		else {
			removeCalibratorButton.setEnabled(false);
		}
	}

	/**
	 * Renders the action column as a button whose label depends on the row's element rather than
	 * on the cell value.
	 */
	class ButtonCellRenderer implements TableCellRenderer {

		private JButton editQueryButton = null;
		private JButton editTargetButton = null;

		public ButtonCellRenderer() {
			// Two buttons are reused for every cell, in the usual Swing rubber-stamp way, instead
			// of one button per row.
			editQueryButton = new JButton(EDIT_CALIBRATOR_QUERY_BUTTON_TEXT);
			editTargetButton = new JButton(EDIT_FIXED_CALIBRATOR_BUTTON_TEXT);
			editQueryButton.setToolTipText("Edit the search criteria to be used at execution time for calibrator selection");
			editTargetButton.setToolTipText("Edit the parameters for your specified calibration source");
		}

		@Override
		public Component getTableCellRendererComponent(JTable tbl, Object value, boolean isSel, boolean hasFocus, int r, int c) {
			final CalibratorTableElement element = tableModel.get(r);
			// A missing element or one with a query source shows Edit Criteria; only an element
			// without a query source shows Edit Target.
			if (element == null) return editQueryButton;
			if (element.getQuerySource() != null) return editQueryButton;
			else return editTargetButton;
		}
	}

	/**
	 * Turns a click on the action cell into an edit request instead of in-cell editing.
	 */
	class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor {

		private JButton button = new JButton(EDIT_CALIBRATOR_QUERY_BUTTON_TEXT);

		@Override
		public Component getTableCellEditorComponent(final JTable tbl, Object value, boolean isSel, final int r, int c) {
			// Editing starts on the click, so the query or target editor opens right away through
			// the controller, before any component is returned.
			final CalibratorTableElement element = tableModel.get(r);
			if (element.getQuerySource() != null) {
				getController().widgetUpdated(CalibrationSetupParametersEditor.this, EDIT_CALIBRATOR_QUERY, element.getQuerySource());
			}
			else {
				getController().widgetUpdated(CalibrationSetupParametersEditor.this, EDIT_CALIBRATOR_QUERY, element.getCalibrationTargetParameters());
			}
			// Deferred until the current event finishes, because stopping inside
			// getTableCellEditorComponent would run before the table has installed the editor.
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						stopCellEditing();   // This is so the click event doesn't keep this editor open
					}
                });
			return button;
		}

		@Override
		public Object getCellEditorValue() {
			// The button's label is the only value this editor reports back to the table.
			return button.getText();
		}
	}

	/**
	 * Shows a cell as one shared combo box whose selected item is set to the cell value just
	 * before painting.
	 */
	abstract class ComboBoxCellRenderer implements TableCellRenderer {

        protected final JComboBox comboBox = new JComboBox();
        
		public Component getTableCellRendererComponent(JTable tbl,
            Object value, boolean isSel, boolean hasFocus, int r, int c) {
                comboBox.setSelectedItem(value);
                return comboBox;
        }
    };
    
    class CalibratorTypeComboBoxCellRenderer extends ComboBoxCellRenderer {
        
        public CalibratorTypeComboBoxCellRenderer() {
            super();
            // Fills the combo box with the known intended-use names in the order the list returns
            // them.
            for (String useName: QuerySource.getKnownIntendedUseList()) {
                comboBox.addItem(useName);
            }
        }
    };
    

	// TEST MAIN

    public static void main(String[] args) {
	    // Model support classes and unit maps are set up before any model or goal is created.
	    InitServices.initModelSupportClasses(); 

        UnitMapConfigurator.configureUnitMaps();

	    // A goal model with no parent, enough to drive the editor on its own.
	    final ObservatoryGoalModel model = new ObservatoryGoalModel(null);
        ObservatoryGoal goal = ObservatoryGoal.createCalibratorSurveyGoal();

		QuerySource qs = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_AMPLITUDE);
		// Switches the goal to user-defined calibration and adds one amplitude query, so the table
		// opens in user mode with a row to edit.
		goal.getCalibrationSetupParameters().setSelection(CalibrationSetupParameters.SELECTION_USER); 
		goal.getCalibrationSetupParameters().addQuerySource(qs);

        // Lets catalog queries use the offline catalog when run standalone.
        CalibratorExpert.SourceCatalog.setEnableOfflineCatalogAccess(true);

		// All Swing work runs on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// A failure to set the look and feel is logged and the default one is kept.
					UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				} catch (ClassNotFoundException ex) {
					Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
				} catch (InstantiationException ex) {
					Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
				} catch (UnsupportedLookAndFeelException ex) {
					Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
				}

           
				// The editor is built before the document is set, so its widgets exist when the
				// model first reports the goal's contents.
				CalibrationSetupParametersEditor editor = new CalibrationSetupParametersEditor(model);

				model.setDocument(goal);
			
            
				JFrame frame = new JFrame("ObservatoryGoalTargetsEditor");
				// Closing the test window ends the JVM.
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

				frame.getContentPane().add(editor);
				frame.pack();
				frame.setVisible(true);
			}
		});  
	}
}
