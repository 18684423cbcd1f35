package alma.entity.xmlbinding.obsattachment;

import java.io.Reader;
import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of the attachments document of a project (ObsAttachment.xml).
 */
public class ObsAttachment implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsAttachment unmarshalObsAttachment(Reader reader) throws MarshalException, ValidationException {
		throw new UnsupportedOperationException("gap");
	}
}
