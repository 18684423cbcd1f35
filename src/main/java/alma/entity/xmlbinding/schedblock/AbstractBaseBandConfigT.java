/*
 * Holds one baseband's correlator settings: a reference to a baseband specification part plus the
 * spectral windows within that baseband, exposed as plain get/set pairs with no checks.
 */
package alma.entity.xmlbinding.schedblock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Castor bean, base of the baseband configurations of a correlator configuration.
 */
public abstract class AbstractBaseBandConfigT implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityPartReferenceT baseBandSpecificationRef;

	/**
	 * Starts as an empty mutable list, so a fresh bean returns an empty list rather than null
	 * until the setter replaces it.
	 */
	private List<AbstractSpectralWindowT> spectralWindow = new ArrayList<>();

	public EntityPartReferenceT getBaseBandSpecificationRef() {
		return baseBandSpecificationRef;
	}

	public void setBaseBandSpecificationRef(EntityPartReferenceT baseBandSpecificationRef) {
		this.baseBandSpecificationRef = baseBandSpecificationRef;
	}

	public List<AbstractSpectralWindowT> getSpectralWindow() {
		return spectralWindow;
	}

	public void setSpectralWindow(List<AbstractSpectralWindowT> spectralWindow) {
		this.spectralWindow = spectralWindow;
	}
}
