package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.EntityT;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Entity: a business object that is a document of its own (project, proposal, scheduling block,
 * ...), known by an entity ID of the form {@code uid://X<16 hex>/X<16 hex>}.
 */
public abstract class Entity extends BusinessObject {

	/** The first part of the IDs made in this run. */
	private static final long RUN_ID = new SecureRandom().nextLong() & Long.MAX_VALUE;

	/**
	 * Counts the IDs made in this run. incrementAndGet makes the first value 1 and gives
	 * concurrent callers different values.
	 */
	private static final AtomicLong COUNTER = new AtomicLong();

	protected Entity(EntityT castorObject) {
		super(castorObject);
	}

	@Override
	public EntityT getCastorObject() {
		return (EntityT) super.getCastorObject();
	}

	/** @return the entity ID, or null before one is given. */
	public String getEntityID() {
		return getCastorObject().getEntityId();
	}

	/** A new entity gets a new entity ID. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Every call replaces any entity ID the bean already had.
		getCastorObject().setEntityId(newEntityID());
	}

	/** @return an entity ID no entity has yet */
	public static String newEntityID() {
		// Both parts print as 16 zero-padded hex digits; e.g. a counter of 26 ends the ID in
		// X000000000000001a.
		return String.format("uid://X%016x/X%016x", RUN_ID, COUNTER.incrementAndGet());
	}
}
