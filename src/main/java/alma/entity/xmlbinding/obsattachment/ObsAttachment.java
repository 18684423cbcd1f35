/*
 * Holds one project's attachments document: a revision string, an ordered list of document links
 * and the entity ID from EntityT. unmarshalObsAttachment builds an instance from XML.
 */
package alma.entity.xmlbinding.obsattachment;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * ObsAttachment: Castor bean of the attachments document of a project (ObsAttachment.xml).
 */
public class ObsAttachment extends alma.entity.xmlbinding.EntityT {

	private static final long serialVersionUID = 1L;

	private String revision;
	/**
	 * Starts as an empty list, so a fresh bean returns an empty list rather than null. The getter
	 * hands out the live list, so adding to it changes this bean.
	 */
	private List<DocumentLinkT> documentLink = new ArrayList<>();

	public String getRevision() { return revision; }

	public void setRevision(String revision) { this.revision = revision; }

	public List<DocumentLinkT> getDocumentLink() { return documentLink; }

	public void setDocumentLink(List<DocumentLinkT> documentLink) { this.documentLink = documentLink; }

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsAttachment unmarshalObsAttachment(Reader reader) throws MarshalException, ValidationException {
		return (ObsAttachment) Unmarshaller.unmarshal(ObsAttachment.class, reader);
	}
}
