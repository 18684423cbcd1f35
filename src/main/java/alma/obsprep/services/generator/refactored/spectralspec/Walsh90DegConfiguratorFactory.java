/*
 * Sets correlator timing and sub-scan durations for SpectralSpecs and Targets observed with
 * 90-degree Walsh switching, with separate rules for BL and ACA correlators. getConfigurator picks
 * the implementation from the runtime class of the correlator configuration, and both
 * implementations share the sideband pruning of the base class. configureSpectralSpec first
 * disables unused sidebands, then sets the averaging and integration durations.
 * configureObservingParameters and configureFieldSource set sub-scan durations on the Target, each
 * passed through SchedBlockWorker.getAlignedSubscanDuration with that target. Several values
 * depend on a high-data-rate test; the BL version of that test recomputes the data rate and can
 * modify the SpectralSpec while doing so.
 */
package alma.obsprep.services.generator.refactored.spectralspec;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ACACorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.BaseBandSpecification;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import java.util.Optional;

import org.apache.axis.utils.StringUtils;

/**
 * Configurator for SpectralSpec design on 90 Deg. data Walsh Switching observations.
 *
 */
public class Walsh90DegConfiguratorFactory {
	
	/**
	 * The configuration steps offered by the configurators returned from getConfigurator.
	 */
	public interface Walsh90DegSpectralSpecConfigurator {
		/**
		 * Each implementation rejects a SpectralSpec whose correlator configuration is not its own
		 * type with an IllegalArgumentException, after pruning sidebands of the science windows
		 * that do not use the image.
		 */
		void configureSpectralSpec(SBGenerationContext ctx, SpectralSpec ss);
		/**
		 * Only one kind of parameter list is configured per target, chosen in a fixed order:
		 * amplitude, check source, science, bandpass, then phase calibration; a target with none
		 * of these is left unchanged.
		 */
		void configureObservingParameters(Target target,SBGenerationContext sbContext);
		/**
		 * Writes one sub-scan duration to every reference of the target's field source; the ACA
		 * version can leave them unchanged.
		 */
		void configureFieldSource(Target target,SBGenerationContext sbContext);
	}

	
	/**
	 * A null argument fails both instanceof tests and so ends in the RuntimeException; a new
	 * configurator without fields is returned on each call.
	 */
	public static Walsh90DegSpectralSpecConfigurator getConfigurator(AbstractCorrelatorConfiguration correlatorConfiguration) {
		if (correlatorConfiguration instanceof BLCorrelatorConfiguration) {
			return new BL90DegWalshConfigurator();
		} else if (correlatorConfiguration instanceof ACACorrelatorConfiguration) {
			return new ACA90DegWalshConfigurator();
		} else {
			throw new RuntimeException("Unknown correlator type specified: " + correlatorConfiguration);
		}		
	}
	
	/**
	 * Common handling of the image sidebands shared by the BL and ACA configurators.
	 *
	 */
	private static class WalshSwitching90DegConfigurator {
		
		public WalshSwitching90DegConfigurator() {
		}
		
		/**
		 * For every science window that doesn't use the image, disables the sideband
		 * that doesn't contain the window's sky centre frequency.
		 *
		 * @param ctx the SB generation context
		 * @param ss the SpectralSpec whose spectral windows are modified
		 */
		public void configureImageSpectralWindows(
				SBGenerationContext ctx,
				SpectralSpec ss) {
			
			// Both arguments are checked before the goal is read, so a missing one fails with a
			// message naming it.
			if (ctx == null) {
				throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");
			}

			if (ss == null) {
				throw new NullPointerException("Illegal argument. The argument cannot be null: ss");
			}

			// The Walsh flag and the science windows come from the context's goal, while the
			// windows that get changed come from the SpectralSpec's correlator configuration.
			final SpectralSetupParameters ssp = ctx.getGoal().getSpectralSetupParameters();
			// Without Walsh switching every correlator window keeps both sidebands.
			if (!ssp.isWalshSwitching()) {
				// nothing to do
				return;
			}

			for (final ScienceSpectralWindow ssw : ssp.getScienceSpectralWindow()) {

				// Windows set to use the image keep both sidebands; only the other science windows
				// cause pruning.
				if (ssw.getAdvancedWindowSetup().getUseImage()) {
					// we keep both sidebands
					continue;
				}

				// Filter out unused sidebands
				final AbstractBaseBandConfig[] bbcs = ss.getAbstractCorrelatorConfiguration().getBaseBandConfig();
				// Every baseband is scanned, and every correlator window whose linked science
				// window has the same UUID is changed, in whichever baseband it sits.
				for (final AbstractBaseBandConfig i : bbcs) {
					for (final SpectralWindowI sw : i.getSpectralWindow()) {
						// Correlator windows with no linked science window fail the null test and
						// are skipped.
						final ScienceSpectralWindow sci = sw.getScienceSpectralWindow();
						if (sci != null && sci.getUUID().equals(ssw.getUUID())) {
							final AbstractSpectralWindow lsb = sw.getLSB();
							// The range is built by FrequencyRange.fastCentredOn from the LSB sky
							// frequency and the LSB effective bandwidth, and tested against the
							// science window's sky centre frequency.
							final Frequency skyFrequency = lsb.getSkyFrequencyLSB();
							final Frequency imageFrequency = ssw.getCenterFrequencySky();
							// If the range spans 99 to 101 GHz, a science centre of 100.5 GHz
							// falls inside and the USB is disabled; a centre of 110 GHz falls
							// outside and the LSB is disabled.
							if (FrequencyRange.fastCentredOn(skyFrequency, lsb.getEffectiveBandwidth()).contains(
								imageFrequency)) {
								sw.changeSideBandUse(sw.getSideBandUse().enableUSB(false));
							} else {
								sw.changeSideBandUse(sw.getSideBandUse().enableLSB(false));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * ACA configurator. The channel averaging duration is 2.048 seconds. In TDM the
	 * integration duration is 2.048 seconds; otherwise it is 20.48 seconds at high data
	 * rate and 10.24 seconds below it.
	 *
	 */
	private static class ACA90DegWalshConfigurator extends WalshSwitching90DegConfigurator
			implements Walsh90DegSpectralSpecConfigurator {
		private ACA90DegWalshConfigurator() {
		}
		
		/**
		 * The data rate counts as high if any spectral window has a spectral averaging factor of 1.
		 */
		public boolean isHighDataRate(SpectralSpec ss) {
			// Returns at the first window with an averaging factor of 1; a configuration with no
			// basebands or no windows counts as low data rate. Unlike the BL test, this one
			// computes no data rate and changes nothing.
			final AbstractCorrelatorConfiguration l = ss.getAbstractCorrelatorConfiguration();
			for (final AbstractBaseBandConfig i : l.getBaseBandConfig()) {
				for (final SpectralWindowI sw : i.getSpectralWindow()) {
					if (sw.getSpectralAveragingFactor() == 1) {
						return true;
					}
				}
			}
			return false;
		}

		public void configureSpectralSpec(
				SBGenerationContext ctx,
				SpectralSpec ss) {
			// These asserts act only when assertions are enabled; otherwise a null ss fails at the
			// next line with a NullPointerException.
			assert ss != null;
			assert ctx != null;
			AbstractCorrelatorConfiguration acc = ss.getAbstractCorrelatorConfiguration();
			if (!(acc instanceof ACACorrelatorConfiguration)) {
				throw new IllegalArgumentException("abstractCorrelatorConfiguration should be of type ACACorrelatorConfiguration");
			}
			// Drop the unused sidebands
			configureImageSpectralWindows(ctx,ss);
			// Channel averaging is set to 2.048 s for every mode; the integration duration then
			// follows the correlator mode and data rate.
			final double channelAveragingDuration = 2.048;
			acc.setChannelAverageDuration(Time.createTimeSec(channelAveragingDuration));
			if (acc.isTDM()) {
				// In TDM the integration duration equals the channel averaging duration, 2.048 s,
				// and the data-rate test is not run.
				acc.setIntegrationDuration(Time.createTimeSec(channelAveragingDuration));
			} else {
				final boolean highDataRate = isHighDataRate(ss);
				// High data rate gives 10 × 2.048 = 20.48 s, low data rate gives 5 × 2.048 = 10.24
				// s.
				acc.setIntegrationDuration(Time.createTimeSec(highDataRate ? 10 * channelAveragingDuration : 5 * channelAveragingDuration));
				if (!highDataRate) {
					acc.setChannelAverageDuration(Time.createTimeSec(channelAveragingDuration));
				}
			}
		}
		
		/**
		 * When a target carries several parameter kinds, only the first in this order is set and
		 * the other lists keep their existing durations.
		 */
		@Override
		public void configureObservingParameters(final Target target,final SBGenerationContext sbContext) {
			if (target == null) throw new NullPointerException("Illegal argument. The argument cannot be null: target");
			if (sbContext == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");

			// Construct the correct array of scan parameters
			if (target.hasAmplitudeCalParameters())
			{
				setAmplitudeObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasCheckSourceCalParameters())
			{
				setCheckSourceObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasScienceParameters())
			{
				setScienceObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasBandpassCalParameters())
			{
				setBandPassObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasPhaseCalParameters())
			{
				setPhaseCalObservingParametersFor90DegWalshSwitching(target,sbContext);
			}

		}
		private void setPhaseCalObservingParametersFor90DegWalshSwitching(final Target target,SBGenerationContext sbContext) {
			// pre-condition test
            if (!target.hasPhaseCalParameters())
            {
                // Through configureObservingParameters this branch is never taken, since the same
                // test is made before the call.
                throw new IllegalArgumentException("Illegal argument: "+
                    "target.hasPhaseCalParameters() ("+target.hasPhaseCalParameters()+") did not pass the test: "+
                    "target.hasPhaseCalParameters() != true");
            }

            // Phase calibration uses 61.44 s in both TDM and FDM.
            final Time subScanDuration = Time.createTimeSec(61.44);
            for (final PhaseCalParameters parms : target.getPhaseCalParametersList()) {
                // The requested duration is passed through getAlignedSubscanDuration with the
                // target, and that result is what gets stored on each parameter set.
                parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(subScanDuration, target));
            }
		}
				
		private void setBandPassObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
            if (!target.hasBandpassCalParameters())
            {
                throw new IllegalArgumentException("Illegal argument: "+
                    "target.hasBandpassCalParameters() ("+target.hasBandpassCalParameters()+") did not pass the test: "+
                    "target.hasBandpassCalParameters() != true");
            }

            final SpectralSpec spectralSpec = target.getSpectralSpec();
            final boolean isTDM = spectralSpec.getAbstractCorrelatorConfiguration().isTDM(); 
			// TDM gives 49 × 6.144 = 301.056 s; any other mode gives 50 × 6.144 = 307.2 s.
			final double subScanDurationSec = isTDM ? 49 * 6.144 : 50 * 6.144;
            final Time subScanDuration = Time.createTimeSec(subScanDurationSec);

			for (final BandpassCalParameters parms : target.getBandpassCalParametersList()) {
				parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(subScanDuration, target));
			}
		}

		private void setScienceObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
            if (!target.hasScienceParameters())
            {
                throw new IllegalArgumentException("Illegal argument: "+
                    "target.hasScienceParameters() ("+target.hasScienceParameters()+") did not pass the test: "+
                    "target.hasScienceParameters() != true");
            }

            final SpectralSpec spectralSpec = target.getSpectralSpec();
			// TDM gives 5 × 6.144 = 30.72 s; any other mode gives 10 × 6.144 = 61.44 s.
			final double subScanDurationSec = spectralSpec.getAbstractCorrelatorConfiguration().isTDM() ? 5 * 6.144 : 10 * 6.144;
            final Time subScanDuration = Time.createTimeSec(subScanDurationSec);

			for (final ScienceParameters parms : target.getScienceParametersList()) {
				parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(subScanDuration, target));
			}
		}

		private void setCheckSourceObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
            if (!target.hasCheckSourceCalParameters())
            {
                throw new IllegalArgumentException("Illegal argument: "+
                    "target.hasCheckSourceCalParameters() ("+target.hasCheckSourceCalParameters()+") did not pass the test: "+
                    "target.hasCheckSourceCalParameters() != true");
            }

            // 60 × 1.024 = 61.44 s in both TDM and FDM.
            final Time subScanDuration = Time.createTimeSec(60 * 1.024);
			for (final CheckSourceCalParameters parms : target.getCheckSourceCalParametersList()) {
				parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(subScanDuration, target));
			}
		}
		
		private void setAmplitudeObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
            if (!target.hasAmplitudeCalParameters())
            {
                throw new IllegalArgumentException("Illegal argument: "+
                    "target.hasAmplitudeCalParameters() ("+target.hasAmplitudeCalParameters()+") did not pass the test: "+
                    "target.hasAmplitudeCalParameters() != true");
            }

            final SpectralSpec spectralSpec = target.getSpectralSpec();
			// TDM gives 25 × 6.144 = 153.6 s; any other mode gives 30 × 6.144 = 184.32 s.
			final double subScanDurationSec = spectralSpec.getAbstractCorrelatorConfiguration().isTDM() ? 25 * 6.144 : 30 * 6.144;
            final Time subScanDuration = Time.createTimeSec(subScanDurationSec);

			for (final AmplitudeCalParameters parms : target.getAmplitudeCalParametersList()) {
				parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(subScanDuration, target));
			}
		}
		
		public void configureFieldSource(final Target target,final SBGenerationContext sbContext) {
			if (target == null) throw new NullPointerException("Illegal argument. The argument cannot be null: target");
			if (sbContext == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");

			final SpectralSpec spectralSpec = target.getSpectralSpec();
			// The Optional stays empty only for non-TDM at high data rate, and then no reference
			// is changed.
			Optional<Double> subScanDuration = Optional.empty();
			if (spectralSpec.getAbstractCorrelatorConfiguration().isTDM()) {
				// TDM gives 6.144 s without running the data-rate test.
				subScanDuration = Optional.of(6.144);
			} else if (!isHighDataRate(spectralSpec)) {	
				// Non-TDM at low data rate gives 10 × 6.144 = 61.44 s.
				subScanDuration = Optional.of(10 * 6.144);
			}

			if (subScanDuration.isPresent()) {
				// Every reference gets the same aligned duration; an empty reference array leaves
				// nothing to set.
				final Reference[] formal = target.getFieldSource().getReference();

				for (final Reference f : formal) {
					f.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(subScanDuration.get()), target));
				}
			}
		}		
	}
	
	/**
	 * BL configurator. The dump and channel averaging durations are 2.048 seconds. Outside
	 * long baseline configurations the integration duration is 2.048 seconds in TDM and
	 * 6.144 seconds otherwise; in long baseline configurations it is 4.096 seconds at high
	 * data rate and 2.048 seconds below it.
	 *
	 */
	private static class BL90DegWalshConfigurator extends WalshSwitching90DegConfigurator
			implements Walsh90DegSpectralSpecConfigurator {

		private BL90DegWalshConfigurator() {
		}
		

		/**
		 * The data rate is computed for the 12m array for BL configurations and for the 7m array otherwise,
		 * and compared with the warning data rate from the AlmaPolicies.
		 * 
		 * @param ss SpectralSpec on which data rate should be calculated
		 */
		public boolean isHighDataRate(SpectralSpec ss) {
			final AbstractCorrelatorConfiguration acc = ss.getAbstractCorrelatorConfiguration();
			// This test also accepts ACA configurations, computing their rate for the 7m array
			// instead of the 12m array.
			final boolean isBLConfig = (acc instanceof BLCorrelatorConfiguration);
			final ArrayRequested arrayRequested = (isBLConfig) ? ArrayRequested.TWELVE_M
				: ArrayRequested.SEVEN_M;
			if (!isBLConfig) {
				// For a non-BL spec with no parent, the spec is added to a newly created
				// SchedBlock that this method holds only as a local.
				if (ss.getParent() == null) {
					// Attach the SpectralSpec to a default SchedBlock so that the data rate can be computed
					SchedBlock parentSchedBlock = SchedBlock.createSchedBlock();

					parentSchedBlock.addSpectralSpec(ss);
				}
				final AbstractBaseBandConfig[] basebandConfigs = acc.getBaseBandConfig();
				for (final AbstractBaseBandConfig basebandConfig : basebandConfigs) {
					final BaseBandSpecification basebandSpecification = basebandConfig.getBaseBandSpecification();

					// Any baseband specification whose entity id is missing or empty gets the id
					// "fake" before the data rate is computed; the change stays on the
					// configuration.
					if (StringUtils.isEmpty(basebandSpecification.getEntityPartReference().getEntityId())) {
						basebandSpecification.getEntityPartReference().setEntityId("fake");
					}
				}
			}

			// The data rate is recomputed for this configuration and array before the
			// SpectralSpec's instantaneous rate is read on the next line.
			acc.getDataRateCalculator().updateDataRateForConfig(acc, arrayRequested);

			// True only when the rate is strictly greater than the policy warning rate in MB/s, so
			// a rate equal to the threshold counts as low.
			final DataRate instantaneousDataRate = ss.getInstantaneousDataRate();

			Log.logger(BLSpectralSpecWorker.class).fine(
				"instantaneousDataRate delivered by spectral spec is " + instantaneousDataRate);

			// The threshold is defined by the AlmaPolicies definitions.
			return instantaneousDataRate.isGreaterThan(DataRate.createDataRate(
					AlmaPolicies.getInstance().getWarningDataRateMBPS(), DataRate.UNIT_MB_S));
		}

		public void configureSpectralSpec(
				SBGenerationContext ctx,
				SpectralSpec ss) {
			assert ss != null;
			assert ctx != null;
			AbstractCorrelatorConfiguration acc = ss.getAbstractCorrelatorConfiguration();
			if (!(acc instanceof BLCorrelatorConfiguration)) {
				throw new IllegalArgumentException("abstractCorrelatorConfiguration should be of type BLCorrelatorConfiguration");
			}
			// Drop the unused sidebands
			configureImageSpectralWindows(ctx,ss);

			BLCorrelatorConfiguration acc_bl = (BLCorrelatorConfiguration) ss.getAbstractCorrelatorConfiguration();
			// The long baseline flag comes from the context's configuration and selects among all
			// BL durations below.
			final boolean isLBA = ctx.getConfiguration().isLongBaselineConfiguration();
			
			// No matter what, dumpDuration is set to the same value
			acc_bl.setDumpDuration(Time.createTime(2048,Time.UNIT_MS));
			// Dump and channel averaging durations are both 2.048 s whatever the mode or baseline
			// configuration.
			acc_bl.setChannelAverageDuration(Time.createTimeSec(2.048));
			if (!isLBA) {
				// Outside long baseline the integration is 2.048 s in TDM and 6.144 s otherwise,
				// and the data-rate test is not run.
				acc_bl.setIntegrationDuration(Time.createTimeSec(acc_bl.isTDM() ? 2.048 : 6.144));
			} else {
				final boolean highDataRate = isHighDataRate(ss);
				// In long baseline the data rate is recomputed; high gives 4 × 1.024 = 4.096 s,
				// low gives 2 × 1.024 = 2.048 s.
				acc_bl.setIntegrationDuration(Time.createTimeSec(highDataRate ? 4 * 1.024 : 2 * 1.024));
			}
		}
		
		@Override
		public void configureObservingParameters(final Target target,final SBGenerationContext sbContext) {
			if (target == null) throw new NullPointerException("Illegal argument. The argument cannot be null: target");
			if (sbContext == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");

			// Construct the correct array of scan parameters
			if (target.hasAmplitudeCalParameters())
			{
				setAmplitudeObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasCheckSourceCalParameters())
			{
				setCheckSourceObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasScienceParameters())
			{
				setScienceObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasBandpassCalParameters())
			{
				setBandPassObservingParametersFor90DegWalshSwitching(target,sbContext);
			}
			else if (target.hasPhaseCalParameters())
			{
				setPhaseCalObservingParametersFor90DegWalshSwitching(target,sbContext);
			}

		}

		private void setPhaseCalObservingParametersFor90DegWalshSwitching(final Target target,SBGenerationContext sbContext) {
			 // pre-condition test
	        if (!target.hasPhaseCalParameters())
	        {
	            throw new IllegalArgumentException("Illegal argument: "+
	                "target.hasPhaseCalParameters() ("+target.hasPhaseCalParameters()+") did not pass the test: "+
	                "target.hasPhaseCalParameters() != true");
	        }

	        // Outside long baseline only the sub-scan is set, at 10 × 6.144 = 61.44 s; in long
	        // baseline it is 8 × 3.072 = 24.576 s, with a default integration time of 24 s and a
	        // cycle time of 49 s.
	        final boolean isLBA = sbContext.getConfiguration().isLongBaselineConfiguration();
			for (final PhaseCalParameters parms : target.getPhaseCalParametersList()) {
				if (!isLBA) {
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(10 * 6.144), target));
				} else {
					// sub-scan: 8 cycles of 3.072 sec
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(8 * 3.072), target));
					parms.setDefaultIntegrationTime(Time.createTimeSec(8 * 3.0));
					parms.setCycleTime(Time.createTimeSec(49.0));
				}
			}
		}
		
		private void setBandPassObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
	        if (!target.hasBandpassCalParameters())
	        {
	            throw new IllegalArgumentException("Illegal argument: "+
	                "target.hasBandpassCalParameters() ("+target.hasBandpassCalParameters()+") did not pass the test: "+
	                "target.hasBandpassCalParameters() != true");
	        }

			final boolean isLBA = sbContext.getConfiguration().isLongBaselineConfiguration();
			// Computed once before the loop and in every baseline configuration, so the data rate
			// is recomputed even when the result is not used.
			final boolean highDataRate = isHighDataRate(target.getSpectralSpec());
			for (final BandpassCalParameters parms : target.getBandpassCalParametersList()) {
				if (!isLBA) {
					// Outside long baseline, and in long baseline at low data rate, the duration
					// is 49 × 6.144 = 301.056 s; long baseline at high data rate gives 4 × 25 ×
					// 3.072 = 307.2 s.
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(49 * 6.144), target));
				} else {
					// sub-scan at high data rate: 100 cycles of 3.072 sec
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(
						highDataRate ? Time.createTimeSec(4 * 25 * 3.072) : Time.createTimeSec(49 * 6.144), target));
				}
			}
		}

		private void setScienceObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
	        if (!target.hasScienceParameters())
	        {
	            throw new IllegalArgumentException("Illegal argument: "+
	                "target.hasScienceParameters() ("+target.hasScienceParameters()+") did not pass the test: "+
	                "target.hasScienceParameters() != true");
	        }

			final boolean isLBA = sbContext.getConfiguration().isLongBaselineConfiguration();
			for (final ScienceParameters parms : target.getScienceParametersList()) {
				if (!isLBA) {
					// Outside long baseline the duration is 5 × 6.144 = 30.72 s; in long baseline
					// it is 8 × 3.072 = 24.576 s.
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(5 * 6.144), target));
				} else {
					// sub-scan: 8 cycles of 3.072 sec
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(8 * 3.072), target));
				}
			}
		}

		private void setCheckSourceObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
	        if (!target.hasCheckSourceCalParameters())
	        {
	            throw new IllegalArgumentException("Illegal argument: "+
	                "target.hasCheckSourceCalParameters() ("+target.hasCheckSourceCalParameters()+") did not pass the test: "+
	                "target.hasCheckSourceCalParameters() != true");
	        }

			final boolean isLBA = sbContext.getConfiguration().isLongBaselineConfiguration();
			for (final CheckSourceCalParameters parms : target.getCheckSourceCalParametersList()) {
				if (!isLBA) {
					// Outside long baseline the duration is 61.44 s; in long baseline it is 24.576
					// s with a default integration time of 24 s, and, unlike phase calibration, no
					// cycle time is set.
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(10 * 6.144), target));
				} else {
					// sub-scan: 8 cycles of 3.072 sec
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(8 * 3.072), target));
					parms.setDefaultIntegrationTime(Time.createTimeSec(8 * 3.0));
				}
			}
		}
		
		private void setAmplitudeObservingParametersFor90DegWalshSwitching(final Target target,final SBGenerationContext sbContext) {
			// pre-condition test
	        if (!target.hasAmplitudeCalParameters())
	        {
	            throw new IllegalArgumentException("Illegal argument: "+
	                "target.hasAmplitudeCalParameters() ("+target.hasAmplitudeCalParameters()+") did not pass the test: "+
	                "target.hasAmplitudeCalParameters() != true");
	        }

			final boolean isLBA = sbContext.getConfiguration().isLongBaselineConfiguration();
			// Like the bandpass case, the data-rate test runs once before the loop in every
			// baseline configuration.
			final boolean highDataRate = isHighDataRate(target.getSpectralSpec());
			for (final AmplitudeCalParameters parms : target.getAmplitudeCalParametersList()) {
				if (!isLBA) {
					// The duration is 25 × 6.144 = 153.6 s, except in long baseline at high data
					// rate, where it is 159.744 s.
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(25 * 6.144), target));
				} else {
					parms.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(
						highDataRate ? Time.createTimeSec(159.744) : Time.createTimeSec(25 * 6.144), target));
				}
			}
		}
		
		public void configureFieldSource(final Target target,final SBGenerationContext sbContext) {
			if (target == null) throw new NullPointerException("Illegal argument. The argument cannot be null: target");
			if (sbContext == null) throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");

			final boolean isLBA = sbContext.getConfiguration().isLongBaselineConfiguration();
			// Both branches below assign a positive value, which the assert afterwards checks.
			double subScanDuration = 0;
			if (!isLBA) {
				// Outside long baseline the duration is 6.144 s and no data-rate test is run.
				subScanDuration = 6.144;
			} else {
				// In long baseline the duration is 12.288 s at high data rate and 6.144 s
				// otherwise.
				subScanDuration = isHighDataRate(target.getSpectralSpec()) ? 12.288 : 6.144;
			}

			assert subScanDuration > 0;
			final Reference[] formal = target.getFieldSource().getReference();

			for (final Reference f : formal) {
				// Every reference gets the same duration, aligned against the target; an empty
				// reference array leaves nothing changed.
				f.setSubScanDuration(SchedBlockWorker.getAlignedSubscanDuration(Time.createTimeSec(subScanDuration), target));
			}
		}
	}
}
