package alma.obsprep.guiutil.perspectives;

import java.io.IOException;

/**
 * PerspectiveRepository.
 */
public class PerspectiveRepository {

	/**
	 * Reads the perspectives stored in the directory; a directory without any leaves the
	 * repository empty.
	 */
	public void loadFromDirectory(String directory) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Writes the perspectives into the directory.
	 */
	public void saveToDirectory(String directory) throws IOException {
		throw new UnsupportedOperationException("gap");
	}
}
