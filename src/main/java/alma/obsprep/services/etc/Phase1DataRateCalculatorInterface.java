package alma.obsprep.services.etc;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.DataRate;

import java.util.List;

/**
 * Phase1DataRateCalculatorInterface: data rates of a science goal.
 */
public interface Phase1DataRateCalculatorInterface {

	/**
	 * The data rate of each spectral spec.
	 */
	List<DataRate> getInstantaneousSpectralSpecBasedDataRates(RequestedArray array)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException;

	/**
	 * The data rate of each spectral spec, from its basebands.
	 */
	List<Phase1DataRateCalculator.SpectralSpecDataRate> getInstantaneousBaseBandBasedDataRates(RequestedArray array)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException;

	/**
	 * The data rate averaged over the observation.
	 */
	DataRate getAverageDataRate(Array array)
			throws Phase1DataRateCalculator.UnableToDetermineInstantaneousDataRateException;
}
