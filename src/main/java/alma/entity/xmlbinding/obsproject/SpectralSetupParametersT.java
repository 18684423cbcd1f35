package alma.entity.xmlbinding.obsproject;

import java.io.Serializable;

/**
 * SpectralSetupParametersT: Castor bean of the spectral setup of a science goal.
 */
public class SpectralSetupParametersT implements Serializable {

	private static final long serialVersionUID = 1L;
}
