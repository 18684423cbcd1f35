package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * DataRateLimitType: JAXB enumeration of the kinds of data rate limit. The XML text is the
 * constant name.
 */
@XmlType(name = "DataRateLimitType")
@XmlEnum
public enum DataRateLimitType {
	/** above this rate the proposer is warned and must justify the rate */
	WARNING,
	/** the highest rate allowed */
	MAXIMUM
}
