package alma.obsprep.services.experts.spectralline;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.models.sciencegoals.SelectedSpectralLineValidatorInterface;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.JButton;

/**
 * SpectralLineChooser: lets the user choose spectral lines from the line catalogue.
 */
public interface SpectralLineChooser {

	/**
	 * A publisher that passes the chosen lines to the editor as edits of the field, and enables
	 * the button again when the choice is over.
	 */
	SpectralLinePublisher createPublisher(Editor editor, FieldID fid, JButton button);

	/**
	 * Lets the user choose lines to centre spectral windows on.
	 */
	void chooseMultipleLines(SpectralLinePublisher publisher, Velocity velocity, List<SpectralLine> preselected);

	/**
	 * Lets the user choose lines to centre spectral windows on, with the lines already in other
	 * basebands shown.
	 */
	void chooseMultipleLines(SpectralLinePublisher publisher, Velocity velocity, List<SpectralLine> preselected,
			Collection<SpectralLine> linesInOtherBasebands, Optional<SpectralSetupParameters> ssp);

	/**
	 * Lets the user choose lines as rest frequencies of the spectral windows of the setup.
	 */
	void chooseMultipleLinesForRestFrequencies(SpectralLinePublisher publisher, Velocity velocity,
			SpectralSetupParameters ssp, SelectedSpectralLineValidatorInterface validator);

	/**
	 * Lets the user choose lines as rest frequencies of the spectral windows of the setup, with
	 * the lines already in other basebands shown. The validator checks the choice before it is
	 * handed to the publisher.
	 */
	void chooseMultipleLinesForRestFrequencies(SpectralLinePublisher publisher, Velocity velocity,
			Collection<SpectralLine> linesInOtherBasebands, SpectralSetupParameters ssp,
			SelectedSpectralLineValidatorInterface validator);

	/**
	 * Lets the user choose lines to overlay on the spectral display.
	 */
	void chooseMultipleLinesForOverlay(SpectralLinePublisher publisher, Velocity velocity,
			List<SpectralLine> preselected, Frequency lo1, Optional<SpectralSetupParameters> ssp);

	/**
	 * Lets the user choose one line.
	 */
	void chooseSingleLine(SpectralLinePublisher publisher, Velocity velocity);

	/**
	 * Lets the user choose one line, shown with the sidebands of the given LO frequencies.
	 */
	void chooseSingleLine(SpectralLinePublisher publisher, Velocity velocity, Frequency lo1, Frequency lo2,
			boolean isUSB);
}
