package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.EntityT;

/**
 * ObsUnitT: Castor bean part shared by ObsUnitSets and scheduling blocks: a name and the entity
 * ID of the project that owns the unit. An ObsUnitSet is known by its entity ID too.
 */
public abstract class ObsUnitT extends EntityT {

	private static final long serialVersionUID = 1L;

	/**
	 * This class holds no field of its own beyond the entity ID; subclasses keep the name and
	 * project reference.
	 */
	public abstract String getName();

	public abstract void setName(String name);

	public abstract String getObsProjectRef();

	public abstract void setObsProjectRef(String obsProjectRef);
}
