/*
 * Holds the list of User matches that a query returns, bound to XML through its fields.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryResults", propOrder = {
    "matches"
})
public class QueryResults {
    
	@XmlElement(nillable = true)
	protected List<User> matches;

	// Creates the list on first call and returns that same live list; callers add to it, since
	// there is no setter.
	public List<User> getMatches() {
		if (matches == null) {
			matches = new ArrayList<User>();
		}
		return this.matches;
	}

}
