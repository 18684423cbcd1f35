package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * ArrayConfigurationType: JAXB enumeration of the array configurations a setting applies to.
 */
@XmlType(name = "ArrayConfigurationType")
@XmlEnum
public enum ArrayConfigurationType {
}
