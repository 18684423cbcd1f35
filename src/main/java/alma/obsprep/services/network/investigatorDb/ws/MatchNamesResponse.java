package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper for matchNames; its single element must be named "return" to match the service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchNamesResponse", propOrder = {
    "_return"
})
public class MatchNamesResponse {

    // Null when the response has no return element.
    @XmlElement(name = "return")
    protected QueryResults _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link QueryResults }
     *     
     */
    public QueryResults getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link QueryResults }
     *     
     */
    public void setReturn(QueryResults value) {
        this._return = value;
    }

}
