package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.Log;

import java.io.IOException;
import java.io.Reader;
import java.util.Optional;
import java.util.function.Supplier;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * DatamodelInstanceChecker: finds the data model version a stored document was written with. The
 * version is the document's revision: an attribute <code>revision</code> of the root element, or
 * an element <code>revision</code> directly below the root (as the entity beans marshal it).
 */
public class DatamodelInstanceChecker {

	/** Name of the attribute or element that holds the version. */
	public static final String REVISION = "revision";

	/** Makes the exception thrown when a document carries no data model version. */
	public final Supplier<IOException> dataModelNotFoundException = () -> new IOException(
			"No data model version found in the document");

	/** @return what the document says about its data model; a document that is not XML names none. */
	public DatamodelInstance getDatamodelVersion(Reader document) {
		try {
			XMLInputFactory factory = XMLInputFactory.newFactory();
			// With DTD support off, DOCTYPE declarations and external entities are not processed.
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader xml = factory.createXMLStreamReader(document);
			// Number of open elements: the root is depth 1 and its children are depth 2.
			int depth = 0;
			while (xml.hasNext()) {
				int event = xml.next();
				// The count drops on an element's end, so after a child closes, its sibling opens
				// at the same depth.
				if (event == XMLStreamReader.END_ELEMENT)
					depth--;
				if (event != XMLStreamReader.START_ELEMENT)
					continue;
				depth++;
				if (depth == 1) {
					String version = xml.getAttributeValue(null, REVISION);
					// The root's attribute is checked as soon as the root opens, so it wins over a
					// revision element.
					if (version != null)
						return new DatamodelInstance(version.trim());
				} else if (depth == 2 && REVISION.equals(xml.getLocalName())) {
					// getElementText reads up to the element's end and fails on child elements.
					// That failure is caught below and gives no version.
					return new DatamodelInstance(xml.getElementText().trim());
				}
			}
		} catch (XMLStreamException e) {
			Log.logger(this).warning("Document is not readable XML: " + e.getMessage());
		}
		// Also reached when the document ends without naming a revision.
		return new DatamodelInstance(null);
	}

	/**
	 * DatamodelInstance: the data model information of one document.
	 */
	public static class DatamodelInstance {

		private final String version;

		DatamodelInstance(String version) {
			this.version = version;
		}

		/** @return the data model version, if the document names one. */
		public Optional<String> getDatamodelVersion() {
			// A blank revision, empty after trimming, counts as none.
			return Optional.ofNullable(version).filter(v -> !v.isEmpty());
		}
	}
}
