package alma.obsprep.bo.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * ObsUnit: what ObsUnitSets and scheduling blocks have in common.
 */
public abstract class ObsUnit extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsUnit(Object castorObject) {
		super(castorObject);
	}

	public String getName() {
		throw new UnsupportedOperationException("gap");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Connects the unit to the project that owns it.
	 */
	public void setObsProject(ObsProject obsProject) {
		throw new UnsupportedOperationException("gap");
	}
}
