package alma.obsprep.services.generator.refactored.obsparams;

import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Time;

import java.io.FileNotFoundException;

import javax.xml.bind.JAXBException;

/**
 * CalibrationConfigurationHelper: answers calibration time queries from the calibration
 * configuration XML file.
 */
public class CalibrationConfigurationHelper implements CalibrationTimeQueryInterface {

	/**
	 * The helper over the calibration configuration file, read on first use.
	 */
	public static CalibrationConfigurationHelper getInstance() throws FileNotFoundException, JAXBException {
		throw new UnsupportedOperationException("gap");
	}

	@Override
	public Time getCalibrationTime(Configuration configuration, ObsType obsType, CorrelatorType correlatorType,
			CalibrationTimeType timeType, int receiverBand, SpectralMode spectralMode)
			throws UnableToDetermineCalibrationTimeException {
		throw new UnsupportedOperationException("gap");
	}
}
