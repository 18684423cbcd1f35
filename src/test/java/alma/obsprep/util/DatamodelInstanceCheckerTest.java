package alma.obsprep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.StringReader;
import java.util.Optional;

import org.junit.Test;

/** The data model version that the import check reads from each document of an .aot file. */
public class DatamodelInstanceCheckerTest {

	private static Optional<String> version(String xml) {
		return new DatamodelInstanceChecker().getDatamodelVersion(new StringReader(xml)).getDatamodelVersion();
	}

	@Test
	public void versionIsTheRootsRevision() {
		assertEquals("V7", version("<?xml version=\"1.0\"?><ObsProject revision=\"V7\"><name>x</name></ObsProject>").get());
		assertEquals("V8", version("<p:ObsProposal xmlns:p=\"urn:p\"><p:title/><p:revision> V8 </p:revision></p:ObsProposal>").get());
	}

	@Test
	public void documentsWithoutARevisionNameNone() {
		assertFalse(version("<SchedBlock><Target><revision>V1</revision></Target></SchedBlock>").isPresent());
		assertFalse(version("<SchedBlock><revision></revision></SchedBlock>").isPresent());
		assertFalse(version("not xml at all").isPresent());
	}
}
