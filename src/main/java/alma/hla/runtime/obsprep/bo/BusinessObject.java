package alma.hla.runtime.obsprep.bo;

import alma.hla.runtime.obsprep.util.XmlConversionException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLException;

/**
 * BusinessObject: the base of every business object (BO). A BO wraps a Castor bean of
 * {@code alma.entity.xmlbinding.*} that holds its state; child BOs wrap the child beans.
 * <p>
 * The wrapper of a child bean is made once, by {@link #wrap(Object)}, and kept, so listeners on a
 * child BO stay with it. The BO class of a bean follows from the bean's class name: the bean
 * {@code alma.entity.xmlbinding.P.NameT} (or {@code ...P.Name}) is wrapped by
 * {@code alma.obsprep.bo.P.Name}, and the value-type beans of {@code ...valuetypes} by
 * {@code alma.valuetypes.Name}.
 */
public abstract class BusinessObject implements IBusinessObject {

	/**
	 * The trailing dot keeps the prefix match to whole package names; wrapperClass and addIfBean
	 * both rely on it.
	 */
	private static final String BEAN_PACKAGE = "alma.entity.xmlbinding.";

	/** The wrapped Castor bean. */
	private final Object castorObject;

	/** The BO that holds this one. */
	private BusinessObject parent;

	/** The wrappers of the child beans, by bean. */
	private final Map<Object, BusinessObject> wrappers = new IdentityHashMap<>();

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * @param castorObject the Castor bean this BO wraps.
	 */
	protected BusinessObject(Object castorObject) {
		// The bean is kept as given, so changes made on it directly reach no listener.
		this.castorObject = castorObject;
	}

	/** @return the wrapped Castor bean. */
	public Object getCastorObject() {
		return castorObject;
	}

	/** @return the BO that holds this one, or null for a top-level BO. */
	public BusinessObject getParent() {
		return parent;
	}

	/** Fills a freshly created BO with its defaults; subclasses add theirs after calling this. */
	protected void initAsNew() {
	}

	/**
	 * Returns the BO wrapping a child bean of this one, made on first use with this BO as its
	 * parent.
	 *
	 * @return the wrapper, or null for a null bean.
	 */
	@SuppressWarnings("unchecked")
	protected <B extends BusinessObject> B wrap(Object bean) {
		if (bean == null) {
			return null;
		}
		// Lookup is by identity, so equal but distinct beans get separate wrappers; entries are
		// never removed here.
		BusinessObject bo = wrappers.get(bean);
		if (bo == null) {
			bo = newWrapper(bean);
			bo.parent = this;
			wrappers.put(bean, bo);
		}
		return (B) bo;
	}

	/**
	 * Makes a BO the child of this one and returns its bean, for the caller to store in this BO's
	 * bean.
	 *
	 * @return the child's bean, or null for a null child.
	 */
	protected Object adopt(BusinessObject child) {
		if (child == null) {
			return null;
		}
		// Replaces any wrapper this BO held for the same bean; a BO that held the child before
		// keeps it in its own map.
		child.parent = this;
		wrappers.put(child.castorObject, child);
		return child.castorObject;
	}

	/** Makes a new BO for a bean: the BO class follows from the bean's class name. */
	static BusinessObject newWrapper(Object bean) {
		Class<?> boClass = wrapperClass(bean.getClass());
		try {
			// The first one-argument constructor that accepts the bean is used; Java fixes no
			// order for declared constructors.
			for (Constructor<?> c : boClass.getDeclaredConstructors()) {
				if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInstance(bean)) {
					// Lets protected and private constructors be used, such as the protected one
					// of AbstractDoubleWithUnit.
					c.setAccessible(true);
					return (BusinessObject) c.newInstance(bean);
				}
			}
		} catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Cannot wrap " + bean.getClass().getName(), e);
		}
		throw new IllegalStateException(boClass.getName() + " has no constructor taking " + bean.getClass().getName());
	}

	/** @return the BO class for a bean class. */
	static Class<?> wrapperClass(Class<?> beanClass) {
		String bean = beanClass.getName();
		if (!bean.startsWith(BEAN_PACKAGE)) {
			throw new IllegalArgumentException(bean + " is not a bean of " + BEAN_PACKAGE);
		}
		String rest = bean.substring(BEAN_PACKAGE.length());
		// For example, valuetypes.AngleT becomes alma.valuetypes.AngleT and schedblock.TargetT
		// becomes alma.obsprep.bo.schedblock.TargetT, before the trailing T is tried off.
		String bo = rest.startsWith("valuetypes.") ? "alma." + rest : "alma.obsprep.bo." + rest;
		ClassLoader loader = beanClass.getClassLoader();
		try {
			// The name without its last T is tried first, with the full name as the fallback. The
			// BO class must be visible to the bean's class loader.
			if (bo.endsWith("T")) {
				try {
					// Loaded without initializing; static setup runs only when the BO is
					// constructed.
					return Class.forName(bo.substring(0, bo.length() - 1), false, loader);
				} catch (ClassNotFoundException e) {
					// a bean whose name ends in T without being the T of a BO name
				}
			}
			return Class.forName(bo, false, loader);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("No business object for " + bean, e);
		}
	}

	/**
	 * Wraps the child beans in BOs after the bean tree has been read, and records every BO that
	 * can be referred to (an {@link Entity} by its entity ID).
	 *
	 * @param referenceablesMap the referenceable BOs found so far.
	 * @param repr the references to resolve once every document has been read.
	 */
	public void wrapObjects(ReferenceablesMap referenceablesMap,
			List<ReferenceableProxy<? extends IBusinessObject>> repr) {
		// Only an entity with an ID is recorded, and it is recorded before its children.
		if (this instanceof Entity && ((Entity) this).getEntityID() != null) {
			referenceablesMap.put(((Entity) this).getEntityID(), this);
		}
		for (Object child : childBeans(castorObject)) {
			BusinessObject bo = wrap(child);
			bo.wrapObjects(referenceablesMap, repr);
		}
	}

	/** @return the BOs of the child beans of this one (one level down), made on first use. */
	public List<BusinessObject> getChildren() {
		List<BusinessObject> children = new java.util.ArrayList<>();
		for (Object child : childBeans(castorObject)) {
			children.add(wrap(child));
		}
		return children;
	}

	/** @return the beans held directly by a bean (one level down). */
	private static List<Object> childBeans(Object bean) {
		List<Object> children = new java.util.ArrayList<>();
		try {
			// Stopping at Object leaves out getClass; only properties with a getter are read.
			BeanInfo info = Introspector.getBeanInfo(bean.getClass(), Object.class);
			for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
				Method read = pd.getReadMethod();
				if (read == null) {
					continue;
				}
				Object value = read.invoke(bean);
				// String[] and Integer[] also land here and are dropped by addIfBean; primitive
				// arrays are not Object[], so they reach addIfBean whole and are dropped there.
				if (value instanceof Object[]) {
					for (Object o : (Object[]) value) {
						addIfBean(children, o);
					}
				} else if (value instanceof Collection) {
					for (Object o : (Collection<?>) value) {
						addIfBean(children, o);
					}
				} else {
					addIfBean(children, value);
				}
			}
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Cannot read " + bean.getClass().getName(), e);
		}
		return children;
	}

	private static void addIfBean(List<Object> children, Object o) {
		// Value-type beans pass and get wrappers too; enums of the bean package do not.
		if (o != null && o.getClass().getName().startsWith(BEAN_PACKAGE) && !o.getClass().isEnum()) {
			children.add(o);
		}
	}

	/**
	 * @return a copy of this BO and everything below it, with no parent: the bean is written to
	 *         XML and read back.
	 */
	public BusinessObject deepCopy() {
		return deepCopy(Map.of());
	}

	/**
	 * @return a copy as {@link #deepCopy()} makes it, each key of the map replaced by its value in
	 *         the XML (e.g. IDs by new ones)
	 */
	public BusinessObject deepCopy(Map<String, String> replacements) {
		String xml = toXml();
		for (Map.Entry<String, String> r : replacements.entrySet()) {
			// Plain text replacement: each key is replaced wherever it occurs, element names and
			// other values included, in the map's order, each on the result of the last.
			xml = xml.replace(r.getKey(), r.getValue());
		}
		try {
			// The copy is read back as the same bean class and gets a fresh wrapper with no parent
			// and no listeners.
			Unmarshaller unmarshaller = new Unmarshaller(castorObject.getClass());
			Object copy = unmarshaller.unmarshal(new StringReader(xml));
			return newWrapper(copy);
		} catch (XMLException e) {
			throw new CopyException(e);
		}
	}

	/** @return the bean written as XML by Castor. */
	public String toXml() {
		StringWriter writer = new StringWriter();
		try {
			Marshaller marshaller = new Marshaller(writer);
			marshaller.marshal(castorObject);
		} catch (XMLException | java.io.IOException e) {
			throw new XmlConversionException("Cannot write " + castorObject.getClass().getName() + " as XML", e);
		}
		return writer.toString();
	}

	/** @return the BO as XML (see {@link #toXml()}) */
	@Override
	public String toString() {
		return toXml();
	}

	/**
	 * @return the BO's name when it has a non-blank one, else its default name, the words of its
	 *         class name (e.g. "Science Goal").
	 */
	public String getNameOrDefault() {
		try {
			Method getName = getClass().getMethod("getName");
			Object name = getName.invoke(this);
			// A blank name or a non-String result falls back to the default name.
			if (name instanceof String && !((String) name).trim().isEmpty()) {
				return (String) name;
			}
		} catch (NoSuchMethodException e) {
			// a BO without a name
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException(e);
		}
		// Puts a space between a lowercase and an uppercase letter: ScienceGoal gives Science
		// Goal, while SBFoo stays as it is.
		return getClass().getSimpleName().replaceAll("(?<=[a-z])(?=[A-Z])", " ");
	}

	/** @return the label of this BO in a project tree. */
	public String toTreeString(int depth, boolean expanded, boolean selected) {
		return getNameOrDefault();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/** Tells the listeners that a property has changed (nothing is sent when old equals new). */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// PropertyChangeSupport skips equal non-null values; a change from null to null is still
		// sent.
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
