/*
 * Lists the values an executive element can take; value and fromValue convert by constant name, so
 * unknown strings throw IllegalArgumentException.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "executive")
@XmlEnum
public enum Executive {

    EUROPE,
    NORTH_AMERICA,
    EAST_ASIA,
    CHILE,
    TAIWAN,
    NON_ALMA;

    public String value() {
        return name();
    }

    public static Executive fromValue(String v) {
        return valueOf(v);
    }

}
