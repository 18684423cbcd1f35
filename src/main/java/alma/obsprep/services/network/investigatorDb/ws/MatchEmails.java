package alma.obsprep.services.network.investigatorDb.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for matchEmails; its element must be named "addresses" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchEmails", propOrder = {
    "addresses"
})
public class MatchEmails {

    /**
     * The e-mail addresses to look for.
     */
    protected List<String> addresses;
}
