package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for matchUid; its element must be named "uid" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchUid", propOrder = {
    "uid"
})
public class MatchUid {

    /**
     * The user ID (ALMA ID) to look for.
     */
    protected String uid;
}
