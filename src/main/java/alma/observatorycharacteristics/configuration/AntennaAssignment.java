package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * AntennaAssignment: JAXB class of the numbers of antennas assigned to each receiver band.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AntennaAssignment")
public class AntennaAssignment {

	/**
	 * AntennasAssignedToBand: JAXB class of the antennas assigned to one receiver band.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class AntennasAssignedToBand {
	}
}
