package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * DataRateLimitType: JAXB enumeration of the kinds of data rate limit (warning, maximum).
 */
@XmlType(name = "DataRateLimitType")
@XmlEnum
public enum DataRateLimitType {
}
