package alma.observatorycharacteristics.configuration;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidBandTag.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ValidBandTag">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="ALMA_RB_01"/>
 *     &lt;enumeration value="ALMA_RB_02"/>
 *     &lt;enumeration value="ALMA_RB_03"/>
 *     &lt;enumeration value="ALMA_RB_04"/>
 *     &lt;enumeration value="ALMA_RB_05"/>
 *     &lt;enumeration value="ALMA_RB_06"/>
 *     &lt;enumeration value="ALMA_RB_07"/>
 *     &lt;enumeration value="ALMA_RB_08"/>
 *     &lt;enumeration value="ALMA_RB_09"/>
 *     &lt;enumeration value="ALMA_RB_10"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ValidBandTag")
@XmlEnum
public enum ValidBandTag {

    /**
     * The constant names equal the NMTOKEN values, so value() and fromValue() can use name() and
     * valueOf() without a lookup. Renaming a constant changes its XML form.
     */
    ALMA_RB_01,
    ALMA_RB_02,
    ALMA_RB_03,
    ALMA_RB_04,
    ALMA_RB_05,
    ALMA_RB_06,
    ALMA_RB_07,
    ALMA_RB_08,
    ALMA_RB_09,
    ALMA_RB_10;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static ValidBandTag fromValue(String v) {
        return valueOf(v);
    }

}
