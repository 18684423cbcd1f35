/*
 * One modal dialog, created on first use and then reused, edits a fixed calibration source through
 * a single CalibrationTargetParametersModel. The model starts with no document; setDocument points
 * it at the source to edit. OK only hides the dialog, so the same window, editor and model serve
 * the next caller.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.ot.editors.sciencegoals.FormPanel;
import alma.obsprep.ot.models.obsproject.CalibrationTargetParametersModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The dialog, shared by all editors, in which a fixed calibration source is edited.
 */
public class CalibrationTargetParametersDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static CalibrationTargetParametersDialog instance;

	/**
	 * Shared by every use of the dialog; it holds whichever document was set last, so a caller
	 * sets its own before showing the dialog.
	 */
	private final CalibrationTargetParametersModel model = new CalibrationTargetParametersModel(null);

	private CalibrationTargetParametersDialog() {
		setModal(true);
		JButton ok = new JButton("OK");
		// Hides rather than disposes, which keeps the single instance ready to be shown again.
		ok.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		getContentPane().add(new TargetEditor(model), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Synchronized so that two threads asking at once cannot each create a dialog.
	 */
	public static synchronized CalibrationTargetParametersDialog getInstance() {
		if (instance == null) {
			instance = new CalibrationTargetParametersDialog();
		}
		return instance;
	}

	/**
	 * @param document the CalibrationTargetParameters to edit
	 */
	public void setDocument(Object document) {
		model.setDocument(document);
	}

	/**
	 * The fields of the source.
	 */
	static class TargetEditor extends Editor {

		private static final long serialVersionUID = 1L;

		TargetEditor(CalibrationTargetParametersModel model) {
			setModel(model);
			build();
		}

		@Override
		protected void build() {
			setLayout(new BorderLayout());
			FormPanel form = new FormPanel("Calibration source");
			form.row("Source name", makeTextField(CalibrationTargetParametersModel.FID_NAME, 20, true, "The name of the calibrator"));
			form.row("Intended use", makeComboBox(CalibrationTargetParametersModel.FID_INTENDED_USE, QuerySource.getKnownIntendedUseList(),
					"What the source calibrates"));
			// The system can only be one of these three choices.
			form.row("Coordinate system", makeComboBox(CalibrationTargetParametersModel.FID_SYSTEM,
					new String[] { SkyCoordinates.SYSTEM_ICRS, SkyCoordinates.SYSTEM_J2000, SkyCoordinates.SYSTEM_GALACTIC }, "The system of the position"));
			form.row("RA / longitude", makeTextField(CalibrationTargetParametersModel.FID_LONGITUDE, 15, true, "hh:mm:ss.sss, or degrees"));
			form.row("Dec / latitude", makeTextField(CalibrationTargetParametersModel.FID_LATITUDE, 15, true, "dd:mm:ss.ss, or degrees"));
			add(form, BorderLayout.NORTH);
		}
	}
}
