package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ControlBlockT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ControlBlock: the execution control of an ObsUnitSet, e.g. the array it requests.
 */
public class ControlBlock extends BusinessObject {

	/** Array requested: the 12 m array. */
	public static final String ARRAYREQUESTED_TWELVE_M = "TWELVE-M";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ControlBlock(ControlBlockT castorObject) {
		super(castorObject);
	}

	@Override
	public ControlBlockT getCastorObject() {
		return (ControlBlockT) super.getCastorObject();
	}

	/**
	 * @return the requested array, one of the ARRAYREQUESTED_ values
	 */
	public String getArrayRequested() {
		// The value is returned as stored and is not checked against the ARRAYREQUESTED_ values.
		return getCastorObject().getArrayRequested();
	}
}
