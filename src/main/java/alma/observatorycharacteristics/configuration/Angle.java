package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Angle: JAXB class of an angle with its unit in the configuration XML, e.g.
 * <code>&lt;SiteLatitude unit="deg"&gt;-23.02&lt;/SiteLatitude&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Angle")
public class Angle {

	/**
	 * The element text is the number, in the unit of the attribute below; no conversion happens
	 * here.
	 */
	@XmlValue
	protected double value;
	/** A unit of {@link alma.valuetypes.Angle}, e.g. "deg" or "arcsec". */
	@XmlAttribute(name = "unit", required = true)
	protected String unit;

	public double getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
}
