package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TimeRatioType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="TimeRatioType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="TotalToScience"/>
 *     &lt;enumeration value="TotalToScienceWithMultipleTunings"/>
 *     &lt;enumeration value="TotalToScienceWithFullPolarisation"/>
 *     &lt;enumeration value="TotalToScienceForACA7m"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "TimeRatioType")
@XmlEnum
public enum TimeRatioType {

    /**
     * The XML strings differ from the constant names, for example TotalToScienceForACA7m maps to
     * TOTAL_TO_SCIENCE_FOR_ACA_7_M. Use value() and fromValue() for XML text.
     */
    @XmlEnumValue("TotalToScience")
    TOTAL_TO_SCIENCE("TotalToScience"),
    @XmlEnumValue("TotalToScienceWithMultipleTunings")
    TOTAL_TO_SCIENCE_WITH_MULTIPLE_TUNINGS("TotalToScienceWithMultipleTunings"),
    @XmlEnumValue("TotalToScienceWithFullPolarisation")
    TOTAL_TO_SCIENCE_WITH_FULL_POLARISATION("TotalToScienceWithFullPolarisation"),
    @XmlEnumValue("TotalToScienceForACA7m")
    TOTAL_TO_SCIENCE_FOR_ACA_7_M("TotalToScienceForACA7m");
    private final String value;

    TimeRatioType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over the four constants with an exact, case-sensitive match. Null or an
     * unknown string throws IllegalArgumentException.
     */
    public static TimeRatioType fromValue(String v) {
        for (TimeRatioType c: TimeRatioType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
