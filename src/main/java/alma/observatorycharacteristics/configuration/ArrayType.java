package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * ArrayType: JAXB class of an array of the telescope and its number of antennas, e.g.
 * <code>&lt;Array type="TwelveM" antennas="43"/&gt;</code>.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayType")
public class ArrayType {

	@XmlAttribute(name = "type", required = true)
	protected PrincipalALMAArrayType type;
	/**
	 * A primitive, so an absent attribute reads as 0; getNumAntennas returns it as it is.
	 */
	@XmlAttribute(name = "antennas", required = true)
	protected int antennas;

	public PrincipalALMAArrayType getType() {
		return type;
	}

	public int getAntennas() {
		return antennas;
	}
}
