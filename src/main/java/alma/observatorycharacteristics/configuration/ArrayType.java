package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * ArrayType: JAXB class of an array of the telescope.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayType")
public class ArrayType {
}
