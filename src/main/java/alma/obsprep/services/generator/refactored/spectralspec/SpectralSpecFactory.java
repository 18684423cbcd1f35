package alma.obsprep.services.generator.refactored.spectralspec;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Velocity;

/**
 * SpectralSpecFactory: creates the spectral specs of generated scheduling blocks from spectral
 * setups.
 */
public class SpectralSpecFactory {

	public SpectralSpecFactory(SBGenerationContext sbContext) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * The spectral spec for the spectral setup, Doppler shifted by the velocity, for the given
	 * kind of observation.
	 */
	public SpectralSpec getSpectralSpec(SpectralSetupParameters ssp, Velocity velocity, ObsType obsType) {
		throw new UnsupportedOperationException("gap");
	}
}
