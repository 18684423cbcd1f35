package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;

import java.util.Collection;

/**
 * A receiver band of the telescope (band 1 to 10), with its RF and IF ranges and sideband type as
 * given by the telescope configuration. There is one instance per band, so bands compare by
 * identity.
 */
public class ReceiverBand {

	/**
	 * Thrown when no receiver band covers the requested frequencies.
	 */
	public static class ReceiverNotFoundException extends Exception {
		private static final long serialVersionUID = 1L;

		public ReceiverNotFoundException(String message) {
			super(message);
		}
	}

	/** Stands for "no valid receiver band" (band number 0). */
	public static final ReceiverBand ILLEGAL_RECEIVER = new ReceiverBand(0);

	private final int number;

	private ReceiverBand(int number) {
		this.number = number;
	}

	/** The band number, 1 to 10 (0 for {@link #ILLEGAL_RECEIVER}). */
	public int getNumber() {
		return number;
	}

	/** The sideband type of the band as a string ("SSB", "DSB" or "TSB"). */
	public String getType() {
		throw new UnsupportedOperationException("gap");
	}

	public ReceiverType getReceiverType() {
		throw new UnsupportedOperationException("gap");
	}

	/** Lower edge of the usable RF range, in GHz. */
	public double getRFMin() {
		throw new UnsupportedOperationException("gap");
	}

	/** Upper edge of the usable RF range, in GHz. */
	public double getRFMax() {
		throw new UnsupportedOperationException("gap");
	}

	/** Lower edge of the IF range, in GHz. */
	public double getIFMin() {
		throw new UnsupportedOperationException("gap");
	}

	/** Upper edge of the IF range, in GHz. */
	public double getIFMax() {
		throw new UnsupportedOperationException("gap");
	}

	/** The usable RF range of the band. */
	public FrequencyRange getRFRange() {
		throw new UnsupportedOperationException("gap");
	}

	/** The hard (absolute hardware) RF limits of the band. */
	public FrequencyRange getHardRFRange() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The band with the given number.
	 * 
	 * @throws IllegalArgumentException if there is no such band
	 */
	public static ReceiverBand getReceiverBand(int number) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The band with the given name, one of {@link #getKnownReceiverBandNames()}.
	 * 
	 * @throws IllegalArgumentException if there is no such band
	 */
	public static ReceiverBand getReceiverBand(String name) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The band whose RF range holds the given frequency, in GHz.
	 * 
	 * @throws IllegalArgumentException if no band holds it
	 */
	public static ReceiverBand getReceiverBand(double frequencyGHz) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The band whose RF range holds the given frequency.
	 * 
	 * @throws IllegalArgumentException if no band holds it
	 */
	public static ReceiverBand getReceiverBand(Frequency frequency) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The band whose RF range holds the whole frequency range.
	 */
	public static ReceiverBand getReceiverBand(FrequencyRange range)
			throws ReceiverNotFoundException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The band that holds all the spectral windows of a spectral setup.
	 * 
	 * @throws IllegalArgumentException if the setup has no usable frequencies
	 */
	public static ReceiverBand getReceiverBand(SpectralSetupParameters spectralSetup)
			throws ReceiverNotFoundException {
		throw new UnsupportedOperationException("gap");
	}

	/** The bands with the given numbers. */
	public static Collection<ReceiverBand> getReceiverBands(int... numbers) {
		throw new UnsupportedOperationException("gap");
	}

	/** Tells whether the band is one of the bands with the given numbers. */
	public static boolean isReceiverBandInSet(ReceiverBand band, int... numbers) {
		throw new UnsupportedOperationException("gap");
	}

	/** The names of all bands known to the telescope configuration. */
	public static String[] getKnownReceiverBandNames() {
		throw new UnsupportedOperationException("gap");
	}
}
