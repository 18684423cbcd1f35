package alma.obsprep.services.experts.spectralline;

import java.awt.Frame;
import java.util.List;

/**
 * SpectralLinePublisher: receives the lines chosen in a line selector dialog.
 */
public interface SpectralLinePublisher {

	/**
	 * Hands over the chosen lines.
	 */
	void publish(List<SpectralLine> lines);

	/**
	 * The frame that owns the dialogs, null if none.
	 */
	Frame getOwner();

	/**
	 * Called when the choice is over, whether or not lines were chosen.
	 */
	void complete();
}
