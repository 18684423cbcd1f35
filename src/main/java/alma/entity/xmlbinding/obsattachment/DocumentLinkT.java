package alma.entity.xmlbinding.obsattachment;

import java.io.Serializable;

/**
 * DocumentLinkT: Castor bean of a link to one attached document, kept in the tool's temporary
 * folder.
 */
public class DocumentLinkT implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are free text and stay null until set. Nothing here checks documentClass against
	 * a list or fileName for a path.
	 */
	private String documentClass;
	private String fileName;

	public String getDocumentClass() { return documentClass; }

	public void setDocumentClass(String documentClass) { this.documentClass = documentClass; }

	public String getFileName() { return fileName; }

	public void setFileName(String fileName) { this.fileName = fileName; }
}
