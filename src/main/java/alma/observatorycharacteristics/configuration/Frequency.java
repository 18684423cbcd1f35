package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Frequency: JAXB class of a frequency with its unit in the configuration XML, e.g.
 * <code>&lt;LO1Frequency unit="GHz"&gt;221.1&lt;/LO1Frequency&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Frequency")
public class Frequency {

	/**
	 * The number is in the unit below and callers convert it; e.g. 221.1 GHz is 221100 MHz.
	 */
	@XmlValue
	protected double value;
	/** A unit of {@link alma.valuetypes.Frequency}, e.g. "GHz". */
	@XmlAttribute(name = "unit", required = true)
	protected String unit;

	public double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
