package alma.obsprep.ot.persistence;

/**
 * XPathQueries.
 */
public class XPathQueries {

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
			throw new UnsupportedOperationException("gap");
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
			throw new UnsupportedOperationException("gap");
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
			throw new UnsupportedOperationException("gap");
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

		@Override
		public String expression() {
			throw new UnsupportedOperationException("gap");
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
			throw new UnsupportedOperationException("gap");
		}
	}
}
