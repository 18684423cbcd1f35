package alma.hla.runtime.obsprep.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.LogManager;

/**
 * Log: hands out the logger of a class.
 */
public class Log {

	private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<>();

	/**
	 * @param owner the object that logs, or its class.
	 * @return the logger named after the class of the owner.
	 */
	public static Logger logger(Object owner) {
		// A Class passed as owner names the logger itself; any other object is named by its class.
		// A null owner throws NullPointerException.
		String name = owner instanceof Class ? ((Class<?>) owner).getName() : owner.getClass().getName();
		// One logger per name, made only once, so repeated calls return the same instance.
		return LOGGERS.computeIfAbsent(name, Logger::create);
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

		/**
		 * Makes the logger and registers it with the log manager, so that levels set by name
		 * apply; where a logger of that name is registered already, it becomes the parent.
		 */
		private static Logger create(String name) {
			Logger logger = new Logger(name);
			// addLogger returns false when the manager already has a logger of that name. That
			// logger then becomes the parent, so that its level and handlers still reach this one.
			if (!LogManager.getLogManager().addLogger(logger)) {
				logger.setParent(java.util.logging.Logger.getLogger(name));
			}
			return logger;
		}

		/** @return whether messages of level CONFIG are logged. */
		public boolean config() {
			return isLoggable(Level.CONFIG);
		}

		/** @return whether messages of level FINE are logged. */
		public boolean fine() {
			return isLoggable(Level.FINE);
		}
	}
}
