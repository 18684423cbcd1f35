package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsUnitT;
import alma.hla.runtime.obsprep.bo.Entity;

/**
 * ObsUnit: what ObsUnitSets and scheduling blocks have in common: a name and the project that
 * owns the unit. Both are known by an entity ID.
 */
public abstract class ObsUnit extends Entity {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsUnit(ObsUnitT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsUnitT getCastorObject() {
		return (ObsUnitT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		String old = getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}

	/**
	 * Connects the unit to the project that owns it.
	 */
	public void setObsProject(ObsProject obsProject) {
		// The event carries entity IDs, old and new, not project objects.
		String old = getCastorObject().getObsProjectRef();
		// Only the project's entity ID is stored; passing null clears it.
		String ref = obsProject == null ? null : obsProject.getEntityID();
		getCastorObject().setObsProjectRef(ref);
		firePropertyChange("obsProject", old, ref);
	}
}
