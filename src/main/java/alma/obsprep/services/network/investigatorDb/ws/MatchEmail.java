package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for matchEmail; its element must be named "email" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchEmail", propOrder = {
    "email"
})
public class MatchEmail {

    /**
     * The e-mail address to look for.
     */
    protected String email;
}
