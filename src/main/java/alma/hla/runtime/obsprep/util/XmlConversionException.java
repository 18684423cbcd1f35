package alma.hla.runtime.obsprep.util;

/**
 * XmlConversionException: a document could not be converted to or from XML.
 */
public class XmlConversionException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The cause keeps the underlying error; the message says which conversion failed.
	 */
	public XmlConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
