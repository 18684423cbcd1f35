package alma.obsprep.bo.obsattachment;

import alma.entity.xmlbinding.obsattachment.DocumentLinkT;
import alma.hla.runtime.obsprep.bo.Entity;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.util.FileUtilities;
import alma.obsprep.util.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * ObsAttachment: the entity holding the documents attached to a proposal, one link per class of
 * document. The attached files are kept in the tool's temporary folder and saved with the project.
 */
public class ObsAttachment extends Entity {

	/**
	 * @param castorObject the Castor bean this business object wraps
	 */
	public ObsAttachment(alma.entity.xmlbinding.obsattachment.ObsAttachment castorObject) {
		super(castorObject);
	}

	/**
	 * Each call builds a fresh bean and runs initAsNew before handing the entity out, so two calls
	 * never share state.
	 */
	public static ObsAttachment createObsAttachment() {
		ObsAttachment attachment = new ObsAttachment(new alma.entity.xmlbinding.obsattachment.ObsAttachment());
		attachment.initAsNew();
		return attachment;
	}

	@Override
	public alma.entity.xmlbinding.obsattachment.ObsAttachment getCastorObject() {
		return (alma.entity.xmlbinding.obsattachment.ObsAttachment) super.getCastorObject();
	}

	/**
	 * @return the link to the document of the given class, or null
	 */
	public DocumentLink getDocumentLink(String documentClass) {
		// Only the first link of the class is returned, even if several are stored. A null
		// documentClass throws here, because equals is called on it.
		for (DocumentLinkT link : getCastorObject().getDocumentLink())
			if (documentClass.equals(link.getDocumentClass()))
				return wrap(link);
		return null;
	}

	public void removeDocumentLink(DocumentLink documentLink) {
		// The event fires only when the bean really held this link's Castor object. Removing a
		// link that is not held does nothing.
		if (getCastorObject().getDocumentLink().remove(documentLink.getCastorObject()))
			firePropertyChange("documentLink", documentLink, null);
	}

	/**
	 * Attaches the given file as the document of the given class, in place of the one attached
	 * before; the file is copied to the tool's temporary folder.
	 */
	public void attachDocument(File file, String documentClass) {
		// The previous link of the class is dropped before the new one is added, so one link per
		// class is kept.
		DocumentLink old = getDocumentLink(documentClass);
		if (old != null)
			removeDocumentLink(old);
		try {
			File kept = new File(FileUtilities.getTmpDir(), file.getName());
			// Canonical paths are compared so that a file already in the temporary folder, say
			// when it is reattached, is not copied onto itself. REPLACE_EXISTING overwrites any
			// earlier file of the same name, also one attached under another class.
			if (!kept.getCanonicalFile().equals(file.getCanonicalFile()))
				Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// The copy is deleted when the JVM exits normally.
			kept.deleteOnExit();
		} catch (IOException e) {
			// A failure to resolve paths or to copy becomes unchecked. The old link is already
			// removed by then.
			throw new UncheckedIOException("Cannot attach " + file, e);
		}
		DocumentLinkT link = new DocumentLinkT();
		link.setDocumentClass(documentClass);
		// Only the bare name is stored, the same name the copy was kept under in the temporary
		// folder.
		link.setFileName(file.getName());
		getCastorObject().getDocumentLink().add(link);
		firePropertyChange("documentLink", null, wrap(link));
	}

	/** @return the files of the attached documents, which travel with the project */
	public List<File> getDocumentFiles() {
		List<File> files = new ArrayList<>();
		try {
			// One file per link, in link order. An IOException from any link aborts the whole
			// list.
			for (DocumentLinkT link : getCastorObject().getDocumentLink())
				files.add(((DocumentLink) wrap(link)).getFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return files;
	}

	/**
	 * Stamps the entity with the current revision of the data model.
	 */
	public void updateRevisionNumberToCurrent() throws ObsProject.UnableToGetDocumentRevisionNumberException {
		String version = MiscUtils.getCurrentDocumentRevisionNumber();
		// The stored revision is left unchanged when none can be determined.
		if (version == null)
			throw new ObsProject.UnableToGetDocumentRevisionNumberException();
		getCastorObject().setRevision(version);
	}
}
