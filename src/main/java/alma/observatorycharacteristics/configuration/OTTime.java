package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * OTTime: JAXB class of a time with its unit in the configuration XML, e.g.
 * <code>&lt;NominalSBLength unit="min"&gt;50&lt;/NominalSBLength&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTTime")
public class OTTime {

	/**
	 * The number is in the unit below; e.g. 50 with "min" is 3000 s.
	 */
	@XmlValue
	protected double value;
	/** A unit of {@link alma.valuetypes.Time}, e.g. "s", "min" or "h". */
	@XmlAttribute(name = "unit", required = true)
	protected String unit;

	public double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
