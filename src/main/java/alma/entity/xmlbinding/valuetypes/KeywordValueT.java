/*
 * Pairs a keyword string with a value string. Both start as null and are stored as given, with no
 * parsing of the value.
 */
package alma.entity.xmlbinding.valuetypes;

import java.io.Serializable;

/**
 * KeywordValueT: Castor bean of a keyword with its value.
 */
public class KeywordValueT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String keyword;

	private String value;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
