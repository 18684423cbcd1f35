package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLinePublisher;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * SingleLineSelectorDialog: lets the user pick one line from the line catalogue.
 */
public class SingleLineSelectorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private SpectralLinePublisher publisher;

	public SingleLineSelectorDialog(Frame owner, EventList lines, Velocity velocity) {
		super(owner);
		throw new UnsupportedOperationException("gap");
	}

	public void setPublisher(SpectralLinePublisher publisher) {
		this.publisher = publisher;
	}

	/**
	 * The LO frequencies, to show which sideband a line falls in.
	 */
	public void setLOFrequencies(Frequency lo1, Frequency lo2, boolean isUSB) {
		throw new UnsupportedOperationException("gap");
	}
}
