package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.ot.models.sciencegoals.SelectedSpectralLineValidatorInterface;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLinePublisher;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.JDialog;

/**
 * MultiLineSelectorDialog: lets the user pick several lines from the line catalogue.
 */
public class MultiLineSelectorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private Collection<SpectralLine> linesInOtherBasebands;

	private SpectralLinePublisher publisher;

	private SelectedSpectralLineValidatorInterface selectedLineValidator;

	private Frequency lo1;

	/**
	 * @param owner the owning frame, may be null
	 * @param lines the catalogue lines to choose from
	 * @param preselected the lines selected at the start
	 * @param velocity the source velocity, to show sky frequencies
	 * @param forOverlay true if the lines are chosen for the overlay of the spectral display
	 * @param ssp the spectral setup, if any
	 * @param instructions text shown above the lines, if any
	 */
	public MultiLineSelectorDialog(Frame owner, EventList lines, List<SpectralLine> preselected, Velocity velocity,
			boolean forOverlay, Optional<SpectralSetupParameters> ssp, Optional<String> instructions) {
		super(owner);
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The lines already chosen for other basebands, shown as such.
	 */
	public void setLinesInOtherBasebands(Collection<SpectralLine> linesInOtherBasebands) {
		this.linesInOtherBasebands = linesInOtherBasebands;
	}

	public void setPublisher(SpectralLinePublisher publisher) {
		this.publisher = publisher;
	}

	/**
	 * Checks the selection before it is published.
	 */
	public void setSelectedLineValidator(SelectedSpectralLineValidatorInterface selectedLineValidator) {
		this.selectedLineValidator = selectedLineValidator;
	}

	/**
	 * The LO1 frequency, to show the sidebands.
	 */
	public void setLo1(Frequency lo1) {
		this.lo1 = lo1;
	}
}
