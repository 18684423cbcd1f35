package alma.entity.xmlbinding.obsproposal;

import java.io.Reader;
import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of a proposal document (ObsProposal.xml).
 */
public class ObsProposal implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean studentProject;

	/** Whether studentProject has been set. */
	private boolean has_studentProject;

	private String revision;

	public boolean getStudentProject() {
		return studentProject;
	}

	public void setStudentProject(boolean studentProject) {
		this.studentProject = studentProject;
		this.has_studentProject = true;
	}

	/** Tells whether studentProject has been set. */
	public boolean hasStudentProject() {
		return has_studentProject;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsProposal unmarshalObsProposal(Reader reader) throws MarshalException, ValidationException {
		throw new UnsupportedOperationException("gap");
	}
}
