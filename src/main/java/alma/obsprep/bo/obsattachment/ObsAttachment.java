package alma.obsprep.bo.obsattachment;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.ObsProject;

import java.io.File;

/**
 * ObsAttachment: the entity holding the documents attached to a proposal.
 */
public class ObsAttachment extends Entity {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsAttachment(Object castorObject) {
		super(castorObject);
	}

	public static ObsAttachment createObsAttachment() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the link to the document of the given class, or null
	 */
	public DocumentLink getDocumentLink(String documentClass) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeDocumentLink(DocumentLink documentLink) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Attaches the given file as the document of the given class.
	 */
	public void attachDocument(File file, String documentClass) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Stamps the entity with the current revision of the data model.
	 */
	public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException {
		throw new UnsupportedOperationException("gap");
	}
}
