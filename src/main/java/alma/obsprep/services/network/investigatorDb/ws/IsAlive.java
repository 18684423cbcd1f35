/*
 * Empty JAXB request wrapper for isAlive, marshalled as an element with no children.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isAlive")
public class IsAlive {


}
