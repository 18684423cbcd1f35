package alma.hla.runtime.obsprep.util;

/**
 * Log: hands out the logger of a class.
 */
public class Log {

	/**
	 * @param owner the object that logs, or its class.
	 * @return the logger named after the class of the owner.
	 */
	public static Logger logger(Object owner) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Logger: a {@link java.util.logging.Logger} handed out by {@link Log#logger(Object)}.
	 */
	public static class Logger extends java.util.logging.Logger {

		/**
		 * @param name the logger name (the class name of the owner).
		 */
		protected Logger(String name) {
			super(name, null);
		}

		/** @return whether messages of level CONFIG are logged. */
		public boolean config() {
			throw new UnsupportedOperationException("gap");
		}

		/** @return whether messages of level FINE are logged. */
		public boolean fine() {
			throw new UnsupportedOperationException("gap");
		}
	}
}
