package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsreview.ObsReview;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Apdm_to_BO.
 */
public class Apdm_to_BO {

	/**
	 * The documents of a project as business objects.
	 */
	public static class BoBundle {

		public ObsProject boProject;

		public ObsProposal boProposal;

		public ObsAttachment boDocuments;

		public ObsReview boReview;

		public List<SchedBlock> boSchedblocks = new ArrayList<SchedBlock>();

		/**
		 * The files attached to the project, which travel with it.
		 */
		public List<File> documents = new ArrayList<File>();
	}

	/**
	 * The documents of a project as Castor beans.
	 */
	public static class SoBundle {

		public alma.entity.xmlbinding.obsproject.ObsProject soProject;

		public alma.entity.xmlbinding.obsproposal.ObsProposal soProposal;

		public alma.entity.xmlbinding.obsattachment.ObsAttachment soDocuments;

		public alma.entity.xmlbinding.obsreview.ObsReview soReview;

		public List<alma.entity.xmlbinding.schedblock.SchedBlock> soSchedblocks
				= new ArrayList<alma.entity.xmlbinding.schedblock.SchedBlock>();
	}

	/**
	 * The documents of a project as XML text; a null entry is a document the project lacks.
	 */
	public static class XmlBundle {

		public String xmlProj;

		public String xmlProp;

		public String xmlDocs;

		public String xmlReview;

		public List<String> xmlSBs = new ArrayList<String>();
	}

	public static Apdm_to_BO getInstance() {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Splits a project into its documents.
	 */
	public static BoBundle decompose(ObsProject project) throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Splits a project into its documents and collects the files attached to it.
	 */
	public static BoBundle decomposeIncludingFiles(ObsProject project) throws UnknownEntityException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the Castor beans of the business objects
	 */
	public static SoBundle down(BoBundle boBundle) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * @return the Castor beans marshalled to XML
	 */
	public static XmlBundle down(SoBundle soBundle) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Wraps the Castor beans of a project in business objects and links them together.
	 */
	public BoBundle adopt(SoBundle soBundle) {
		throw new UnsupportedOperationException("gap");
	}
}
