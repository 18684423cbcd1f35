package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * ArrayConfigurationType: JAXB enumeration of the arrays an array configuration or a data rate
 * limit belongs to. The XML text is the constant name.
 */
@XmlType(name = "ArrayConfigurationType")
@XmlEnum
public enum ArrayConfigurationType {
	/** the 12-m array */
	TWELVE_M,
	/** the 7-m array of the ACA */
	SEVEN_M,
	/** the total power array */
	TP
}
