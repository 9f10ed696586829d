package com.landevex.framework.logging;

/**
 * Output sink for log records. Format and args arrive unformatted, so each implementation decides
 * how to combine them.
 */
public interface Handler {
    /**
     * 输出日志信息。
     * 
     * @param name 日志名字。不能为空。
     * @param level 日志级别。不能为空。
     * @param throwable 异常对象。可以为空。
     * @param format 格式串。可选的。
     * @param args 格式串参数。可选的。
     * @throws IllegalArgumentException <tt>name</tt>或<tt>level</tt>是空时。
     */
    void print(String name, Logger.Level level, Throwable throwable, String format,
            Object... args) throws IllegalArgumentException;

    /**
     * 是否可以输出特定日志级别。
     * 
     * @param level 日志级别。
     * @return {@code true}可输出；{@code false}不可输出。
     */
    boolean isEnabled(Logger.Level level);
	
}
