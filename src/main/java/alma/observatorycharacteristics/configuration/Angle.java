package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Angle: JAXB class of an angle with its unit in the configuration XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Angle")
public class Angle {
}
