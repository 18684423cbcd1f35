/*
 * Runs the finder's predefined queries over a temporary folder that holds two saved projects and
 * one text file. The folder is built once for the class. Each query is compiled and run through
 * PersonalDb, and the file name, project name, code and PI of each hit are collected. The text
 * file turns up in no result, not even for AllProjects. Name queries ignore case and match part of
 * the name, even when it contains an apostrophe.
 */
package alma.obsprep.ot.persistence;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The queries of the project finder, run on a folder of saved projects.
 */
public class XPathQueriesTest {

	/**
	 * Filled once by folderOfProjects and shared by every query. The order of listFiles does not
	 * matter, because find collects into a TreeSet.
	 */
	private static List<File> files;

	@BeforeClass
	public static void folderOfProjects() throws Exception {
		// Sets the data-model version property, as the saving tests do, before any project is
		// written.
		ImpexFactoryTest.dataModelVersion();
		File folder = Files.createTempDirectory("projects").toFile();
		ImpexFactoryTest.save(ImpexFactoryTest.project("Dust in the disk", "2025.1.00001.S", "jdoe"), new File(folder, "a.aot"));
		ImpexFactoryTest.save(ImpexFactoryTest.project("Cold gas in O'Brien's cloud", "2025.1.00002.S", "asmith"), new File(folder, "b.aot"));
		Files.writeString(new File(folder, "c.aot").toPath(), "not a project file");
		files = Arrays.asList(folder.listFiles());
		for (File f : files)
			f.deleteOnExit();
		folder.deleteOnExit();
	}

	/** @return the names of the files the query finds, with their name, code and PI */
	private static Set<String> find(XPathQueries.PredefinedQuery query) throws Exception {
		PersonalDb db = new PersonalDb();
		Set<String> found = new TreeSet<String>();
		// Compiles the query's expression and runs it over every file, with aotEntry passed
		// alongside. The cursor yields one result for each hit.
		PersonalDb.Cursor hits = db.query(files, query.aotEntry, db.compile(query.expression()));
		while (hits.hasNext()) {
			PersonalDb.FileResult hit = hits.next();
			found.add(hit.file.getName() + " " + hit.prjName + " " + hit.prjCode + " " + hit.prjPI);
		}
		return found;
	}

	@Test
	public void queriesMatchByPiCodeAndName() throws Exception {
		String a = "a.aot Dust in the disk 2025.1.00001.S jdoe", b = "b.aot Cold gas in O'Brien's cloud 2025.1.00002.S asmith";
		assertEquals(Set.of(a, b), find(new XPathQueries.AllProjects()));

		XPathQueries.ProjectAlmaPI pi = new XPathQueries.ProjectAlmaPI();
		pi.varPI = "asmith";
		assertEquals(Set.of(b), find(pi));

		XPathQueries.ProjectCode code = new XPathQueries.ProjectCode();
		code.varPrjCode = "2025.1.00001.S";
		assertEquals(Set.of(a), find(code));

		XPathQueries.ProjectName name = new XPathQueries.ProjectName();
		// The lower-case value containing a quote still matches "O'Brien's" in b's name.
		name.varPrjName = "o'brien";
		assertEquals(Set.of(b), find(name));
		// Upper-case "DISK" matches only a's "Dust in the disk".
		name.varPrjName = "DISK";
		assertEquals(Set.of(a), find(name));
	}
}
