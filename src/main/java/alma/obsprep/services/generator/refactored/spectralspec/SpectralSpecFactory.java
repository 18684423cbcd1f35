package alma.obsprep.services.generator.refactored.spectralspec;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.enumerations.ReceiverType;
import alma.obsprep.bo.obsproject.InvalidGroupIndexException;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.BaseBandSpecification;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.services.generator.BaseBandDeployer;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Speed;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

/**
 * SpectralSpecFactory: creates the spectral specs of generated scheduling blocks from spectral
 * setups. The {@link BaseBandDeployer} places the basebands around the setup's windows within one
 * receiver band; the first LO is put in the middle of the gap between the sidebands, or, with all
 * basebands in one sideband, so that they sit in the middle of the IF range (above the LO when
 * the LO can go there, else below it). Each science window becomes a spectral window of its
 * baseband, in the narrowest correlator mode that covers it. The 12-m array uses the baseline
 * correlator (integrations of 6.048 s, 2.016 s in TDM), the 7-m and total power arrays the ACA
 * correlator (10.08 s). With 90-degree Walsh switching the spec is configured for it. One spec is
 * made per spectral setup and scheduling block, and shared by its targets.
 */
public class SpectralSpecFactory {

	/**
	 * The generation context supplies the array, the spectral scan tuning index and the spec cache
	 * shared by the targets.
	 */
	private final SBGenerationContext sbContext;

	public SpectralSpecFactory(SBGenerationContext sbContext) {
		this.sbContext = sbContext;
	}

	/**
	 * The spectral spec for the spectral setup, Doppler shifted by the velocity, for the given
	 * kind of observation.
	 *
	 * @throws WizardSBGenerationException if the windows cannot be deployed in one tuning
	 */
	public SpectralSpec getSpectralSpec(SpectralSetupParameters ssp, Velocity velocity, ObsType obsType) {
		// The cache is keyed by the setup alone. The first call for a setup fixes its spec, and
		// the velocity and obsType of later calls do not change it.
		SpectralSpec spec = sbContext.getSpectralSpecCache().get(ssp);
		if (spec == null) {
			try {
				spec = createSpectralSpec(ssp, velocity);
			} catch (BaseBandNotDeployableException | InvalidGroupIndexException e) {
				// A setup may have no science goal, in which case the message names it
				// generically.
				String name = ssp.getScienceGoal() == null ? "the science goal" : ssp.getScienceGoal().getNameOrDefault();
				throw new WizardSBGenerationException("The spectral setup of " + name + " cannot be deployed: " + e.getMessage());
			}
			// Only specs that were created successfully are cached. A failed setup throws again on
			// every call.
			sbContext.getSpectralSpecCache().put(ssp, spec);
		}
		return spec;
	}

	private SpectralSpec createSpectralSpec(SpectralSetupParameters ssp, Velocity velocity)
			throws BaseBandNotDeployableException, InvalidGroupIndexException {
		boolean scan = ssp.isSpectralScan();
		// With no tuning index in the context, the scan uses its first tuning, 0.
		Integer tuning = sbContext.getSpectralScanTuningIndex() == null ? 0 : sbContext.getSpectralScanTuningIndex();
		BaseBandDeployer deployer = scan ? new BaseBandDeployer(ssp, tuning) : new BaseBandDeployer(ssp);
		Frequency[] rest = deployer.getAdjustedBaseBandCenterFrequenciesRest();
		// The deployer's band is preferred, then the setup's band. A null here means neither has
		// one.
		ReceiverBand band = deployer.getReceiverBand(false).orElse(ssp.getReceiverBand());
		if (band == null) {
			throw new BaseBandNotDeployableException("No receiver band can observe the spectral windows");
		}
		Velocity shift = deployerVelocity(ssp);
		List<Frequency> centres = new ArrayList<Frequency>();
		for (Frequency f : rest) {
			// Unused baseband slots hold the deployer's dummy frequency, matched by identity. They
			// get no baseband, so centres may be shorter than rest.
			if (f != BaseBandDeployer.dummyFrequency) {
				// Scan centres are taken as they are; other setups are Doppler shifted by
				// deployerVelocity.
				centres.add(scan ? f : shift.dopplerShift(f));
			}
		}
		// Every array except TWELVE_M, meaning the 7-m and total power arrays, gets the ACA
		// correlator.
		boolean aca = sbContext.getArray() != RequestedArray.TWELVE_M;
		SpectralSpec spec = aca ? SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration()
				: SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		// Without a goal the name is just "spectral setup".
		spec.setName((ssp.getScienceGoal() == null ? "" : ssp.getScienceGoal().getNameOrDefault() + " ") + "spectral setup");
		Frequency lo1 = lo1(centres, band);
		FrequencySetup setup = spec.getFrequencySetup();
		// The band name is zero padded, e.g. band 3 gives "ALMA_RB_03".
		setup.setReceiverBand(String.format("ALMA_RB_%02d", band.getNumber()));
		setup.setLO1Frequency(lo1);
		setup.setRestFrequency(scan ? centres.get(0).deepCopy() : ssp.getRepresentativeFrequency().deepCopy());
		if (!scan && ssp.getRepresentativeSpectralWindow() != null) {
			setup.setTransitionName(ssp.getRepresentativeSpectralWindow().getTransitionName());
		}
		// The Doppler reference falls back to LSRK when no velocity is given.
		setup.setDopplerReference(velocity == null ? Velocity.REFERENCESYSTEM_LSRK : velocity.getReferenceSystem());

		CorrelatorExpert expert = CorrelatorExpert.getInstance(aca ? CorrelatorType.ACA : CorrelatorType.BL);
		CorrPolarization polarization = ssp.getCorrPolarization();
		boolean walsh = ssp.isWalshSwitching();
		// For a scan the groups stay null; only the scan branch below runs, and it does not read
		// them.
		SortedSet<Integer> groups = scan ? null : ssp.getGroupIndexSet();
		for (int i = 0; i < centres.size(); i++) {
			BaseBandSpecification bb = spec.addNewBaseBand();
			bb.setCenterFrequency(centres.get(i));
			bb.setSideBandPreference(sideBand(centres.get(i), lo1));
			AbstractBaseBandConfig config = bb.getBaseBandConfig();
			if (scan) {
				Frequency width = ssp.getSpectralScan().getBandWidth();
				addWindow(config, null, centres.get(i), width, width, lo1, expert, polarization, walsh, 1, "HANNING");
			} else {
				// Baseband i takes the i-th group index in ascending order, or i itself when there
				// are fewer groups. E.g. groups {0, 2} give baseband 1 the windows of group 2.
				int group = groups.size() > i ? new ArrayList<Integer>(groups).get(i) : i;
				for (ScienceSpectralWindow ssw : ssp.getScienceSpectralWindow()) {
					if (ssw.getGroupIndex() == group) {
						// A smoothing factor below 1 counts as 1, which keeps the channel division
						// in addWindow positive.
						int averaging = Math.max(1, ssw.getAdvancedWindowSetup().getSmoothingFactor());
						AbstractSpectralWindow w = addWindow(config, ssw, ssw.getCenterFrequencySky(), ssw.getBandWidth(),
								ssw.getSpectralResolution(), lo1, expert, polarization, walsh, averaging,
								ssw.getAdvancedWindowSetup().getSmoothingFunction());
						// Unnamed windows are named by baseband position, 1-based. Several unnamed
						// windows in one baseband therefore share a name.
						w.setName(ssw.getTransitionName() == null || ssw.getTransitionName().isEmpty() ? "SPW" + (i + 1) : ssw.getTransitionName());
					}
				}
			}
		}
		// Durations are set after the windows are added, since TDM or FDM follows from the
		// windows.
		setDurations(spec.getCorrelatorConfiguration());
		if (walsh) {
			// Walsh switching is configured last, on the finished spec.
			Walsh90DegConfiguratorFactory.getConfigurator(spec.getCorrelatorConfiguration()).configureSpectralSpec(sbContext, spec);
		}
		Log.logger(SpectralSpecFactory.class).fine("Spectral spec for " + spec.getName() + ": LO1 " + lo1 + ", " + centres.size() + " basebands");
		return spec;
	}

	private static AbstractSpectralWindow addWindow(AbstractBaseBandConfig config, ScienceSpectralWindow ssw, Frequency centre,
			Frequency bandwidth, Frequency resolution, Frequency lo1, CorrelatorExpert expert, CorrPolarization polarization,
			boolean walsh, int averaging, String windowFunction) throws BaseBandNotDeployableException {
		// The negated test rejects zero, negative and NaN bandwidths.
		if (!(bandwidth.getContentInGHz() > 0.0)) {
			throw new BaseBandNotDeployableException("The spectral window at " + centre + " has no bandwidth");
		}
		CorrConfigMode mode = expert.getMode(bandwidth, resolution, polarization, walsh);
		// The window's bandwidth is capped at the effective bandwidth of the chosen mode.
		Frequency effective = bandwidth.isLessThan(mode.getEffectiveBandwidth()) ? bandwidth.deepCopy() : mode.getEffectiveBandwidth();
		AbstractSpectralWindow w = config.createSpectralWindow();
		config.addSpectralWindow(w);
		w.setCenterFrequency(centre.deepCopy());
		w.setEffectiveBandwidth(effective);
		w.setSpectralAveragingFactor(averaging);
		// Channels scale with the share of the mode's bandwidth used, divided by averaging, with a
		// minimum of 1. E.g. 3840 channels over 1875 MHz, a 937.5 MHz window and averaging 2 give
		// 960.
		w.setEffectiveNumberOfChannels((int) Math.max(1, Math.round(mode.getEffectiveNumberOfChannels()
				* effective.getContentInMHz() / mode.getEffectiveBandwidth().getContentInMHz() / averaging)));
		w.setSideBand(sideBand(centre, lo1));
		// FULL gives four products, DOUBLE two, and anything else XX only.
		w.setPolnProducts(polarization == CorrPolarization.FULL ? "XX,XY,YX,YY" : polarization == CorrPolarization.DOUBLE ? "XX,YY" : "XX");
		w.setWindowFunction(windowFunction == null ? "HANNING" : windowFunction);
		w.setScienceSpectralWindow(ssw);
		if (walsh) {
			// Under Walsh switching each window uses both sidebands.
			w.changeSideBandUse(SpectralWindowI.SideBandUse.BOTH);
		}
		return w;
	}

	private static String sideBand(Frequency centre, Frequency lo1) {
		// A centre exactly at the LO counts as upper sideband.
		return centre.isLessThan(lo1) ? AbstractSpectralWindow.SIDEBAND_LSB : AbstractSpectralWindow.SIDEBAND_USB;
	}

	/** The integration durations of the correlator, TDM or FDM by its windows. */
	private static void setDurations(AbstractCorrelatorConfiguration acc) {
		// Only the BL correlator gets a dump duration. Its integration is 2.016 s in TDM and 6.048
		// s otherwise, while ACA always uses 10.08 s.
		acc.setChannelAverageDuration(Time.createTimeSec(1.008));
		if (acc instanceof BLCorrelatorConfiguration) {
			((BLCorrelatorConfiguration) acc).setDumpDuration(Time.createTimeSec(0.048));
			acc.setIntegrationDuration(Time.createTimeSec(acc.isTDM() ? 2.016 : 6.048));
		} else {
			acc.setIntegrationDuration(Time.createTimeSec(10.08));
		}
	}

	/**
	 * The velocity the deployer shifts rest frequencies with: none for setups derived from a
	 * spectral scan or for continuum setups given in sky frequencies, else the source velocity.
	 */
	private static Velocity deployerVelocity(SpectralSetupParameters ssp) {
		// Only the first window's flag decides. A setup with no windows counts as not in sky
		// frequencies.
		boolean sky = ssp.getScienceSpectralWindowCount() > 0 && ssp.getScienceSpectralWindow(0).getIsSkyFrequency();
		// The source velocity applies unless the windows are in sky frequencies and the setup is
		// either derived from a spectral scan or continuum.
		if (!sky || (!ssp.getSSPDerivedFromSpectralScanSetup() && !SpectralSetupParameters.TYPE_CONTINUUM.equals(ssp.getType()))) {
			return ssp.getSourceVelocity();
		}
		// In those cases a zero-speed velocity replaces the source velocity.
		Velocity zero = Velocity.createVelocity();
		zero.setCenterVelocity(Speed.createSpeed(0.0, Speed.UNIT_KM_S));
		return zero;
	}

	/**
	 * The first LO for the basebands (sky centres, each 2 GHz wide): in the middle of the gap
	 * between the two sidebands, or with one sideband so that the basebands sit in the middle of
	 * the IF range, above the LO if the LO stays within the band's tuning range, else below.
	 */
	static Frequency lo1(List<Frequency> centres, ReceiverBand band) {
		double half = BaseBandDeployer.HALFBASEBANDWITHGHZ;
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (Frequency c : centres) {
			// min and max are the outer edges of all basebands, each centre ± half a baseband.
			min = Math.min(min, c.getContentInGHz() - half);
			max = Math.max(max, c.getContentInGHz() + half);
		}
		double ifCentre = (band.getIFMin() + band.getIFMax()) / 2.0;
		// The single-sideband placement applies when the span fits the IF width (the 1e-9 absorbs
		// rounding) or the receiver is SSB. E.g. IF 4–8 GHz with basebands spanning 100–104 GHz
		// gives an LO of 96 (USB) or 108 (LSB).
		if (max - min <= band.getIFMax() - band.getIFMin() + 1e-9 || band.getReceiverType() == ReceiverType.SSB) {
			double usb = (min + max) / 2.0 - ifCentre, lsb = (min + max) / 2.0 + ifCentre;
			// The LO goes below the basebands when it is at least RFMin + IFMin, and always on an
			// SSB receiver. Otherwise it goes above them.
			boolean usbFits = usb >= band.getRFMin() + band.getIFMin() || band.getReceiverType() == ReceiverType.SSB;
			return Frequency.createFrequencyGHZ(usbFits ? usb : lsb);
		}
		List<FrequencyRange> ranges = new ArrayList<FrequencyRange>();
		for (Frequency c : centres) {
			ranges.add(FrequencyRange.fastCentredOn(c, BaseBandDeployer.BASEBANDWIDTH));
		}
		// Ranges are sorted by lower edge, so one pass finds the gaps between them.
		ranges.sort((a, b) -> a.min().compareTo(b.min()));
		// reach holds the highest upper edge seen so far, so overlapping basebands never count as
		// a gap.
		double gapLow = 0, gapHigh = 0, reach = ranges.get(0).max().getContentInGHz();
		for (FrequencyRange r : ranges) {
			double lo = r.min().getContentInGHz();
			// The strict comparison keeps the lowest of several equally wide gaps.
			if (lo - reach > gapHigh - gapLow) {
				gapLow = reach;
				gapHigh = lo;
			}
			reach = Math.max(reach, r.max().getContentInGHz());
		}
		return Frequency.createFrequencyGHZ((gapLow + gapHigh) / 2.0);
	}
}
