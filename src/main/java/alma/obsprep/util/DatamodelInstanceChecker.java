package alma.obsprep.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * DatamodelInstanceChecker: finds the data model version a stored document was written with.
 */
public class DatamodelInstanceChecker {

	/** Makes the exception thrown when a document carries no data model version. */
	public final Supplier<IOException> dataModelNotFoundException = () -> new IOException(
			"No data model version found in the document");

	/** @return what the document says about its data model. */
	public DatamodelInstance getDatamodelVersion(Reader document) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * DatamodelInstance: the data model information of one document.
	 */
	public static class DatamodelInstance {

		/** @return the data model version, if the document names one. */
		public Optional<String> getDatamodelVersion() {
			throw new UnsupportedOperationException("gap");
		}
	}
}
