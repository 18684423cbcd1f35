/*
 * One user record as the user database service returns it. JAXB binds the fields directly, because
 * access is by field, and writes the elements in the order uid, fullName, email, affiliation and
 * executive, so a new field must also be added to propOrder. The getters and setters only read and
 * write the fields, with no checks.
 */
package alma.obsprep.services.network.investigatorDb.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One user of the user database, as the service returns it in {@link QueryResults}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "user", propOrder = {
    "uid",
    "fullName",
    "email",
    "affiliation",
    "executive"
})
public class User {

    /**
     * The user ID (ALMA ID).
     */
    protected String uid;
    // Each field maps to a child element of the same name, since no annotation renames it.
    protected String fullName;
    protected String email;
    protected String affiliation;
    protected Executive executive;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public Executive getExecutive() {
        return executive;
    }

    public void setExecutive(Executive executive) {
        this.executive = executive;
    }
}
