/*
 * Refers to a proposal document by an entity id and a document version, both strings that are null
 * until set and are stored without any format check.
 */
package alma.entity.xmlbinding.obsproposal;

import java.io.Serializable;

/**
 * ObsProposalRefT: Castor bean of a reference to a proposal document.
 */
public class ObsProposalRefT implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entityId;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	private String documentVersion;

	public String getDocumentVersion() {
		return documentVersion;
	}

	public void setDocumentVersion(String documentVersion) {
		this.documentVersion = documentVersion;
	}
}
