package alma.obsprep.bo.obsattachment;

import alma.entity.xmlbinding.obsattachment.DocumentLinkT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.util.FileUtilities;

import java.io.File;
import java.io.IOException;

/**
 * DocumentLink: a link from an ObsAttachment to one attached document. The document is a file of
 * the tool's temporary folder, where it is kept while the project is open.
 */
public class DocumentLink extends BusinessObject {

	/** Document class: the technical assessment cover page. */
	public static final String DOCUMENTCLASS_TA_COVERPAGE = "TA_CoverPage";
	/** Document class: the technical assessment of the science goals. */
	public static final String DOCUMENTCLASS_TA_SCIENCEGOALS = "TA_ScienceGoals";
	/** Document class: the technical assessment flag sheet. */
	public static final String DOCUMENTCLASS_TA_FLAGSHEET = "TA_FlagSheet";

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public DocumentLink(DocumentLinkT castorObject) {
		super(castorObject);
	}

	@Override
	public DocumentLinkT getCastorObject() {
		// Narrows the type for callers; the constructor received the bean as a DocumentLinkT.
		return (DocumentLinkT) super.getCastorObject();
	}

	/** @return the class of the document, e.g. one of the DOCUMENTCLASS_ values */
	public String getDocumentClass() {
		return getCastorObject().getDocumentClass();
	}

	/** @return the document's file in the tool's temporary folder */
	public File getFile() throws IOException {
		// Only builds the path: the file name is resolved under the current temporary folder on
		// each call, and the file need not exist.
		return new File(FileUtilities.getTmpDir(), getCastorObject().getFileName());
	}
}
