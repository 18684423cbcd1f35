package alma.obsprep.ot.persistence;

import alma.hla.runtime.obsprep.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * PersonalDb: a folder of project files searched like a database, with XPath queries on the
 * documents inside the files.
 */
public class PersonalDb {

	private final XPath xpath = XPathFactory.newInstance().newXPath();

	private final DocumentBuilderFactory parsers = DocumentBuilderFactory.newInstance();

	public PersonalDb() {
		try {
			// the files searched may come from anywhere: no document type declarations
			parsers.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// Without the feature a database cannot be built, rather than parsing files with
			// document types allowed.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Compiles an XPath expression to query project files with.
	 */
	public XPathExpression compile(String expression) throws XPathExpressionException {
		return xpath.compile(expression);
	}

	/**
	 * Finds the project files whose entry matches the expression. The files are read as the
	 * cursor advances.
	 * @param files the project files to search
	 * @param aotEntry name of the entry in each file to test, e.g. "ObsProject.xml"
	 */
	public Cursor query(List<File> files, String aotEntry, XPathExpression expression) {
		Iterator<File> toRead = files.iterator();
		return new Cursor() {
			private FileResult next;

			public boolean hasNext() {
				// Files that do not match or cannot be read are skipped, so one hasNext may read
				// many files.
				while (next == null && toRead.hasNext())
					next = match(toRead.next(), aotEntry, expression);
				return next != null;
			}

			public FileResult next() {
				// Calls hasNext itself, so next works without a prior hasNext.
				if (!hasNext())
					throw new NoSuchElementException();
				FileResult result = next;
				// Cleared so that the following hasNext reads on to the next file.
				next = null;
				return result;
			}
		};
	}

	/**
	 * @return the result for the file if its entry matches, null if it does not or cannot be read
	 */
	private FileResult match(File file, String aotEntry, XPathExpression expression) {
		try (ZipFile zip = new ZipFile(file)) {
			Document entry = read(zip, aotEntry);
			// A file without the entry never matches.
			if (entry == null || !(Boolean) expression.evaluate(entry, XPathConstants.BOOLEAN))
				return null;
			// The project entry is parsed again only when it is not the entry tested.
			Document project = aotEntry.equals(XPathQueries.PROJECT_ENTRY) ? entry : read(zip, XPathQueries.PROJECT_ENTRY);
			FileResult result = new FileResult();
			result.file = file;
			// Without a project entry the name, code and PI are empty strings.
			result.prjName = project == null ? "" : xpath.evaluate(XPathQueries.PROJECT_NAME, project);
			result.prjCode = project == null ? "" : xpath.evaluate(XPathQueries.PROJECT_CODE, project);
			result.prjPI = project == null ? "" : xpath.evaluate(XPathQueries.PROJECT_PI, project);
			return result;
		} catch (Exception e) {
			Log.logger(PersonalDb.class).info("Skipping " + file + ", not a readable project file: " + e);
			return null;
		}
	}

	/** @return the entry parsed, or null if the file has no such entry */
	private Document read(ZipFile zip, String entryName) throws Exception {
		ZipEntry entry = zip.getEntry(entryName);
		if (entry == null)
			return null;
		try (InputStream in = zip.getInputStream(entry)) {
			return parsers.newDocumentBuilder().parse(in);
		}
	}

	/**
	 * Walks through the matching files.
	 */
	public interface Cursor extends Iterator<FileResult> {
	}

	/**
	 * A project file that matched a query.
	 */
	public static class FileResult {

		public File file;

		public String prjName;

		public String prjCode;

		/**
		 * User id of the principal investigator.
		 */
		public String prjPI;
	}
}
