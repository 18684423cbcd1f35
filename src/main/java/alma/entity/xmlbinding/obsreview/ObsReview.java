package alma.entity.xmlbinding.obsreview;

import java.io.Reader;
import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of the review document of a project (ObsReview.xml).
 */
public class ObsReview implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Reads the document from XML (a Castor unmarshal). */
	public static ObsReview unmarshalObsReview(Reader reader) throws MarshalException, ValidationException {
		throw new UnsupportedOperationException("gap");
	}
}
