/*
 * Caches one DefaultLogger per name and sends every call through one shared handler. Each of the
 * many level methods only picks a level and passes throwable, format and args to print, which
 * checks isEnabled and then asks HANDLER to build the message and write it to android.util.Log
 * with the logger's name as tag. The threshold sits in one constant, so changing THRESHOLD changes
 * every logger at once.
 */
package com.landevex.framework.logging;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one logger per name. Every logger writes through the handler to android.util.Log, at
 * DEBUG and above.
 */
public class LoggerManager {

	private static final Map<String, Logger> LOGGERS = new ConcurrentHashMap<String, Logger>();
	private static final Logger.Level THRESHOLD = Logger.Level.DEBUG;

	/** Writes to android.util.Log; args that the format does not use are appended. */
	private static final Handler HANDLER = new Handler() {
		@Override
		public void print(String name, Logger.Level level, Throwable throwable, String format, Object... args) {
			if (name == null || level == null) {
				throw new IllegalArgumentException("name and level are required");
			}
			// A null format prints as the text null, so a call with only a throwable writes null
			// followed by the stack trace.
			String msg = String.valueOf(format);
			if (args != null && args.length > 0) {
				// Example: "id=%d" with 7 gives id=7, while "id" with 7 gives id 7; a format
				// containing % whose specifiers do not fit the args makes String.format throw to
				// the caller.
				if (msg.contains("%")) {
					msg = String.format(msg, args);
				} else {
					for (Object arg : args) {
						msg += " " + arg;
					}
				}
			}
			if (throwable != null) {
				msg += "\n" + Log.getStackTraceString(throwable);
			}
			// level.intValue() is used as the Log priority and name as the tag.
			Log.println(level.intValue(), name, msg);
		}

		@Override
		public boolean isEnabled(Logger.Level level) {
			return THRESHOLD.includes(level);
		}
	};

	public static Logger getLogger(String name) {
		// A null name maps to DEFAULT_LOGGER_NAME, so getLogger(null) and
		// getLogger(DEFAULT_LOGGER_NAME) return the same cached logger.
		String key = (name == null) ? Logger.DEFAULT_LOGGER_NAME : name;
		Logger logger = LOGGERS.get(key);
		if (logger == null) {
			logger = new DefaultLogger(key);
			LOGGERS.put(key, logger);
		}
		return logger;
	}

	/**
	 * Holds only its name; every level method below funnels into the varargs print.
	 */
	private static class DefaultLogger extends Logger {
		private final String name;

		DefaultLogger(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isEnabled(Level level) {
			return HANDLER.isEnabled(level);
		}

		@Override
		public void print(Level level, String format, Throwable ex) {
			// Reorders the arguments into the varargs print, with no args.
			print(level, ex, format);
		}

		@Override
		public void print(Level level, Throwable ex, String format, Object... args) {
			// A disabled level returns before any message is built.
			if (isEnabled(level)) {
				HANDLER.print(name, level, ex, format, args);
			}
		}

		/**
		 * Long-form VERBOSE methods; the one- and two-parameter versions pass their params as the
		 * args array.
		 */
		@Override
		public void verbose(Throwable ex) {
			print(Level.VERBOSE, ex, null);
		}

		@Override
		public void verbose(Throwable ex, String format, Object... args) {
			print(Level.VERBOSE, ex, format, args);
		}

		@Override
		public void verbose(String format, Object... args) {
			print(Level.VERBOSE, null, format, args);
		}

		@Override
		public void verbose(String format, Throwable tr) {
			print(Level.VERBOSE, tr, format);
		}

		@Override
		public void verbose(String format) {
			print(Level.VERBOSE, null, format);
		}

		@Override
		public void verbose(String format, Object param1) {
			print(Level.VERBOSE, null, format, param1);
		}

		@Override
		public void verbose(String format, Object param1, Object param2) {
			print(Level.VERBOSE, null, format, param1, param2);
		}

		/**
		 * Short VERBOSE aliases, routed the same way.
		 */
		@Override
		public void v(Throwable ex) {
			print(Level.VERBOSE, ex, null);
		}

		@Override
		public void v(Throwable ex, String format, Object... args) {
			print(Level.VERBOSE, ex, format, args);
		}

		@Override
		public void v(String format, Object... args) {
			print(Level.VERBOSE, null, format, args);
		}

		@Override
		public void v(String format, Throwable tr) {
			print(Level.VERBOSE, tr, format);
		}

		/**
		 * Long-form DEBUG methods, same routing as the verbose ones.
		 */
		@Override
		public void debug(Throwable ex) {
			print(Level.DEBUG, ex, null);
		}

		@Override
		public void debug(Throwable ex, String format, Object... args) {
			print(Level.DEBUG, ex, format, args);
		}

		@Override
		public void debug(String format, Object... args) {
			print(Level.DEBUG, null, format, args);
		}

		@Override
		public void debug(String format, Throwable tr) {
			print(Level.DEBUG, tr, format);
		}

		@Override
		public void debug(String format) {
			print(Level.DEBUG, null, format);
		}

		@Override
		public void debug(String format, Object param1) {
			print(Level.DEBUG, null, format, param1);
		}

		@Override
		public void debug(String format, Object param1, Object param2) {
			print(Level.DEBUG, null, format, param1, param2);
		}

		/**
		 * Short DEBUG aliases.
		 */
		@Override
		public void d(Throwable ex) {
			print(Level.DEBUG, ex, null);
		}

		@Override
		public void d(Throwable ex, String format, Object... args) {
			print(Level.DEBUG, ex, format, args);
		}

		@Override
		public void d(String format, Object... args) {
			print(Level.DEBUG, null, format, args);
		}

		@Override
		public void d(String format, Throwable tr) {
			print(Level.DEBUG, tr, format);
		}

		/**
		 * Long-form INFO methods.
		 */
		@Override
		public void info(Throwable ex) {
			print(Level.INFO, ex, null);
		}

		@Override
		public void info(Throwable ex, String format, Object... args) {
			print(Level.INFO, ex, format, args);
		}

		@Override
		public void info(String format, Object... args) {
			print(Level.INFO, null, format, args);
		}

		@Override
		public void info(String format, Throwable tr) {
			print(Level.INFO, tr, format);
		}

		@Override
		public void info(String format) {
			print(Level.INFO, null, format);
		}

		@Override
		public void info(String format, Object param1) {
			print(Level.INFO, null, format, param1);
		}

		@Override
		public void info(String format, Object param1, Object param2) {
			print(Level.INFO, null, format, param1, param2);
		}

		/**
		 * Short INFO aliases.
		 */
		@Override
		public void i(Throwable ex) {
			print(Level.INFO, ex, null);
		}

		@Override
		public void i(Throwable ex, String format, Object... args) {
			print(Level.INFO, ex, format, args);
		}

		@Override
		public void i(String format, Object... args) {
			print(Level.INFO, null, format, args);
		}

		@Override
		public void i(String format, Throwable tr) {
			print(Level.INFO, tr, format);
		}

		/**
		 * Long-form WARN methods.
		 */
		@Override
		public void warn(Throwable ex) {
			print(Level.WARN, ex, null);
		}

		@Override
		public void warn(Throwable ex, String format, Object... args) {
			print(Level.WARN, ex, format, args);
		}

		@Override
		public void warn(String format, Object... args) {
			print(Level.WARN, null, format, args);
		}

		@Override
		public void warn(String format, Throwable tr) {
			print(Level.WARN, tr, format);
		}

		@Override
		public void warn(String format) {
			print(Level.WARN, null, format);
		}

		@Override
		public void warn(String format, Object param1) {
			print(Level.WARN, null, format, param1);
		}

		@Override
		public void warn(String format, Object param1, Object param2) {
			print(Level.WARN, null, format, param1, param2);
		}

		/**
		 * Short WARN aliases.
		 */
		@Override
		public void w(Throwable ex) {
			print(Level.WARN, ex, null);
		}

		@Override
		public void w(Throwable ex, String format, Object... args) {
			print(Level.WARN, ex, format, args);
		}

		@Override
		public void w(String format, Object... args) {
			print(Level.WARN, null, format, args);
		}

		@Override
		public void w(String format, Throwable tr) {
			print(Level.WARN, tr, format);
		}

		/**
		 * Long-form ERROR methods.
		 */
		@Override
		public void error(Throwable ex) {
			print(Level.ERROR, ex, null);
		}

		@Override
		public void error(Throwable ex, String format, Object... args) {
			print(Level.ERROR, ex, format, args);
		}

		@Override
		public void error(String format, Object... args) {
			print(Level.ERROR, null, format, args);
		}

		@Override
		public void error(String format, Throwable tr) {
			print(Level.ERROR, tr, format);
		}

		@Override
		public void error(String format) {
			print(Level.ERROR, null, format);
		}

		@Override
		public void error(String format, Object param1) {
			print(Level.ERROR, null, format, param1);
		}

		@Override
		public void error(String format, Object param1, Object param2) {
			print(Level.ERROR, null, format, param1, param2);
		}

		/**
		 * Short ERROR aliases.
		 */
		@Override
		public void e(Throwable ex) {
			print(Level.ERROR, ex, null);
		}

		@Override
		public void e(Throwable ex, String format, Object... args) {
			print(Level.ERROR, ex, format, args);
		}

		@Override
		public void e(String format, Object... args) {
			print(Level.ERROR, null, format, args);
		}

		@Override
		public void e(String format, Throwable tr) {
			print(Level.ERROR, tr, format);
		}

		/**
		 * ASSERT has only the short form here, with the same four signatures as the other short
		 * aliases.
		 */
		@Override
		public void a(Throwable ex) {
			print(Level.ASSERT, ex, null);
		}

		@Override
		public void a(Throwable ex, String format, Object... args) {
			print(Level.ASSERT, ex, format, args);
		}

		@Override
		public void a(String format, Object... args) {
			print(Level.ASSERT, null, format, args);
		}

		@Override
		public void a(String format, Throwable tr) {
			print(Level.ASSERT, tr, format);
		}
	}
}
