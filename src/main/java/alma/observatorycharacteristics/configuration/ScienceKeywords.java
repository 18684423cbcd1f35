package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * ScienceKeywords: JAXB class of a science keyword, its code and text, e.g.
 * <code>&lt;Keyword code="C"&gt;Astrochemistry&lt;/Keyword&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScienceKeywords")
public class ScienceKeywords {

	/**
	 * The element's text becomes the keyword, e.g. "Astrochemistry"; field access lets JAXB fill
	 * these fields without setters.
	 */
	@XmlValue
	protected String keyword;
	@XmlAttribute(name = "code", required = true)
	protected String code;

	public String getKeyword() {
		return keyword;
	}

	public String getCode() {
		return code;
	}
}
