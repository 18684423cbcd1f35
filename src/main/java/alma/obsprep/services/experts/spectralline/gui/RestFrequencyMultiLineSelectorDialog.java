package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;
import java.util.List;
import java.util.Optional;

/**
 * RestFrequencyMultiLineSelectorDialog: lets the user pick lines as the rest frequencies of the
 * spectral windows of a spectral setup.
 */
public class RestFrequencyMultiLineSelectorDialog extends MultiLineSelectorDialog {

	private static final long serialVersionUID = 1L;

	public RestFrequencyMultiLineSelectorDialog(Frame owner, EventList lines, List<SpectralLine> preselected,
			Velocity velocity, SpectralSetupParameters ssp) {
		super(owner, lines, preselected, velocity, false, Optional.of(ssp), Optional.empty());
		throw new UnsupportedOperationException("gap");
	}
}
