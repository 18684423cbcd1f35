/*
 * Wraps the generated instrument spec bean as an abstract business object whose subclasses share
 * its typed bean accessor and a name setter.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractInstrumentSpecT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The instrument setup a target is observed with.
 */
public abstract class AbstractInstrumentSpec extends BusinessObject {

	protected AbstractInstrumentSpec(AbstractInstrumentSpecT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractInstrumentSpecT getCastorObject() {
		return (AbstractInstrumentSpecT) super.getCastorObject();
	}

	public void setName(String name) {
		// Read before the set so the event carries the previous name.
		String old = getCastorObject().getName();
		getCastorObject().setName(name);
		firePropertyChange("name", old, name);
	}
}
