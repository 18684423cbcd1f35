package alma.hla.runtime.obsprep.bo;

import java.util.HashMap;

/**
 * ReferenceablesMap: the business objects that can be referred to, by their IDs, as found while
 * the documents of a project are read.
 */
public class ReferenceablesMap extends HashMap<String, BusinessObject> {

	/**
	 * Set because HashMap is Serializable; a fixed value keeps serialized forms compatible.
	 */
	private static final long serialVersionUID = 1L;
}
