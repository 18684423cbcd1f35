/*
 * Edits the criteria of one calibrator query in a dialog around a QueryEditor bound to the given
 * CalibratorExpertModel, with the catalogue sources the query finds shown below the form. Only OK
 * clears wasCancelled before disposing; Cancel, and any other way of closing, leave it true, so
 * the caller reads the flag once the dialog has closed.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.editors.sciencegoals.FormPanel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog in which the criteria of a calibrator query are edited, showing the catalogue sources
 * they find now.
 */
public class CalibrationSetupParametersQuerySourceEditorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Set when the user closed the dialog with Cancel, so the edit is to be undone. */
	public boolean wasCancelled = true;

	/**
	 * @param model the model holding the query to edit
	 */
	public CalibrationSetupParametersQuerySourceEditorDialog(CalibratorExpertModel model, Frame owner, boolean modal) {
		super(owner, modal);
		QueryEditor editor = new QueryEditor(model);
		JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
		ok.addActionListener(e -> {
			// The flag is cleared before dispose so that it is already false when a modal caller
			// resumes.
			wasCancelled = false;
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(editor, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Called only after the editor has built and registered its fields, and before pack.
		model.publish();
		pack();
	}

	/**
	 * The fields of the query.
	 */
	static class QueryEditor extends Editor {

		private static final long serialVersionUID = 1L;

		QueryEditor(CalibratorExpertModel model) {
			setModel(model);
			build();
		}

		@Override
		protected void build() {
			setLayout(new BorderLayout());
			CalibratorExpertModel m = (CalibratorExpertModel) getModel();
			FormPanel form = new FormPanel("Search criteria");
			JLabel use = new JLabel();
			// A plain label, so the intended use is shown but cannot be changed here.
			initEvents(use, CalibratorExpertModel.FID_INTENDED_USE);
			form.row("Intended use", use);
			form.row("Use this query", makeCheckBox(CalibratorExpertModel.FID_USE, "Whether the query is made at execution time"));
			form.row("Search centre RA / longitude", makeTextField(CalibratorExpertModel.FID_LONGITUDE, 15, true, "hh:mm:ss.sss, or degrees"));
			form.row("Search centre Dec / latitude", makeTextField(CalibratorExpertModel.FID_LATITUDE, 15, true, "dd:mm:ss.ss, or degrees"));
			String[] labels = { "Search radius", "Minimum flux density", "Maximum flux density", "Minimum frequency", "Maximum frequency" };
			ValueUnitPairModel[] ranges = m.getRangeModels();
			// The five labels are matched to the range models by index, so getRangeModels must
			// return at most five models or labels[i] throws.
			for (int i = 0; i < ranges.length; i++) {
				form.row(labels[i], makeValueUnitPairEditor(ranges[i], labels[i]));
			}
			form.row("Maximum number of sources", makeTextField(CalibratorExpertModel.FID_MAX_SOURCES, 5, true, "How many sources to take"));
			add(form, BorderLayout.NORTH);
			// Read-only, and filled through its registration under FID_MATCHES rather than by the
			// user.
			JTextArea matches = new JTextArea(6, 40);
			matches.setEditable(false);
			register(matches, CalibratorExpertModel.FID_MATCHES);
			add(new JScrollPane(matches), BorderLayout.CENTER);
		}
	}
}
