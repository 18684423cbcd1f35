package alma.obsprep.services.network.investigatorDb.ws;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for matchNames; its element must be named "names" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchNames", propOrder = {
    "names"
})
public class MatchNames {

    /**
     * The names, or parts of them, to look for.
     */
    protected List<String> names;
}
