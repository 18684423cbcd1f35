package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ControlBlock: the observing control of an ObsUnit, e.g. the array it requests.
 */
public class ControlBlock extends BusinessObject {

	/** Requested array: the 12 m array. */
	public static final String ARRAYREQUESTED_TWELVE_M = "TWELVE-M";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ControlBlock(Object castorObject) {
		super(castorObject);
	}

	/**
	 * @return the requested array, one of the ARRAYREQUESTED_ values
	 */
	public String getArrayRequested() {
		throw new UnsupportedOperationException("gap");
	}
}
