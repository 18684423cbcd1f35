package alma.obsprep.bo.obsreview;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.util.MiscUtils;

/**
 * ObsReview: the entity holding the reviews of a proposal (ObsReview.xml of a project file). The
 * tool keeps it with the project and writes it back as it was read.
 */
public class ObsReview extends Entity {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ObsReview(alma.entity.xmlbinding.obsreview.ObsReview castorObject) {
		// Wraps the bean read from the project, with no defaults set.
		super(castorObject);
	}

	@Override
	public alma.entity.xmlbinding.obsreview.ObsReview getCastorObject() {
		return (alma.entity.xmlbinding.obsreview.ObsReview) super.getCastorObject();
	}

	/**
	 * Sets the document's data model revision to the one this program writes.
	 */
	public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException {
		// Null means the revision could not be found; the throw comes before setRevision, so the
		// document keeps its old revision.
		String version = MiscUtils.getCurrentDocumentRevisionNumber();
		if (version == null)
			throw new ObsProject.UnableToGetDocumentRevisionNumberException();
		getCastorObject().setRevision(version);
	}
}
