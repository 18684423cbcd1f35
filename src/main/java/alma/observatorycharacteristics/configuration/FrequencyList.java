package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FrequencyList: JAXB class of a list of standard frequencies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FrequencyList")
public class FrequencyList {

	/**
	 * Frequency: JAXB class of one frequency of a frequency list.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Frequency {
	}
}
