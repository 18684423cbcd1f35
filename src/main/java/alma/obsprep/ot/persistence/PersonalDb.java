package alma.obsprep.ot.persistence;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

/**
 * PersonalDb.
 */
public class PersonalDb {

	/**
	 * Compiles an XPath expression to query project files with.
	 */
	public XPathExpression compile(String expression) throws XPathExpressionException {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Finds the project files whose entry matches the expression. The files are read as the
	 * cursor advances.
	 * @param files the project files to search
	 * @param aotEntry name of the entry in each file to test, e.g. "ObsProject.xml"
	 */
	public Cursor query(List<File> files, String aotEntry, XPathExpression expression) {
		throw new UnsupportedOperationException("gap");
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
