package alma.obsprep.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * LoggingSetup: log levels and formats of the program's loggers.
 */
public class LoggingSetup {

	/** Level names of the component framework and the java.util.logging levels they stand for. */
	private static final Map<String, Level> FRAMEWORK_LEVELS = Map.of("DEBUG", Level.FINE, "DELOUSE", Level.FINER,
			"TRACE", Level.FINEST);

	/** Whether {@link LoggingTerseFormat} shows the stack traces of logged exceptions. */
	private static volatile boolean stacktraces;

	/**
	 * Sets the level of the given loggers, and lowers the level of the root handlers so that their
	 * messages get out.
	 *
	 * @param loggerNames the loggers to change.
	 * @param level the name of the new level, e.g. "FINE" (also DEBUG and TRACE).
	 * @param stacktraces whether logged exceptions show their stack traces.
	 */
	public static void configureDebugging(List<String> loggerNames, String level, boolean stacktraces) {
		// Framework names come first, ignoring case; "debug" gives FINE. Other names go to
		// Level.parse, which also takes numbers and throws on unknown names.
		Level parsed = FRAMEWORK_LEVELS.get(level.toUpperCase());
		if (parsed == null)
			parsed = Level.parse(level.toUpperCase());
		// Set before any logger changes, so the formatter already shows traces for the first
		// messages at the new level.
		LoggingSetup.stacktraces = stacktraces;
		for (String name : loggerNames) {
			Logger logger = LogManager.getLogManager().getLogger(name);
			(logger != null ? logger : Logger.getLogger(name)).setLevel(parsed);
		}
		for (Handler handler : Logger.getLogger("").getHandlers()) {
			// Handlers are only lowered, never raised, so a handler that is already more verbose
			// keeps its level.
			if (handler.getLevel().intValue() > parsed.intValue())
				handler.setLevel(parsed);
		}
	}

	/**
	 * LoggingTerseFormat: a one-line log format, "LEVEL [Class] message", followed by the exception
	 * (with its stack trace when debugging asks for it).
	 */
	public static class LoggingTerseFormat extends Formatter {

		@Override
		public String format(LogRecord record) {
			String name = record.getLoggerName() == null ? "" : record.getLoggerName();
			// Keeps what follows the last dot: "a.b.Foo" gives "Foo". A name without dots stays
			// whole.
			StringBuilder text = new StringBuilder().append(record.getLevel().getName()).append(" [")
					.append(name.substring(name.lastIndexOf('.') + 1)).append("] ").append(formatMessage(record));
			Throwable thrown = record.getThrown();
			if (thrown != null && stacktraces) {
				StringWriter trace = new StringWriter();
				thrown.printStackTrace(new PrintWriter(trace));
				text.append('\n').append(trace);
			} else if (thrown != null) {
				text.append(" (").append(thrown).append(')');
			}
			// Ends with exactly one line end; the printed stack trace already ends with one.
			return text.append(text.charAt(text.length() - 1) == '\n' ? "" : "\n").toString();
		}
	}
}
