package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.bo.Entity;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ReferenceableProxy;
import alma.hla.runtime.obsprep.bo.ReferenceablesMap;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.hla.runtime.obsprep.util.XmlConversionException;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.obsreview.ObsReview;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.XMLException;

/**
 * Apdm_to_BO: turns a project into the documents stored in a project file and back: business
 * objects (bo), their Castor beans (so) and the beans' XML.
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

	/**
	 * adopt is an instance method; the static methods reach it through this instance.
	 */
	private static final Apdm_to_BO INSTANCE = new Apdm_to_BO();

	public static Apdm_to_BO getInstance() {
		return INSTANCE;
	}

	/**
	 * Splits a project into its documents.
	 */
	public static BoBundle decompose(ObsProject project) throws UnknownEntityException {
		BoBundle bundle = new BoBundle();
		bundle.boProject = project;
		bundle.boProposal = project.getObsProposal();
		// The attachment is reachable only through the proposal; a project without a proposal has
		// none.
		bundle.boDocuments = bundle.boProposal == null ? null : bundle.boProposal.getDocuments();
		bundle.boReview = project.getObsReview();
		// Without a program or a plan the list of scheduling blocks stays empty.
		if (project.getObsProgram() != null && project.getObsProgram().getObsPlan() != null)
			bundle.boSchedblocks.addAll(project.getObsProgram().getObsPlan().findSchedBlocks());
		return bundle;
	}

	/**
	 * Splits a project into its documents and collects the files attached to it.
	 */
	public static BoBundle decomposeIncludingFiles(ObsProject project) throws UnknownEntityException {
		BoBundle bundle = decompose(project);
		if (bundle.boDocuments != null)
			bundle.documents.addAll(bundle.boDocuments.getDocumentFiles());
		return bundle;
	}

	/**
	 * @return the Castor beans of the business objects
	 */
	public static SoBundle down(BoBundle boBundle) {
		SoBundle so = new SoBundle();
		// A missing document stays null through every step, so the XML bundle shows it as null.
		so.soProject = boBundle.boProject == null ? null : boBundle.boProject.getCastorObject();
		so.soProposal = boBundle.boProposal == null ? null : boBundle.boProposal.getCastorObject();
		so.soDocuments = boBundle.boDocuments == null ? null : boBundle.boDocuments.getCastorObject();
		so.soReview = boBundle.boReview == null ? null : boBundle.boReview.getCastorObject();
		for (SchedBlock sb : boBundle.boSchedblocks)
			so.soSchedblocks.add(sb.getCastorObject());
		return so;
	}

	/**
	 * @return the Castor beans marshalled to XML
	 */
	public static XmlBundle down(SoBundle soBundle) {
		XmlBundle xml = new XmlBundle();
		xml.xmlProj = marshal(soBundle.soProject);
		xml.xmlProp = marshal(soBundle.soProposal);
		xml.xmlDocs = marshal(soBundle.soDocuments);
		xml.xmlReview = marshal(soBundle.soReview);
		for (Object sb : soBundle.soSchedblocks)
			xml.xmlSBs.add(marshal(sb));
		return xml;
	}

	/** @return the bean as XML, or null for no bean */
	private static String marshal(Object bean) {
		if (bean == null)
			return null;
		StringWriter writer = new StringWriter();
		try {
			new Marshaller(writer).marshal(bean);
		} catch (XMLException | IOException e) {
			// Turns Castor's checked exceptions into an unchecked one that names the bean's class.
			throw new XmlConversionException("Cannot write " + bean.getClass().getSimpleName() + " as XML", e);
		}
		return writer.toString();
	}

	/**
	 * Wraps the Castor beans of a project in business objects and links them together.
	 */
	public BoBundle adopt(SoBundle soBundle) {
		// One map and one reference list for all documents, so references from one document to
		// another can be resolved once all are wrapped.
		ReferenceablesMap entities = new ReferenceablesMap();
		List<ReferenceableProxy<? extends IBusinessObject>> references = new ArrayList<ReferenceableProxy<? extends IBusinessObject>>();
		BoBundle bundle = new BoBundle();
		bundle.boProject = document(ObsProject.class, soBundle.soProject, entities, references);
		bundle.boProposal = document(ObsProposal.class, soBundle.soProposal, entities, references);
		bundle.boDocuments = document(ObsAttachment.class, soBundle.soDocuments, entities, references);
		bundle.boReview = document(ObsReview.class, soBundle.soReview, entities, references);
		for (Object sb : soBundle.soSchedblocks)
			bundle.boSchedblocks.add(document(SchedBlock.class, sb, entities, references));
		// The attachment goes into the proposal, and the proposal into the project only when both
		// exist.
		if (bundle.boProposal != null) {
			bundle.boProposal.setDocuments(bundle.boDocuments);
			if (bundle.boProject != null)
				bundle.boProject.setObsProposal(bundle.boProposal);
		}
		if (bundle.boProject != null) {
			// The review is set even when null, so the project never keeps a review that was not
			// read.
			bundle.boProject.setObsReview(bundle.boReview);
			// Must come after every scheduling block has been wrapped into the shared map.
			bundle.boProject.resolveSchedBlocks(entities);
		}
		return bundle;
	}

	/**
	 * Makes a new project of the given one, as its template: the copy's documents get new entity
	 * IDs (the references between them follow) and the copy has no project code.
	 * @return the copy
	 */
	public static ObsProject renewEntityIds(ObsProject project) throws UnknownEntityException, XMLException {
		BoBundle bundle = decompose(project);
		List<Entity> documents = new ArrayList<Entity>(bundle.boSchedblocks);
		// Arrays.asList keeps null documents; the loop skips them.
		documents.addAll(Arrays.asList(bundle.boProject, bundle.boProposal, bundle.boDocuments, bundle.boReview));
		// The XML is made once from the original IDs; each ID is then replaced in every document.
		XmlBundle xml = down(down(bundle));
		for (Entity document : documents) {
			if (document == null)
				continue;
			// A plain text replace: every occurrence of the old ID in any document, reference or
			// not, becomes the new one.
			String id = document.getEntityID(), newId = Entity.newEntityID();
			xml.xmlProj = replace(xml.xmlProj, id, newId);
			xml.xmlProp = replace(xml.xmlProp, id, newId);
			xml.xmlDocs = replace(xml.xmlDocs, id, newId);
			xml.xmlReview = replace(xml.xmlReview, id, newId);
			xml.xmlSBs.replaceAll(sb -> replace(sb, id, newId));
		}
		SoBundle so = new SoBundle();
		// The project's XML is always present, as decompose stores the project given.
		so.soProject = alma.entity.xmlbinding.obsproject.ObsProject.unmarshalObsProject(new StringReader(xml.xmlProj));
		if (xml.xmlProp != null)
			so.soProposal = alma.entity.xmlbinding.obsproposal.ObsProposal.unmarshalObsProposal(new StringReader(xml.xmlProp));
		if (xml.xmlDocs != null)
			so.soDocuments = alma.entity.xmlbinding.obsattachment.ObsAttachment.unmarshalObsAttachment(new StringReader(xml.xmlDocs));
		if (xml.xmlReview != null)
			so.soReview = alma.entity.xmlbinding.obsreview.ObsReview.unmarshalObsReview(new StringReader(xml.xmlReview));
		for (String sb : xml.xmlSBs)
			so.soSchedblocks.add(alma.entity.xmlbinding.schedblock.SchedBlock.unmarshalSchedBlock(new StringReader(sb)));
		ObsProject copy = getInstance().adopt(so).boProject;
		// A copy is a new project, so it starts without a project code.
		copy.setCode(null);
		return copy;
	}

	private static String replace(String xml, String id, String newId) {
		return xml == null ? null : xml.replace(id, newId);
	}

	/** @return the business object of a document's bean, its parts wrapped; null for no bean */
	private static <B extends Entity> B document(Class<B> boClass, Object bean, ReferenceablesMap entities,
			List<ReferenceableProxy<? extends IBusinessObject>> references) {
		if (bean == null)
			return null;
		try {
			// Needs a constructor taking the bean's exact class; it may be non-public, hence
			// setAccessible.
			Constructor<B> constructor = boClass.getDeclaredConstructor(bean.getClass());
			constructor.setAccessible(true);
			B bo = constructor.newInstance(bean);
			// Registers the document's parts in the shared map and list, which adopt resolves
			// later.
			bo.wrapObjects(entities, references);
			return bo;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make a " + boClass.getSimpleName() + " of the document read", e);
		}
	}
}
