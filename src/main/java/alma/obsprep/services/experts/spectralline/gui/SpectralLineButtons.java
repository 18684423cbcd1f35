package alma.obsprep.services.experts.spectralline.gui;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ExpectedSpectralLine;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.spectralvisual.ScienceViewSpectralVisualEditor;
import alma.obsprep.services.experts.spectralline.DialogSpectralLineChooser;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLineChooser;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.GUIUtilities;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * SpectralLineButtons: the buttons with which a spectral setup editor opens the spectral line
 * chooser: for new spectral windows centred on lines, for the rest frequencies (lines) of the
 * windows, and for the lines overlaid on the spectral display. The editor's model must hold the
 * spectral setup as its document; the chosen lines come back as edits of the model (the overlay
 * under {@link ScienceViewSpectralVisualEditor#OVERLAY_LINES_SELECTED_FID}, which the model
 * takes), and this panel applies the others to the setup and has the model publish it.
 */
public class SpectralLineButtons extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The lines chosen for new spectral windows. */
	public static final FieldID FID_WINDOW_LINES = new FieldID("SpectralLineButtons.windowLines");

	/** The lines chosen as rest frequencies of the spectral windows. */
	public static final FieldID FID_REST_FREQUENCY_LINES = new FieldID("SpectralLineButtons.restFrequencyLines");

	private final Model model;

	/**
	 * The listener casts list values to List<SpectralLine> unchecked.
	 */
	@SuppressWarnings("unchecked")
	public SpectralLineButtons(Editor editor) {
		super(new FlowLayout(FlowLayout.LEFT));
		model = editor.getModel();
		SpectralLineChooser chooser = DialogSpectralLineChooser.getInstance();
		button(editor, "Windows on Lines...", "Add spectral windows centred on lines of the line catalogue", FID_WINDOW_LINES,
				(publisher) -> {
					// A setup that is not for spectral lines gets no chooser, but the publisher is
					// still completed.
					if (!setup().isSpectralLine()) {
						GUIUtilities.info(null, "Windows are added to spectral line setups only");
						publisher.complete();
						return;
					}
					// Empty lists: nothing is preselected for new windows.
					chooser.chooseMultipleLines(publisher, setup().getSourceVelocity(), new ArrayList<SpectralLine>(),
							new ArrayList<SpectralLine>(), Optional.of(setup()));
				});
		button(editor, "Rest Frequencies...", "Choose the lines of the line catalogue that the spectral windows observe",
				FID_REST_FREQUENCY_LINES, (publisher) -> chooser.chooseMultipleLinesForRestFrequencies(publisher,
						setup().getSourceVelocity(), setup(), null));
		button(editor, "Overlay Lines...", "Choose lines of the line catalogue to show over the spectral display",
				ScienceViewSpectralVisualEditor.OVERLAY_LINES_SELECTED_FID, (publisher) -> chooser.chooseMultipleLinesForOverlay(
						publisher, setup().getSourceVelocity(), new ArrayList<SpectralLine>(setup().getOverlayLines()),
						setup().getLO1Frequency(), Optional.of(setup())));
		model.subscribe((source, fieldID, value) -> {
			// The overlay field is left to the model. Only window and rest frequency lists are
			// applied here, and only while there is a setup.
			if (setup() != null && value instanceof List && (fieldID == FID_WINDOW_LINES || fieldID == FID_REST_FREQUENCY_LINES)) {
				if (fieldID == FID_WINDOW_LINES) {
					addWindows(setup(), (List<SpectralLine>) value);
				} else {
					setRestFrequencies(setup(), (List<SpectralLine>) value);
				}
				// Published after the setup has been changed, so subscribers see the new windows
				// or lines.
				model.publish();
			}
		});
	}

	private SpectralSetupParameters setup() {
		return (SpectralSetupParameters) model.getDocument();
	}

	/** A button that opens the chooser with a publisher of the field, disabled while it is open. */
	private void button(Editor editor, String text, String toolTip, FieldID fieldID,
			Consumer<alma.obsprep.services.experts.spectralline.SpectralLinePublisher> open) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		button.addActionListener(e -> {
			// Without a setup the button does nothing and stays enabled.
			if (setup() != null) {
				// Disabled before the chooser opens. The button goes to the publisher with the
				// field.
				button.setEnabled(false);
				open.accept(DialogSpectralLineChooser.getInstance().createPublisher(editor, fieldID, button));
			}
		});
		add(button);
	}

	/**
	 * Adds a spectral window centred on the rest frequency of each line, named after it.
	 */
	static void addWindows(SpectralSetupParameters ssp, List<SpectralLine> lines) {
		for (SpectralLine line : lines) {
			ScienceSpectralWindow window = ssp.addNewSpectralWindow();
			// The centre set below is a rest frequency, not a sky frequency.
			window.setIsSkyFrequency(false);
			window.getCenterFrequency().setContentAndUnit(line.getFrequency());
			window.setTransitionName(line.getDescription());
			// A line without an id leaves the new window without one.
			if (line.getLineId() != null) {
				window.setSplatalogId(line.getLineId());
			}
		}
		Log.logger(SpectralLineButtons.class).info(lines.size() + " spectral windows added on lines");
	}

	/**
	 * Makes the lines in each window (its rest frequency range or image band) the lines it
	 * expects; the first of them names the window; a window without lines loses its line id.
	 */
	static void setRestFrequencies(SpectralSetupParameters ssp, List<SpectralLine> lines) {
		for (ScienceSpectralWindow window : ssp.getScienceSpectralWindow()) {
			// The same window range as the rest frequency dialog uses, so every line it accepts is
			// assigned here.
			FrequencyRange range = FrequencyRange.centredOn(window.getCenterFrequencyRest(),
					window.getEffectiveBandwidth().inverseDopplerShifted(ssp.getSourceVelocity()));
			Optional<FrequencyRange> image = ssp.getSPWImageFrequency(window);
			List<ExpectedSpectralLine> expected = new ArrayList<ExpectedSpectralLine>();
			for (SpectralLine line : lines) {
				// A line lying in several windows (or their image bands) is expected in each of
				// them.
				if (range.contains(line.getFrequency()) || (image.isPresent() && image.get().contains(line.getFrequency()))) {
					expected.add(ExpectedSpectralLine.createExpectedSpectralLine(line));
					// Only the first line of a window names it, and only if it has an id. If the
					// first line has none, the name and id stay as they were.
					if (expected.size() == 1 && line.getLineId() != null) {
						window.setSplatalogId(line.getLineId());
						window.setTransitionName(line.getDescription());
					}
				}
			}
			// Replaces the window's previous expected lines, with an empty array if none fall in
			// it.
			window.setExpectedSpectralLine(expected.toArray(new ExpectedSpectralLine[0]));
			// A window left without lines loses its line id but keeps its transition name.
			if (expected.isEmpty() && window.hasSplatalogId()) {
				window.deleteSplatalogId();
			}
		}
	}
}
