package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * ArrayMultiplierType: JAXB class of the number of times an array configuration is to be observed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayMultiplierType")
public class ArrayMultiplierType {
}
