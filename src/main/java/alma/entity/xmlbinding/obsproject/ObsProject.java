package alma.entity.xmlbinding.obsproject;

import java.io.Reader;
import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of a project document (ObsProject.xml).
 */
public class ObsProject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsProject unmarshalObsProject(Reader reader) throws MarshalException, ValidationException {
		throw new UnsupportedOperationException("gap");
	}
}
