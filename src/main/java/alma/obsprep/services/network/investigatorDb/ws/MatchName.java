package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for matchName; its element must be named "name" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchName", propOrder = {
    "name"
})
public class MatchName {

    /**
     * The name, or part of it, to look for.
     */
    protected String name;
}
