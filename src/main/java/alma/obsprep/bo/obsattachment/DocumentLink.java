package alma.obsprep.bo.obsattachment;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * DocumentLink: a link from an ObsAttachment to one attached document.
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
	protected DocumentLink(Object castorObject) {
		super(castorObject);
	}
}
