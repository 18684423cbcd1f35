package alma.obsprep.services.generator.refactored.obsparams;

import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Time;

/**
 * CalibrationTimeQueryInterface: the calibration times of the observatory's calibration
 * configuration.
 */
public interface CalibrationTimeQueryInterface {

	/**
	 * The kinds of calibration time.
	 */
	enum CalibrationTimeType {
		/**
		 * This is the only kind. The helper uses it only in its error message. No match throws
		 * rather than returning null, and the configuration may be null.
		 */
		DEFAULTINTEGRATIONTIME
	}

	/**
	 * The calibration time of the given kind for a calibration of the given type.
	 *
	 * @param configuration the array configuration
	 * @param obsType the calibration
	 * @param correlatorType the correlator
	 * @param timeType the kind of time
	 * @param receiverBand the receiver band number
	 * @param spectralMode TDM or FDM
	 */
	Time getCalibrationTime(Configuration configuration, ObsType obsType, CorrelatorType correlatorType,
			CalibrationTimeType timeType, int receiverBand, SpectralMode spectralMode)
			throws UnableToDetermineCalibrationTimeException;
}
