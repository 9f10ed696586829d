package com.landevex.framework.logging;

/**
 * Each level has a long method name (verbose, debug, info, warn, error) and a one-letter alias (v,
 * d, i, w, e). ASSERT has only the alias a.
 */
public abstract class Logger {
	/**
	 * 与 Android 日志系统对应的日志级别。
	 *
	 */
	public enum Level {
		/**
		 * 详细信息的日志级别。
		 */
		VERBOSE(2),
		/**
		 * 调试日志级别。
		 */
		DEBUG(3),
		/**
		 * 信息级别。
		 */
		INFO(4),
		/**
		 * 警告级别。
		 */
		WARN(5),
		/**
		 * 错误级别。
		 */
		ERROR(6),
		/**
		 * 断言级别。
		 */
		ASSERT(7);
		
	    /**
	     * Same numbers as the android.util.Log priorities, VERBOSE 2 through ASSERT 7, so
	     * declaration order and numeric order agree.
	     */
	    private final int intValue;
		Level(final int intValue) {
			this.intValue = intValue;
		}
		
	    public int intValue() {
	    	return this.intValue;
	    }
	    
	    /**
	     * True when that is at least as severe as this. WARN.includes(ERROR) is true (5 <= 6) and
	     * WARN.includes(DEBUG) is false (5 > 3). A null level is never included.
	     */
	    public boolean includes(final Level that) {
	 	    return (that != null) && (this.intValue() <= that.intValue());
	    }
	}
	
	
	/**
	 * 默认的日志名称。
	 */
    public static final String DEFAULT_LOGGER_NAME = "Logger";
	
    /**
     * 返回日志对象。
     * 
     * @param name 日志名称。
     * @return 返回该名称的日志对象。
     */
    public static Logger getLogger(final String name) {
        // Both getLogger overloads resolve through LoggerManager by name.
        return LoggerManager.getLogger(name);
    }

    /**
     * 返回日志对象。
     * 
     * @param clazz 日志名称。获取 <tt>clazz</tt> 的 <tt>getName()</tt> 为日志名称。
     * @return 返回该名称的日志对象。
     */
    public static Logger getLogger(final Class<?> clazz) {
        // A null class passes a null name on instead of throwing. Otherwise the fully qualified
        // name is used, e.g. com.landevex.support.util.CalendarUtil.
        return LoggerManager.getLogger((clazz == null) ? null : clazz.getName());
    }

    /**
     * 返回日志名称。
     * 
     * @return 日志名称。
     */
    public abstract String getName();
    
    /**
     * The message comes before the throwable here, but after it in the varargs overload below.
     */
    public abstract void print(Level level, String format, Throwable ex);
    
    public abstract void print(Level level, Throwable ex, String format, Object... args);
    
    /**
     * Java picks the most specific overload. debug("x", tr) goes to the Throwable overload, not
     * the Object one, and so does debug("x", null). A lone Throwable after the format is therefore
     * taken as the exception, not a format argument. v, d, i, w, e and a have no single-Object
     * overload, so one argument goes through varargs.
     */
    public abstract boolean isEnabled(Level level);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final Throwable ex);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final String format);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final String format, final Object... args);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final String format, final Throwable tr);
    
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final String format, final Object param1, final Object param2);

    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void verbose(final String format, final Object param1);

    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void v(final Throwable ex);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void v(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void v(final String format, final Object... args);
    
    /**
     * 输出 verbose 级别详细日志。
     */
    public abstract void v(final String format, final Throwable tr);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void debug(final Throwable ex);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void debug(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 debug 级别日志。
     */
	public abstract void debug(final String format);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void debug(final String format, final Object arg);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void debug(final String format, final Object... args);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void debug(final String format, final Throwable tr);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void debug(final String format, final Object param1, final Object param2);

    /**
     * 输出 debug 级别日志。
     */
    public abstract void d(final Throwable ex);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void d(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void d(final String format, final Object... args);
    /**
     * 输出 debug 级别日志。
     */
    public abstract void d(final String format, final Throwable tr);
    
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final Throwable ex);
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final String format);
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final String format, final Object arg);
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final String format, final Object... args);
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final String format, final Throwable tr);
    /**
     * 输出 info 级别日志。
     */
    public abstract void info(final String format, final Object param1, final Object param2);

    /**
     * 输出 info 级别日志。
     */
    public abstract void i(final Throwable ex);
    /**
     * 输出 info 级别日志。
     */
    public abstract void i(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 info 级别日志。
     */
    public abstract void i(final String format, final Object... args);
    /**
     * 输出 info 级别日志。
     */
    public abstract void i(final String format, final Throwable tr);

    /**
     * 输出 warn 级别日志。
     */
    public abstract void w(final Throwable ex);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void w(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void w(final String format, final Object... args);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void w(final String format, final Throwable tr);

    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final Throwable ex);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final String format);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final String format, final Object arg);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final String format, final Object...args);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final String format, final Throwable tr);
    /**
     * 输出 warn 级别日志。
     */
    public abstract void warn(final String format, final Object param1, final Object param2);

    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final Throwable ex);
    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final String format);
    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final String format, final Object arg);
    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final String format, final Object...args);
    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final String format, final Throwable tr);
    /**
     * 输出 error 级别日志。
     */
    public abstract void error(final String format, final Object param1, final Object param2);
    
    /**
     * 输出 error 级别日志。
     */
    public abstract void e(final Throwable ex);
    /**
     * 输出 error 级别日志。
     */
    public abstract void e(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 error 级别日志。
     */
    public abstract void e(final String format, final Object... args);
    /**
     * 输出 error 级别日志。
     */
    public abstract void e(final String format, final Throwable tr);
    
    /**
     * 输出 assert 级别日志。
     */
    public abstract void a(final Throwable ex);
    /**
     * 输出 assert 级别日志。
     */
    public abstract void a(final Throwable ex, final String format, final Object... args);
    /**
     * 输出 assert 级别日志。
     */
    public abstract void a(final String format, final Object... args);
    /**
     * 输出 assert 级别日志。
     */
    public abstract void a(final String format, final Throwable tr);
    
}
