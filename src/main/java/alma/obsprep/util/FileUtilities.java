package alma.obsprep.util;

import java.io.File;
import java.io.IOException;

/**
 * FileUtilities: reading and writing whole files, file names and the temporary directory.
 */
public class FileUtilities {

	/** @return the directory for the temporary files of this program. */
	public static File getTmpDir() throws IOException {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the extension of the file name, without the dot. */
	public static String getExtension(File file) {
		throw new UnsupportedOperationException("gap");
	}

	/** @return the content of the file. */
	public static byte[] fileToBytes(File file) throws IOException {
		throw new UnsupportedOperationException("gap");
	}

	/** Writes the bytes to the file, replacing its content. */
	public static void bytesToFile(byte[] bytes, File file) throws IOException {
		throw new UnsupportedOperationException("gap");
	}
}
