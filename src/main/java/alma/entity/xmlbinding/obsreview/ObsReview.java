package alma.entity.xmlbinding.obsreview;

import java.io.Reader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * ObsReview: Castor bean of the review document of a project (ObsReview.xml).
 */
public class ObsReview extends alma.entity.xmlbinding.EntityT {

	private static final long serialVersionUID = 1L;

	private String revision;
	/**
	 * Held as a plain string rather than an ObsProposalRefT, so it carries no separate document
	 * version.
	 */
	private String obsProposalRef;

	public String getRevision() { return revision; }

	public void setRevision(String revision) { this.revision = revision; }

	public String getObsProposalRef() { return obsProposalRef; }

	public void setObsProposalRef(String obsProposalRef) { this.obsProposalRef = obsProposalRef; }

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsReview unmarshalObsReview(Reader reader) throws MarshalException, ValidationException {
		// MarshalException covers unreadable XML; ValidationException covers a document that fails
		// validation.
		return (ObsReview) Unmarshaller.unmarshal(ObsReview.class, reader);
	}
}
