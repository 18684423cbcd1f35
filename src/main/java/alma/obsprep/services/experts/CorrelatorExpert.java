package alma.obsprep.services.experts;

import alma.obsprep.bo.enumerations.CorrFilter;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * CorrelatorExpert: the correlator modes offered by one correlator. Per polarisation set-up a
 * correlator offers a TDM mode (2 GHz, 1875 MHz usable) and FDM modes of 1875 MHz halved down to
 * 58.6 MHz; a mode has 3840 channels with two polarisation products (TDM 128), twice as many
 * with one and half as many with four. Every mode exists with and without 90-degree Walsh
 * switching. Mode numbers: 1 + 10 * polarisation (single, double, full) + bandwidth step (TDM 0,
 * FDM 1 to 6), plus 30 with Walsh switching.
 */
public class CorrelatorExpert {

	/** The usable bandwidths, in MHz, of the bandwidth steps: TDM first, then the FDM modes. */
	private static final double[] EFFECTIVE_MHZ = { 1875.0, 1875.0, 937.5, 468.75, 234.375, 117.1875, 58.59375 };

	private static final CorrPolarization[] POLARIZATIONS = { CorrPolarization.SINGLE_X, CorrPolarization.DOUBLE, CorrPolarization.FULL };

	private static final Map<CorrelatorType, CorrelatorExpert> instances = new EnumMap<CorrelatorType, CorrelatorExpert>(CorrelatorType.class);

	private final CorrelatorType type;

	private final List<CorrConfigMode> modes = new ArrayList<CorrConfigMode>();

	private CorrelatorExpert(CorrelatorType type) {
		this.type = type;
		// Walsh is the outer loop, so modes 1 to 27 come first and modes 31 to 57 follow. Steps
		// stay below 10, so polarisation and step never share a digit.
		for (int walsh = 0; walsh < 2; walsh++) {
			for (int p = 0; p < POLARIZATIONS.length; p++) {
				// Channel factor per polarisation: single 2, double 1, full 0.5.
				double perProduct = POLARIZATIONS[p] == CorrPolarization.FULL ? 0.5 : POLARIZATIONS[p] == CorrPolarization.SINGLE_X ? 2 : 1;
				for (int step = 0; step < EFFECTIVE_MHZ.length; step++) {
					// E.g. full polarisation FDM has 3840 * 0.5 = 1920 channels, and single TDM
					// has 128 * 2 = 256.
					int channels = (int) Math.round((step == 0 ? 128 : 3840) * perProduct);
					// TDM is built with 2000 MHz total and 1875 MHz usable; FDM uses the usable
					// width for both.
					modes.add(new CorrConfigMode(1 + 10 * p + step + 30 * walsh, type, step == 0 ? CorrFilter.TDM : CorrFilter.FDM,
							step == 0 ? 2000.0 : EFFECTIVE_MHZ[step], EFFECTIVE_MHZ[step], channels, POLARIZATIONS[p], walsh == 1, true));
				}
			}
		}
	}

	/**
	 * The expert of the given correlator.
	 */
	public static synchronized CorrelatorExpert getInstance(CorrelatorType type) {
		// One expert per correlator type, created on first request.
		return instances.computeIfAbsent(type, CorrelatorExpert::new);
	}

	/**
	 * The expert of the baseline correlator.
	 */
	public static CorrelatorExpert getBLInstance() {
		return getInstance(CorrelatorType.BL);
	}

	/** The modes of this correlator. */
	public List<CorrConfigMode> getModes() {
		return Collections.unmodifiableList(modes);
	}

	/**
	 * The mode with the given number; an unknown number gives a mode that is not valid.
	 */
	public CorrConfigMode getMode(int modeNumber) {
		for (CorrConfigMode m : modes) {
			if (m.getModeNumber() == modeNumber)
				return m;
		}
		// The fallback mode has zero bandwidth and channels and is not added to the list, so each
		// call returns a new object.
		return new CorrConfigMode(modeNumber, type, CorrFilter.FDM, 0, 0, 0, CorrPolarization.DOUBLE, false, false);
	}

	private CorrConfigMode find(CorrPolarization polarization, int step, boolean walsh) {
		int p = Arrays.asList(POLARIZATIONS).indexOf(polarization);
		return getMode(1 + 10 * p + step + (walsh ? 30 : 0));
	}

	/**
	 * The mode for continuum windows with the given polarization products: TDM.
	 */
	public CorrConfigMode getContinuumMode(CorrPolarization polarization) {
		return find(polarization, 0, false);
	}

	/**
	 * The spectral line mode with 90-degree Walsh switching (sideband separation): FDM over the
	 * full 1875 MHz.
	 */
	public CorrConfigMode getSpectralLineWalshSwitchMode(CorrPolarization polarization) {
		return find(polarization, 1, true);
	}

	/**
	 * The mode for a window of the given bandwidth and spectral resolution: the narrowest FDM mode
	 * whose usable bandwidth covers the window, or TDM when the window asks for channels of 15.6
	 * MHz or coarser over the full bandwidth.
	 */
	public CorrConfigMode getMode(Frequency bandwidth, Frequency resolution, CorrPolarization polarization, boolean walsh) {
		// Shrinks the width by a relative 1e-9 so that a width equal to a step, up to rounding,
		// still fits that step.
		double bw = bandwidth.getContentInMHz() * (1 - 1e-9);
		CorrConfigMode tdm = find(polarization, 0, walsh);
		// TDM when the width is above 1856.25 MHz (0.99 * 1875) and the channels are at least
		// 15.625 MHz (2000 / 128).
		if (bw > EFFECTIVE_MHZ[1] * 0.99 && resolution.getContentInMHz() >= 2000.0 / 128) {
			return tdm;
		}
		// Searched from the narrowest step upward, so the first covering step is the narrowest
		// one.
		for (int step = EFFECTIVE_MHZ.length - 1; step >= 1; step--) {
			if (EFFECTIVE_MHZ[step] >= bw)
				return find(polarization, step, walsh);
		}
		// Wider than 1875 MHz with finer resolution still falls back to TDM.
		return tdm;
	}
}
