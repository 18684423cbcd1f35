/*
 * Holds the top-level project document: identifying strings such as name, code and status, several
 * free-text notes and comments, an attention flag with its reasons, references to the proposal and
 * review documents, and the ObsProgramT that carries the plan and goals. The entity ID comes from
 * EntityT, and unmarshalObsProject fills all of it from XML.
 */
package alma.entity.xmlbinding.obsproject;

import java.io.Reader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * ObsProject: Castor bean of a project document (ObsProject.xml); the proposal and review
 * documents are referred to by entity ID.
 */
public class ObsProject extends alma.entity.xmlbinding.EntityT {

	private static final long serialVersionUID = 1L;

	/**
	 * Every String field starts null and is stored exactly as set; the bean does not trim,
	 * validate or default any of them.
	 */
	private String projectName;
	private String code;
	private String PI;
	private String status;
	private String version;
	private String revision;
	private String staffProjectNote;
	private String taMainComments;
	private String taPhase2Comments;
	private String consensusReport;
	/**
	 * Primitive, so false until set. p2gAttentionReasons is a separate string and is not cleared
	 * when the flag is set to false.
	 */
	private boolean p2gAttention;
	private String p2gAttentionReasons;
	/**
	 * Both references are plain ID strings; this bean does not load or check the documents they
	 * name.
	 */
	private String obsProposalRef;
	private String obsReviewRef;
	/**
	 * Null until set, and ObsProgramT.getObsPlan may be null in turn, so each step down the tree
	 * needs a check.
	 */
	private ObsProgramT obsProgram;

	public String getProjectName() { return projectName; }

	public void setProjectName(String projectName) { this.projectName = projectName; }

	public String getCode() { return code; }

	public void setCode(String code) { this.code = code; }

	public String getPI() { return PI; }

	public void setPI(String PI) { this.PI = PI; }

	public String getStatus() { return status; }

	public void setStatus(String status) { this.status = status; }

	public String getVersion() { return version; }

	public void setVersion(String version) { this.version = version; }

	public String getRevision() { return revision; }

	public void setRevision(String revision) { this.revision = revision; }

	public String getStaffProjectNote() { return staffProjectNote; }

	public void setStaffProjectNote(String staffProjectNote) { this.staffProjectNote = staffProjectNote; }

	public String getTaMainComments() { return taMainComments; }

	public void setTaMainComments(String taMainComments) { this.taMainComments = taMainComments; }

	public String getTaPhase2Comments() { return taPhase2Comments; }

	public void setTaPhase2Comments(String taPhase2Comments) { this.taPhase2Comments = taPhase2Comments; }

	public String getConsensusReport() { return consensusReport; }

	public void setConsensusReport(String consensusReport) { this.consensusReport = consensusReport; }

	public boolean getP2gAttention() { return p2gAttention; }

	public void setP2gAttention(boolean p2gAttention) { this.p2gAttention = p2gAttention; }

	public String getP2gAttentionReasons() { return p2gAttentionReasons; }

	public void setP2gAttentionReasons(String p2gAttentionReasons) { this.p2gAttentionReasons = p2gAttentionReasons; }

	public String getObsProposalRef() { return obsProposalRef; }

	public void setObsProposalRef(String obsProposalRef) { this.obsProposalRef = obsProposalRef; }

	public String getObsReviewRef() { return obsReviewRef; }

	public void setObsReviewRef(String obsReviewRef) { this.obsReviewRef = obsReviewRef; }

	public ObsProgramT getObsProgram() { return obsProgram; }

	public void setObsProgram(ObsProgramT obsProgram) { this.obsProgram = obsProgram; }

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsProject unmarshalObsProject(Reader reader) throws MarshalException, ValidationException {
		// Castor builds the object from the XML. Parse errors surface as MarshalException and
		// failed checks as ValidationException, and the result is cast because the call returns
		// Object.
		return (ObsProject) Unmarshaller.unmarshal(ObsProject.class, reader);
	}
}
