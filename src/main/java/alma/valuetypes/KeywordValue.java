package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.KeywordValueT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * KeywordValue: a keyword with its value (e.g. an expert parameter of a scheduling block).
 */
public class KeywordValue extends BusinessObject {

	/** @param castorObject the bean holding keyword and value. */
	public KeywordValue(KeywordValueT castorObject) {
		super(castorObject);
	}

	@Override
	public KeywordValueT getCastorObject() {
		// The constructor accepts only a KeywordValueT.
		return (KeywordValueT) super.getCastorObject();
	}

	public String getKeyword() {
		// Read straight from the bean; either value may be null.
		return getCastorObject().getKeyword();
	}

	public String getValue() {
		return getCastorObject().getValue();
	}
}
