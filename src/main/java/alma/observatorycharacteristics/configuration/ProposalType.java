package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * ProposalType: JAXB class of a proposal type (code and description).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProposalType")
public class ProposalType {
}
