package alma.obsprep.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The .aot archive: entries written are read back by name and content, in order. */
public class ZipSupportTest {

	@Test
	public void entriesRoundTrip() throws Exception {
		byte[] xml = "<ObsProject/>".getBytes(StandardCharsets.UTF_8);
		byte[] binary = { 0, -1, 7, 80, 75 };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipSupport.ZipWriter writer = new ZipSupport.ZipWriter(out);
		writer.putZipEntry("ObsProject.xml", xml);
		writer.putZipEntry("Document_a.pdf", binary);
		writer.close();

		ZipSupport.ZipReader reader = new ZipSupport.ZipReader(new ByteArrayInputStream(out.toByteArray()));
		ZipSupport.ZipNtry first = reader.getZipEntry();
		assertEquals("ObsProject.xml", first.getName());
		assertArrayEquals(xml, first.getData());
		assertArrayEquals(binary, reader.getZipEntry().getData());
		assertNull(reader.getZipEntry());
		reader.close();
	}

	@Test
	public void aStreamThatIsNoArchiveHasNoEntries() throws Exception {
		ZipSupport.ZipReader reader = new ZipSupport.ZipReader(new ByteArrayInputStream("plain text".getBytes()));
		assertNull(reader.getZipEntry());
	}
}
