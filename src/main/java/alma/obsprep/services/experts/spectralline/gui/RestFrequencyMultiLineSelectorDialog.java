package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;
import java.util.List;
import java.util.Optional;

/**
 * RestFrequencyMultiLineSelectorDialog: lets the user pick lines as the rest frequencies of the
 * spectral windows of a spectral setup. Each chosen line must lie in a window (its rest frequency
 * range for the source velocity) or in a window's image band.
 */
public class RestFrequencyMultiLineSelectorDialog extends MultiLineSelectorDialog {

	private static final long serialVersionUID = 1L;

	public RestFrequencyMultiLineSelectorDialog(Frame owner, EventList lines, List<SpectralLine> preselected,
			Velocity velocity, SpectralSetupParameters ssp) {
		super(owner, lines, preselected, velocity, false, Optional.of(ssp),
				Optional.of("Choose the lines whose rest frequencies the spectral windows take"));
		setTitle("Choose rest frequencies of the spectral windows");
	}

	/**
	 * @return the rest frequency range of the window (false) or of its image band (true), if any
	 */
	private Optional<FrequencyRange> range(ScienceSpectralWindow spw, boolean image) {
		SpectralSetupParameters setup = ssp.get();
		// The window's range is centred on its rest centre frequency, with the bandwidth taken
		// back to the rest frame by the source velocity. The image band comes from the setup and
		// may be empty.
		return image ? setup.getSPWImageFrequency(spw) : Optional.of(FrequencyRange.centredOn(spw.getCenterFrequencyRest(),
				spw.getEffectiveBandwidth().inverseDopplerShifted(setup.getSourceVelocity())));
	}

	/**
	 * @return where the line lies, e.g. "in window 2", null if in no window
	 */
	private String window(SpectralLine line) {
		ScienceSpectralWindow[] windows = ssp.get().getScienceSpectralWindow();
		// All windows are tried before any image band. So a line that lies both in one window and
		// in another window's image band is reported as in the window.
		for (boolean image : new boolean[] { false, true }) {
			for (int i = 0; i < windows.length; i++) {
				Optional<FrequencyRange> r = range(windows[i], image);
				if (r.isPresent() && r.get().contains(line.getFrequency())) {
					// Windows are counted from 1 for the user: index 1 reads "in window 2".
					return (image ? "in the image band of window " : "in window ") + (i + 1);
				}
			}
		}
		return null;
	}

	/**
	 * @return the span of the windows' rest frequency ranges
	 */
	@Override
	protected Optional<double[]> defaultRange() {
		double[] span = null;
		for (ScienceSpectralWindow spw : ssp.get().getScienceSpectralWindow()) {
			// The range of a window (not its image band) is always present, so get() cannot fail
			// here.
			FrequencyRange r = range(spw, false).get();
			double min = r.min().getContentInGHz(), max = r.max().getContentInGHz();
			// Windows of 100-102 GHz and 98-99 GHz give the span {98, 102}.
			span = span == null ? new double[] { min, max } : new double[] { Math.min(span[0], min), Math.max(span[1], max) };
		}
		// A setup without windows falls back to the inherited range.
		return span == null ? super.defaultRange() : Optional.of(span);
	}

	@Override
	protected String note(SpectralLine line) {
		String where = window(line);
		String note = super.note(line);
		return (note.isEmpty() ? "" : note + ", ") + (where == null ? "in no spectral window" : where);
	}

	@Override
	protected String checkChoice(List<SpectralLine> choice) {
		for (SpectralLine line : choice) {
			// One line outside every window rejects the whole choice, and the message names the
			// first such line.
			if (window(line) == null) {
				return line.getDescription() + " lies in no spectral window of the setup";
			}
		}
		// The inherited checks run only once every line lies in some window.
		return super.checkChoice(choice);
	}
}
