package alma.obsprep.util;

import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * LoggingSetup: log levels and formats of the program's loggers.
 */
public class LoggingSetup {

	/**
	 * Sets the level of the given loggers.
	 *
	 * @param loggerNames the loggers to change.
	 * @param level the name of the new level, e.g. "FINE".
	 * @param stacktraces whether logged exceptions show their stack traces.
	 */
	public static void configureDebugging(List<String> loggerNames, String level, boolean stacktraces) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * LoggingTerseFormat: a one-line log format.
	 */
	public static class LoggingTerseFormat extends Formatter {

		@Override
		public String format(LogRecord record) {
			throw new UnsupportedOperationException("gap");
		}
	}
}
