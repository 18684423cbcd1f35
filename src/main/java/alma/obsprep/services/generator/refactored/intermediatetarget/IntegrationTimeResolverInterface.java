package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Time;

/**
 * IntegrationTimeResolverInterface: the calibration integration times of the ACA arrays, by
 * correlator mode (FDM or TDM).
 */
public interface IntegrationTimeResolverInterface {

	/**
	 * Throwing IntegrationTimeUndeterminedException keeps the default times.
	 * StandardCalIntermediateTarget picks one method by array and by whether the setup needs TDM.
	 */
	Time getTPFDMIntegrationTimes(SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException;

	Time get7mFDMIntegrationTimes(SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException;

	Time getTPTDMIntegrationTimes(SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException;

	Time get7mTDMIntegrationTimes(SpectralSetupParameters ssp) throws IntegrationTimeUndeterminedException;
}
