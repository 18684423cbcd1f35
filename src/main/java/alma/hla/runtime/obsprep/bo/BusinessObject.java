package alma.hla.runtime.obsprep.bo;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * BusinessObject: the base of every business object (BO). A BO wraps a Castor bean of
 * {@code alma.entity.xmlbinding.*} that holds its state; child BOs wrap the child beans.
 */
public abstract class BusinessObject implements IBusinessObject {

	/** The wrapped Castor bean. */
	private final Object castorObject;

	/**
	 * @param castorObject the Castor bean this BO wraps.
	 */
	protected BusinessObject(Object castorObject) {
		this.castorObject = castorObject;
	}

	/** @return the wrapped Castor bean. */
	public Object getCastorObject() {
		return castorObject;
	}

	/** @return the BO that holds this one, or null for a top-level BO. */
	public BusinessObject getParent() {
		throw new UnsupportedOperationException("gap");
	}

	/** Fills a freshly created BO with its defaults. */
	protected void initAsNew() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Wraps the child beans in BOs after the bean tree has been read.
	 *
	 * @param referenceablesMap the referenceable BOs found so far.
	 * @param repr proxies for references that are resolved once every BO is wrapped.
	 */
	public void wrapObjects(ReferenceablesMap referenceablesMap,
			List<ReferenceableProxy<? extends IBusinessObject>> repr) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return a copy of this BO over a copy of its bean (a marshal and unmarshal). */
	public BusinessObject deepCopy() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the wrapped bean marshalled to XML. */
	public String toXml() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the name of this BO, or a default label when it has none. */
	public String getNameOrDefault() {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the label of this BO in the project tree. */
	public String toTreeString(int depth, boolean expanded, boolean selected) {
		throw new UnsupportedOperationException("gap");
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		throw new UnsupportedOperationException("gap");
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		throw new UnsupportedOperationException("gap");
	}
}
