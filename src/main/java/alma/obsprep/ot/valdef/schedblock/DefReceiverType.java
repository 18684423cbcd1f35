package alma.obsprep.ot.valdef.schedblock;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.defaulters.CircularDependencyException;

/**
 * DefReceiverType.
 */
public class DefReceiverType {

	/**
	 * Gives the spectral spec the receiver type its settings call for.
	 * @param spectralSpec the spectral spec to default
	 * @param trigger what caused the defaulting, or null
	 */
	public DefReceiverType(SpectralSpec spectralSpec, Object trigger) throws CircularDependencyException {
		throw new UnsupportedOperationException("gap");
	}
}
