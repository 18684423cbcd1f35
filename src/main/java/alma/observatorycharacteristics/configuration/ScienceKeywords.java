package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * ScienceKeywords: JAXB class of a science keyword.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScienceKeywords")
public class ScienceKeywords {
}
