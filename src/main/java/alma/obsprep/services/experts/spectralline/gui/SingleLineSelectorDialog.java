package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.EventList;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Optional;

/**
 * SingleLineSelectorDialog: lets the user pick one line from the line catalogue.
 */
public class SingleLineSelectorDialog extends MultiLineSelectorDialog {

	private static final long serialVersionUID = 1L;

	/** The IF of the baseband centre is LO2 less this (the middle of the 2-4 GHz baseband). */
	private static final double BASEBAND_CENTRE_GHZ = 3.0;

	/**
	 * The baseband spans its centre ±1 GHz, i.e. 2 GHz wide.
	 */
	private static final double BASEBAND_HALF_WIDTH_GHZ = 1.0;

	/**
	 * Both stay 0 until setLOFrequencies is called, and note() skips the baseband test while
	 * either is 0.
	 */
	private double lo1GHz, lo2GHz;

	private boolean isUSB;

	public SingleLineSelectorDialog(Frame owner, EventList lines, Velocity velocity) {
		super(owner, lines, new ArrayList<SpectralLine>(), velocity, Optional.empty(), Optional.empty(), true);
		setTitle("Choose a spectral line");
	}

	/**
	 * The LO frequencies, to show which sideband a line falls in.
	 */
	public void setLOFrequencies(Frequency lo1, Frequency lo2, boolean isUSB) {
		this.lo1GHz = lo1.getContentInGHz();
		this.lo2GHz = lo2.getContentInGHz();
		this.isUSB = isUSB;
		setLo1(lo1);
	}

	/**
	 * Tells also whether the line falls in the baseband that the LO frequencies tune.
	 */
	@Override
	protected String note(SpectralLine line) {
		String note = super.note(line);
		if (lo1GHz > 0 && lo2GHz > 0) {
			double sky = sky(line);
			// The line must be on the tuned side of LO1, and its IF |sky - LO1| within 1 GHz of
			// LO2 - 3 GHz. With LO1 100, LO2 10 and USB, sky 106-108 GHz is in.
			boolean inBaseband = (sky > lo1GHz) == isUSB
					&& Math.abs(Math.abs(sky - lo1GHz) - (lo2GHz - BASEBAND_CENTRE_GHZ)) <= BASEBAND_HALF_WIDTH_GHZ;
			note += inBaseband ? ", in the tuned baseband" : "";
		}
		return note;
	}
}
