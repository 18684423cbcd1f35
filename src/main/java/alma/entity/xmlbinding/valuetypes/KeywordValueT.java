package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * KeywordValueT: Castor bean of a keyword with its value.
 */
public class KeywordValueT implements Serializable {

	private static final long serialVersionUID = 1L;
}
