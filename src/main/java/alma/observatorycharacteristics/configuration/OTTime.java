package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * OTTime: JAXB class of a time with its unit in the configuration XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTTime")
public class OTTime {
}
