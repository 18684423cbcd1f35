package alma.obsprep.bo.obsreview;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.ObsProject;

/**
 * ObsReview: the entity holding the reviews of a proposal (ObsReview.xml of a project file).
 */
public class ObsReview extends Entity {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	protected ObsReview(Object castorObject) {
		super(castorObject);
	}

	/**
	 * Sets the document's data model revision to the one this program writes.
	 */
	public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException {
		throw new UnsupportedOperationException("gap");
	}
}
