package alma.entity.xmlbinding.schedblock;

import java.io.Reader;
import java.io.Serializable;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Castor bean of a scheduling block document (SchedBlock.xml).
 */
public class SchedBlock implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads a scheduling block from its XML.
	 */
	public static SchedBlock unmarshalSchedBlock(Reader reader)
			throws MarshalException, ValidationException {
		throw new UnsupportedOperationException("gap");
	}
}
