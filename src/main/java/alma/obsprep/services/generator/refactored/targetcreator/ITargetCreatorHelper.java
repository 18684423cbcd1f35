package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;

/**
 * ITargetCreatorHelper: creates the spectral spec and the observing parameters of a target.
 */
public interface ITargetCreatorHelper {

	/**
	 * The spectral spec the observing parameters were built for.
	 */
	SpectralSpec getSpectralSpec();

	ObservingParameters getObservingParameters();
}
