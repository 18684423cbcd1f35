package alma.obsprep.ot.persistence;

/**
 * XPathQueries: the queries of the project finder, XPath expressions on the project document
 * (ObsProject.xml) of a project file.
 */
public class XPathQueries {

	/** The entry of a project file that holds the project document. */
	public static final String PROJECT_ENTRY = "ObsProject.xml";

	/** The name, code, principal investigator and status in the project document. */
	public static final String PROJECT_NAME = "/*/project-name", PROJECT_CODE = "/*/code", PROJECT_PI = "/*/PI",
			PROJECT_STATUS = "/*/status";

	/**
	 * translate maps only these letters, so case is ignored for ASCII letters and no others.
	 */
	private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ", LOWER = "abcdefghijklmnopqrstuvwxyz";

	/** @return the text as an XPath string literal, whatever quotes it holds */
	static String literal(String text) {
		// Null becomes ''. The text is trimmed because equal compares it with the normalize-space
		// of the document value.
		String s = text == null ? "" : text.trim();
		if (!s.contains("'"))
			return "'" + s + "'";
		if (!s.contains("\""))
			return "\"" + s + "\"";
		// An XPath 1.0 literal cannot escape its quote, so text holding both kinds is split: a'b"c
		// becomes concat('a', "'", 'b"c').
		return "concat('" + s.replace("'", "', \"'\", '") + "')";
	}

	/** @return an expression true when the value at the path equals the text */
	static String equal(String path, String text) {
		// normalize-space trims the document value and collapses its inner whitespace; the text
		// itself is only trimmed.
		return "normalize-space(" + path + ")=" + literal(text);
	}

	/**
	 * A query offered in the project finder.
	 */
	public abstract static class PredefinedQuery {

		/**
		 * The label of the query in the finder.
		 */
		public final String prettyName;

		/**
		 * The entry of the project file that the expression is applied to.
		 */
		public final String aotEntry;

		protected PredefinedQuery(String prettyName, String aotEntry) {
			this.prettyName = prettyName;
			this.aotEntry = aotEntry;
		}

		/**
		 * @return the XPath expression, with the query's variables filled in
		 */
		public abstract String expression();
	}

	/**
	 * Matches every project.
	 */
	public static class AllProjects extends PredefinedQuery {

		public AllProjects() {
			super("All projects", "ObsProject.xml");
		}

		@Override
		public String expression() {
			// Selects the root element, which every project document has.
			return "/*";
		}
	}

	/**
	 * Matches the projects of a principal investigator.
	 */
	public static class ProjectAlmaPI extends PredefinedQuery {

		/**
		 * User id of the principal investigator.
		 */
		public String varPI;

		public ProjectAlmaPI() {
			super("Projects with PI", "ObsProject.xml");
		}

		@Override
		public String expression() {
			return equal(PROJECT_PI, varPI);
		}
	}

	/**
	 * Matches the projects with a project code.
	 */
	public static class ProjectCode extends PredefinedQuery {

		public String varPrjCode;

		public ProjectCode() {
			super("Projects with code", "ObsProject.xml");
		}

		@Override
		public String expression() {
			return equal(PROJECT_CODE, varPrjCode);
		}
	}

	/**
	 * Matches the projects with a name.
	 */
	public static class ProjectName extends PredefinedQuery {

		public String varPrjName;

		public ProjectName() {
			super("Projects with name", "ObsProject.xml");
		}

		/** Matches the names that contain the text, ignoring the case of ASCII letters. */
		@Override
		public String expression() {
			// Both sides are lowered, so "orion" matches "M42 in ORION". An empty or null name
			// matches every project, since contains(x, '') is true.
			return "contains(translate(" + PROJECT_NAME + ", '" + UPPER + "', '" + LOWER + "'), translate("
					+ literal(varPrjName) + ", '" + UPPER + "', '" + LOWER + "'))";
		}
	}

	/**
	 * Matches the projects of a principal investigator that have a status.
	 */
	public static class TestLogicalConjunction extends PredefinedQuery {

		/**
		 * User id of the principal investigator.
		 */
		public String varPI;

		public String varStatus;

		public TestLogicalConjunction() {
			super("Projects with PI and status", "ObsProject.xml");
		}

		@Override
		public String expression() {
			return equal(PROJECT_PI, varPI) + " and " + equal(PROJECT_STATUS, varStatus);
		}
	}
}
