package alma.obsprep.services.generator.refactored.obsparams;

import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Time;

import java.io.FileNotFoundException;

import javax.xml.bind.JAXBException;

/**
 * ScienceGoalObservingParametersFactory: creates the observing parameters of the targets of a
 * science goal. Science targets get 30 s subscans (their integration time is set from the goal's
 * sensitivity later). Calibrators get the default integration time of the calibration
 * configuration as subscan; the phase calibrator is visited every 10 min up to band 6, every
 * 7.5 min in band 7, every 5 min above and every 2 min in long baseline configurations, and the
 * check source every second phase cycle. Subscans are whole numbers of correlator integrations.
 */
public class ScienceGoalObservingParametersFactory {

	/**
	 * Subscan length before alignment for science targets; getAlignedSubscanDuration makes it a
	 * whole number of correlator integrations.
	 */
	private static final double SCIENCE_SUBSCAN_S = 30.0;

	private final ScienceGoal scienceGoal;

	private final SpectralSpec spectralSpec;

	private final TargetWithIntent targetWithIntent;

	private final RequestedArray requestedArray;

	private final SBGenerationContext sbContext;

	public ScienceGoalObservingParametersFactory(ScienceGoal scienceGoal, SpectralSpec spectralSpec,
			TargetWithIntent targetWithIntent, RequestedArray requestedArray, SBGenerationContext sbContext) {
		this.scienceGoal = scienceGoal;
		this.spectralSpec = spectralSpec;
		this.targetWithIntent = targetWithIntent;
		this.requestedArray = requestedArray;
		this.sbContext = sbContext;
	}

	/**
	 * A subscan duration near the given one (s) that is a whole number (at least one) of
	 * correlator integrations of the spectral spec.
	 */
	public Time getAlignedSubscanDuration(double subScanDurationInSec) {
		return align(Time.createTimeSec(subScanDurationInSec), spectralSpec);
	}

	/**
	 * The duration rounded to a whole number (at least one) of the integrations of the spectral
	 * spec; unchanged when the spec has no integration duration.
	 */
	public static Time align(Time duration, SpectralSpec spectralSpec) {
		// The correlator integration duration is the unit; with no spectral spec or no correlator
		// configuration there is no unit.
		Time unit = spectralSpec == null || spectralSpec.getCorrelatorConfiguration() == null ? null
				: spectralSpec.getCorrelatorConfiguration().getIntegrationDuration();
		// A zero or negative unit would divide to infinity or NaN, so the duration is returned
		// unaligned as a new Time.
		if (unit == null || unit.getSecs() <= 0.0) {
			return Time.createTimeSec(duration.getSecs());
		}
		// Rounds to the nearest count, never below one. Example: 30 s with 1.008 s integrations
		// gives 29.76, so 30 integrations; 0.3 s with 0.8 s integrations gives 0, raised to 1.
		long n = Math.max(1, Math.round(duration.getSecs() / unit.getSecs()));
		// Rounding to the microsecond drops floating point noise of the product. Example: 30 ×
		// 1.008 s gives 30.24 s.
		return Time.createTimeSec(Math.round(n * unit.getSecs() * 1e6) / 1e6);
	}

	/**
	 * The observing parameters for the kind of observation the target is for.
	 */
	public ObservingParameters getObservingParameters() {
		ObsType type = targetWithIntent.getObsType();
		switch (type) {
		case SCIENCE:
			ScienceParameters science = ScienceParameters.createScienceParameters();
			science.setName("Science parameters");
			// Zero until the science time is filled in; setExecutions later splits that time per
			// execution in whole subscans.
			science.setIntegrationTime(IntTimeSource.createIntTimeSource(0.0, IntTimeSource.UNIT_S));
			science.setSubScanDuration(getAlignedSubscanDuration(SCIENCE_SUBSCAN_S));
			return science;
		case PHASE:
			PhaseCalParameters phase = PhaseCalParameters.createPhaseCalParameters();
			phase.setName("Phase calibrator parameters");
			phase.setDefaultIntegrationTime(getCalibrationTime(ObsType.PHASE));
			// The default integration time must be set first, because the subscan is derived from
			// it after alignment.
			phase.setSubScanDuration(getAlignedSubscanDuration(phase.getDefaultIntegrationTime().getSecs()));
			phase.setCycleTime(getPhaseCycleTime());
			phase.setDataOrigin("CHANNEL_AVERAGE_CROSS");
			return phase;
		case CHECK:
			CheckSourceCalParameters check = CheckSourceCalParameters.createCheckSourceCalParameters();
			check.setName("Check source parameters");
			check.setDefaultIntegrationTime(getCalibrationTime(ObsType.CHECK));
			check.setSubScanDuration(getAlignedSubscanDuration(check.getDefaultIntegrationTime().getSecs()));
			// Twice the phase cycle. Example: up to band 6 the phase cycle is 10 min, so the check
			// source cycle is 20 min.
			check.setCycleTime(getPhaseCycleTime().multiply(2.0));
			check.setDataOrigin("CHANNEL_AVERAGE_CROSS");
			return check;
		case BANDPASS:
			BandpassCalParameters bandpass = BandpassCalParameters.createBandpassCalParameters();
			bandpass.setName("Bandpass calibrator parameters");
			bandpass.setDefaultIntegrationTime(getCalibrationTime(ObsType.BANDPASS));
			// Bandpass and amplitude subscans are a fixed 60 s after alignment, whatever their
			// default integration time.
			bandpass.setSubScanDuration(getAlignedSubscanDuration(60.0));
			return bandpass;
		case AMPLITUDE:
			AmplitudeCalParameters amplitude = AmplitudeCalParameters.createAmplitudeCalParameters();
			amplitude.setName("Amplitude calibrator parameters");
			amplitude.setDefaultIntegrationTime(getCalibrationTime(ObsType.AMPLITUDE));
			amplitude.setSubScanDuration(getAlignedSubscanDuration(60.0));
			return amplitude;
		default:
			// Any other observation type stops generation with an unchecked exception.
			throw new WizardSBGenerationException("No observing parameters are known for " + type + " targets");
		}
	}

	private ReceiverBand getReceiverBand() {
		ReceiverBand band = scienceGoal.getSpectralSetupParameters().getReceiverBand();
		// Without a band neither the cycle time nor the calibration time can be looked up, so
		// generation stops.
		if (band == null) {
			throw new WizardSBGenerationException("The receiver band of " + scienceGoal.getNameOrDefault() + " cannot be determined");
		}
		return band;
	}

	private boolean isLongBaseline() {
		return Configuration.isLongBaselineConfiguration(sbContext.getConfiguration());
	}

	/** The time between two visits of the phase calibrator. */
	private Time getPhaseCycleTime() {
		int band = getReceiverBand().getNumber();
		// Long baselines shorten the cycle only on the 12-m array. Examples: band 7 gives 7.5 min,
		// band 9 gives 5 min, and a 12-m long baseline configuration gives 2 min in any band.
		double minutes = isLongBaseline() && requestedArray == RequestedArray.TWELVE_M ? 2.0 : band <= 6 ? 10.0 : band == 7 ? 7.5 : 5.0;
		return Time.createTime(minutes, Time.UNIT_MIN);
	}

	/** The default integration time of the calibration from the calibration configuration. */
	private Time getCalibrationTime(ObsType type) {
		// Every array other than the 12-m array is looked up with the ACA correlator.
		CorrelatorType correlator = requestedArray == RequestedArray.TWELVE_M ? CorrelatorType.BL : CorrelatorType.ACA;
		// Needs a spectral spec with a correlator configuration. Anything not TDM is looked up as
		// FDM.
		SpectralMode mode = spectralSpec.getCorrelatorConfiguration().isTDM() ? SpectralMode.TDM : SpectralMode.FDM;
		try {
			return CalibrationConfigurationHelper.getInstance().getCalibrationTime(sbContext.getConfiguration(), type, correlator,
					CalibrationTimeQueryInterface.CalibrationTimeType.DEFAULTINTEGRATIONTIME, getReceiverBand().getNumber(), mode);
		} catch (UnableToDetermineCalibrationTimeException | FileNotFoundException | JAXBException e) {
			// The checked causes are logged and rethrown as one generation exception that keeps
			// their message.
			Log.logger(ScienceGoalObservingParametersFactory.class).warning(e.getMessage());
			throw new WizardSBGenerationException("Unable to determine the " + type + " calibration time: " + e.getMessage());
		}
	}
}
