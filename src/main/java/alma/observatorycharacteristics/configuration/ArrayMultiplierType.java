package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * ArrayMultiplierType: JAXB class of the time an array needs relative to the time of the
 * configuration that holds it, e.g. <code>&lt;ArrayMultiplier array="TP"&gt;1.7&lt;/ArrayMultiplier&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayMultiplierType")
public class ArrayMultiplierType {

	/**
	 * Multiplies the configuration's time: 1.7 on a configuration of 2 h gives 3.4 h for the
	 * array.
	 */
	@XmlValue
	protected double value;
	@XmlAttribute(name = "array", required = true)
	protected PrincipalALMAArrayType array;

	public double getValue() {
		return value;
	}

	public PrincipalALMAArrayType getArray() {
		return array;
	}
}
