package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * ProposalType: JAXB class of a proposal type, its code and description, e.g.
 * <code>&lt;ProposalType code="S"&gt;Regular&lt;/ProposalType&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProposalType")
public class ProposalType {

	/**
	 * The element's text becomes the description, e.g. "Regular"; field access lets JAXB fill
	 * these fields without setters.
	 */
	@XmlValue
	protected String description;
	@XmlAttribute(name = "code", required = true)
	protected String code;

	public String getDescription() {
		return description;
	}

	public String getCode() {
		return code;
	}
}
