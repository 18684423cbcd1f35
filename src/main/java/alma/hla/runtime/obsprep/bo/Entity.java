package alma.hla.runtime.obsprep.bo;

/**
 * Entity: a business object that is a document of its own (ObsProject, ObsProposal, SchedBlock,
 * ...) and carries an entity ID.
 */
public abstract class Entity extends BusinessObject {

	/**
	 * @param castorObject the Castor bean this entity wraps.
	 */
	protected Entity(Object castorObject) {
		super(castorObject);
	}

	/** @return the entity ID (uid://...) of this document. */
	public String getEntityID() {
		throw new UnsupportedOperationException("gap");
	}
}
