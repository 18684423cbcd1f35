package alma.obsprep.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ZipSupport: reading and writing zip archives (such as .aot files) entry by entry.
 */
public class ZipSupport {

	/**
	 * ZipReader: reads the entries of a zip archive from a stream.
	 */
	public static class ZipReader {

		public ZipReader(InputStream input) {
			throw new UnsupportedOperationException("gap");
		}

		/** @return the next entry, or null at the end of the archive. */
		public ZipNtry getZipEntry() throws IOException {
			throw new UnsupportedOperationException("gap");
		}

		public void close() throws IOException {
			throw new UnsupportedOperationException("gap");
		}
	}

	/**
	 * ZipNtry: one entry of a zip archive, its name and its content.
	 */
	public static class ZipNtry {

		public String getName() {
			throw new UnsupportedOperationException("gap");
		}

		public byte[] getData() {
			throw new UnsupportedOperationException("gap");
		}
	}

	/**
	 * ZipWriter: writes a zip archive to a stream, entry by entry.
	 */
	public static class ZipWriter {

		public ZipWriter(OutputStream output) {
			throw new UnsupportedOperationException("gap");
		}

		/** Adds an entry with the given name and content. */
		public void putZipEntry(String name, byte[] data) throws IOException {
			throw new UnsupportedOperationException("gap");
		}

		public void close() throws IOException {
			throw new UnsupportedOperationException("gap");
		}
	}
}
