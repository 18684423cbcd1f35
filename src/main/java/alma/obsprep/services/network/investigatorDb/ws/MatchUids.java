package alma.obsprep.services.network.investigatorDb.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for matchUids; its element must be named "uids" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchUids", propOrder = {
    "uids"
})
public class MatchUids {

    /**
     * The user IDs to look for.
     */
    protected List<String> uids;
}
