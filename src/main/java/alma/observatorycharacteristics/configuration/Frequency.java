package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Frequency: JAXB class of a frequency with its unit in the configuration XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Frequency")
public class Frequency {
}
