package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * Castor bean of an investigator of a proposal.
 */
public class InvestigatorT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String fullName;

	private String eMail;

	/** The executive (region) the investigator belongs to, e.g. EUROPE. */
	private String executive;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * Bean introspection names this property EMail, not eMail, because a name whose first two
	 * letters are capitals is left as it is.
	 */
	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getExecutive() {
		return executive;
	}

	public void setExecutive(String executive) {
		this.executive = executive;
	}
}
