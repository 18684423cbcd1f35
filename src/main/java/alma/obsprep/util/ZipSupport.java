package alma.obsprep.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ZipSupport: reading and writing zip archives (such as .aot files) entry by entry.
 */
public class ZipSupport {

	/**
	 * ZipReader: reads the entries of a zip archive from a stream.
	 */
	public static class ZipReader {

		private final ZipInputStream zip;

		public ZipReader(InputStream input) {
			zip = new ZipInputStream(input);
		}

		/**
		 * @return the next file entry (directories are skipped), or null at the end of the archive.
		 * @throws java.util.zip.ZipException when the stream is not a zip archive.
		 */
		public ZipNtry getZipEntry() throws IOException {
			// Directory entries are skipped. readAllBytes reads to the end of the current entry
			// only, and the whole entry is held in memory.
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (!entry.isDirectory())
					return new ZipNtry(entry.getName(), zip.readAllBytes());
			}
			return null;
		}

		/** Closes the archive and the stream it reads. */
		public void close() throws IOException {
			zip.close();
		}
	}

	/**
	 * ZipNtry: one entry of a zip archive, its name and its content.
	 */
	public static class ZipNtry {

		private final String name;

		private final byte[] data;

		/**
		 * The array is kept as given, and getData hands out that same array, so changes to it show
		 * in the entry.
		 */
		ZipNtry(String name, byte[] data) {
			this.name = name;
			this.data = data;
		}

		public String getName() {
			return name;
		}

		public byte[] getData() {
			return data;
		}
	}

	/**
	 * ZipWriter: writes a zip archive to a stream, entry by entry.
	 */
	public static class ZipWriter {

		private final ZipOutputStream zip;

		public ZipWriter(OutputStream output) {
			zip = new ZipOutputStream(output);
		}

		/** Adds an entry with the given name and content. */
		public void putZipEntry(String name, byte[] data) throws IOException {
			// ZipOutputStream rejects a second entry with the same name with a ZipException.
			zip.putNextEntry(new ZipEntry(name));
			zip.write(data);
			zip.closeEntry();
		}

		/** Finishes the archive and closes the stream it writes. */
		public void close() throws IOException {
			// Closing writes the archive's central directory; without it the archive cannot be
			// read.
			zip.close();
		}
	}
}
