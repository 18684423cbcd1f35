package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.enumerations.CorrFilter;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.valuetypes.Frequency;

/**
 * A correlator mode a spectral window can be set to: its filter (TDM or FDM), bandwidth, number
 * of channels for its polarisation products, and whether it separates the sidebands by 90-degree
 * Walsh switching. The modes a correlator offers are listed by
 * {@link alma.obsprep.services.experts.CorrelatorExpert}.
 */
public class CorrConfigMode {

	private final int modeNumber;
	private final CorrelatorType correlator;
	private final CorrFilter filter;
	private final double bandwidthMHz;
	private final double effectiveBandwidthMHz;
	private final int channels;
	private final CorrPolarization polarization;
	private final boolean walshSwitching;
	private final boolean valid;

	/**
	 * All fields are final, so a mode never changes once built; no argument is checked, and a mode
	 * the correlator disallows is kept with valid false.
	 */
	public CorrConfigMode(int modeNumber, CorrelatorType correlator, CorrFilter filter, double bandwidthMHz,
			double effectiveBandwidthMHz, int channels, CorrPolarization polarization, boolean walshSwitching, boolean valid) {
		this.modeNumber = modeNumber;
		this.correlator = correlator;
		this.filter = filter;
		this.bandwidthMHz = bandwidthMHz;
		this.effectiveBandwidthMHz = effectiveBandwidthMHz;
		this.channels = channels;
		this.polarization = polarization;
		this.walshSwitching = walshSwitching;
		this.valid = valid;
	}

	public int getModeNumber() {
		return modeNumber;
	}

	public CorrelatorType getCorrelator() {
		return correlator;
	}

	public CorrFilter getFilter() {
		return filter;
	}

	/** The bandwidth the correlator processes. */
	public Frequency getBandwidth() {
		// Stored in MHz and returned in GHz: 1875 MHz gives 1.875 GHz.
		return Frequency.createFrequencyGHZ(bandwidthMHz / 1000.0);
	}

	/** The bandwidth left after the edge channels are dropped. */
	public Frequency getEffectiveBandwidth() {
		return Frequency.createFrequencyGHZ(effectiveBandwidthMHz / 1000.0);
	}

	/** The number of channels over the effective bandwidth. */
	public int getEffectiveNumberOfChannels() {
		return channels;
	}

	public CorrPolarization getPolarization() {
		return polarization;
	}

	/** Tells whether the mode separates the sidebands by 90-degree Walsh switching. */
	public boolean isWalshSwitching() {
		return walshSwitching;
	}

	/** Tells whether the mode is allowed by the correlator. */
	public boolean isValid() {
		return valid;
	}

	@Override
	public String toString() {
		// %.4g keeps four significant digits: 1875 MHz prints as 1875, 58.59375 MHz as 58.59.
		return String.format("%s mode %d: %s %.4g MHz, %d channels, %s%s", correlator, modeNumber, filter, effectiveBandwidthMHz,
				channels, polarization, walshSwitching ? ", 90-degree Walsh switching" : "");
	}
}
