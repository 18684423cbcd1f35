package alma.obsprep.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * FileUtilities: reading and writing whole files, file names and the temporary directory.
 */
public class FileUtilities {

	/**
	 * @return the directory for the temporary files of this program, below the system's temporary
	 *         directory and per user; made when missing.
	 */
	public static File getTmpDir() throws IOException {
		// One subdirectory per user name, so users who share the system's temporary directory keep
		// separate files.
		File dir = new File(System.getProperty("java.io.tmpdir"), "almaot-" + System.getProperty("user.name"));
		// mkdirs also makes missing parents; a path that exists as a plain file fails here.
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("Cannot create the temporary directory " + dir);
		return dir;
	}

	/**
	 * @return the extension of the file name, without the dot: null when the name has no dot, empty
	 *         when it ends with one.
	 */
	public static String getExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Only the last dot counts: "a.tar.gz" gives "gz", and ".profile" gives "profile".
		return dot < 0 ? null : name.substring(dot + 1);
	}

	/** @return the content of the file. */
	public static byte[] fileToBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/** Writes the bytes to the file, replacing its content. */
	public static void bytesToFile(byte[] bytes, File file) throws IOException {
		Files.write(file.toPath(), bytes);
	}
}
