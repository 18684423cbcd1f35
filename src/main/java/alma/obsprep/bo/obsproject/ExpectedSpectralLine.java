package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedSpectralLineT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ExpectedSpectralLine: a line the PI expects inside a science spectral window.
 */
public class ExpectedSpectralLine extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ExpectedSpectralLine(ExpectedSpectralLineT castorObject) {
		super(castorObject);
	}

	@Override
	public ExpectedSpectralLineT getCastorObject() {
		return (ExpectedSpectralLineT) super.getCastorObject();
	}

	/**
	 * @return the Splatalogue id of the line, or null or empty when there is none
	 */
	public String getSpatalogId() {
		return getCastorObject().getSpatalogId();
	}

	/**
	 * @return the transition name of the line
	 */
	public String getTransition() {
		return getCastorObject().getTransition();
	}
}
