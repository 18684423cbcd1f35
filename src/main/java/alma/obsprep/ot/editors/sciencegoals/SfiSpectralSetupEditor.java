/*
 * Lays out, from top to bottom, a general form, a card panel and a feedback area. The card panel
 * holds three cards: the spectral windows table with a form for the selected window, the observing
 * frequency editor of a single continuum setup, and five value-unit editors of a spectral scan.
 * update shows the card that matches the setup type. Selecting a table row sends its index to the
 * controller as FID_WINDOW_SELECTED. When the model sends that index back, the selecting flag
 * keeps the resulting selection event from being reported as a new edit.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.valuetypes.ObservingFrequencyEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * Editor of the spectral setup of a science goal: type, polarisation products, the spectral
 * windows (one of them edited at a time), the representative frequency and the feedback on the
 * setup. A single continuum setup is edited through its observing frequency, a spectral scan
 * through its range, whose tunings the feedback lists.
 */
public class SfiSpectralSetupEditor extends Editor {

	private static final long serialVersionUID = 1L;

	/** The polarisation products; published as their String name. */
	public static final FieldID FID_POLARIZATION = new FieldID("SfiSpectralSetupEditor.polarization");

	/**
	 * Card names of the setup panel; any setup type other than continuum or scan shows WINDOWS.
	 */
	private static final String WINDOWS = "windows", CONTINUUM = "continuum", SCAN = "scan";

	private final CardLayout cards = new CardLayout();

	private final JPanel setup = new JPanel(cards);

	private Table windows;

	/** Set while the model selects the window, whose events are then no edits. */
	private boolean selecting;

	public SfiSpectralSetupEditor(SpectralSetupParametersModel model) {
		setModel(model);
		build();
	}

	@Override
	public SpectralSetupParametersModel getModel() {
		return (SpectralSetupParametersModel) super.getModel();
	}

	@Override
	protected void build() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		SpectralSetupParametersModel m = getModel();
		FormPanel general = new FormPanel("Spectral Setup");
		general.row("Type", makeComboBox(SpectralSetupParametersModel.FID_TYPE, SpectralSetupParameters.SpectralSetupTypeChoice.getKnownTypeChoiceLabels(),
				"Spectral line windows, a single continuum setup, or a spectral scan over a frequency range"));
		general.row("Polarization products", makeComboBox(FID_POLARIZATION, SpectralSetupParameters.getKnownPolarisationList(),
				"The polarization products wanted"));
		general.row("Receiver band", makeLabel(SpectralSetupParametersModel.FID_RECEIVER_BAND));
		general.row("Representative frequency (rest)", makeLabel(SpectralSetupParametersModel.FID_REPFREQ));
		general.row("Representative frequency (sky)", makeLabel(SpectralSetupParametersModel.FID_REPFREQ_SKY));
		add(general);

		JPanel lines = new JPanel();
		lines.setLayout(new BoxLayout(lines, BoxLayout.Y_AXIS));
		// Rows must follow the order of the model's windows, since only the selected row's index
		// is sent.
		windows = makeTable(SpectralSetupParametersModel.FID_WINDOWS, "The spectral windows; * marks the representative one", false,
				new String[] { "Rep.", "Transition", "Centre (rest)", "Bandwidth", "Resolution", "Baseband" });
		windows.getSelectionModel().addListSelectionListener(e -> {
			// Events are dropped while the model sets the selection, while the selection is still
			// adjusting, and when no row is selected.
			if (!selecting && !e.getValueIsAdjusting() && windows.getSelectedRow() >= 0) {
				getController().widgetUpdated(this, SpectralSetupParametersModel.FID_WINDOW_SELECTED, windows.getSelectedRow());
			}
		});
		JScrollPane scroll = new JScrollPane(windows);
		scroll.setPreferredSize(new Dimension(500, 100));
		lines.add(scroll);
		FormPanel window = new FormPanel("Spectral window selected");
		window.row("Transition", makeTextField(SpectralSetupParametersModel.FID_WINDOW_TRANSITION, 20, true, "The line observed"));
		window.row("Centre frequency (rest)", makeValueUnitPairEditor(m.getCentreModel(), "The centre of the window in the rest frame"));
		window.row("Bandwidth", makeValueUnitPairEditor(m.getBandwidthModel(), "The bandwidth of the window"));
		window.row("Spectral resolution", makeValueUnitPairEditor(m.getResolutionModel(), "The channel spacing of the window"));
		// Basebands are offered as the strings "1" to "4".
		window.row("Baseband", makeComboBox(SpectralSetupParametersModel.FID_WINDOW_BASEBAND, new String[] { "1", "2", "3", "4" },
				"The baseband of the window; the windows of one baseband lie within its 2 GHz"));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(makeButton(SpectralSetupParametersModel.FID_MAKE_REPRESENTATIVE, "Make Representative",
				"Make this window the representative one, whose centre is the representative frequency"));
		buttons.add(makeButton(SpectralSetupParametersModel.FID_ADD_WINDOW, "Add Window", "Add a spectral window"));
		buttons.add(makeButton(SpectralSetupParametersModel.FID_REMOVE_WINDOW, "Delete Window", "Delete this spectral window"));
		window.row(null, buttons);
		// The spectral line buttons receive this editor as their argument.
		window.row(null, new alma.obsprep.services.experts.spectralline.gui.SpectralLineButtons(this));
		lines.add(window);
		setup.add(lines, WINDOWS);
		// The continuum card edits the model's observing frequency model through a nested editor
		// registered as a sub-view.
		ObservingFrequencyEditor frequency = new ObservingFrequencyEditor(m.getObservingFrequencyModel());
		registerSubView(frequency);
		FormPanel continuum = new FormPanel("Observing frequency");
		continuum.row(null, frequency);
		setup.add(continuum, CONTINUUM);
		FormPanel scan = new FormPanel("Spectral scan");
		String[] scanLabels = { "Start frequency (sky)", "End frequency (sky)", "Representative frequency (sky)", "Window bandwidth", "Spectral resolution" };
		// Label i goes with getScanModels()[i], so the model's scan models must come in this order
		// (start, end, representative frequency, window bandwidth, resolution) and number at least
		// five.
		for (int i = 0; i < scanLabels.length; i++) {
			scan.row(scanLabels[i], makeValueUnitPairEditor(m.getScanModels()[i], scanLabels[i] + " of the scan"));
		}
		setup.add(scan, SCAN);
		add(setup);

		FormPanel feedback = new FormPanel("Feedback");
		JTextArea text = new JTextArea(3, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		// a long feedback (the tunings of a scan) shows from its first line
		((DefaultCaret) text.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		// The read-only text area is registered under FID_FEEDBACK, so the model's feedback fills
		// it.
		register(text, SpectralSetupParametersModel.FID_FEEDBACK);
		feedback.row(null, new JScrollPane(text));
		add(feedback);
	}

	@Override
	public void update(FieldID fieldID, Object value) {
		if (SpectralSetupParametersModel.FID_WINDOW_SELECTED.equals(fieldID)) {
			int row = (Integer) value;
			// A row at or past the table's end is ignored; for example, row 3 of a three-row table
			// selects nothing.
			if (row < windows.getRowCount()) {
				// The flag stops the selection below from being sent back to the controller as the
				// user's choice.
				selecting = true;
				windows.setRowSelectionInterval(row, row);
				selecting = false;
			}
			// The base update is skipped for this field.
			return;
		}
		super.update(fieldID, value);
		if (SpectralSetupParametersModel.FID_TYPE.equals(fieldID)) {
			// The single-continuum label shows the continuum card, the spectral-scan label shows
			// the scan card, and any other type label shows the windows card.
			cards.show(setup, SpectralSetupParameters.SpectralSetupTypeChoice.SINGLECONTINUUM.getLabel().equals(value) ? CONTINUUM
					: SpectralSetupParameters.SpectralSetupTypeChoice.SPECTRALSCAN.getLabel().equals(value) ? SCAN : WINDOWS);
		}
	}
}
