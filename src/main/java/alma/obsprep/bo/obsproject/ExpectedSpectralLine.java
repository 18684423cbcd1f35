package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ExpectedSpectralLine: a line the PI expects inside a science spectral window.
 */
public class ExpectedSpectralLine extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ExpectedSpectralLine(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the Splatalogue id of the line, or null or empty when there is none
	 */
	public String getSpatalogId() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the transition name of the line
	 */
	public String getTransition() {
		throw new UnsupportedOperationException("gap");
	}
}
