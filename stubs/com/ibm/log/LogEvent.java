/*
 * Stand-in for the log event of the host logging toolkit (not served by any package registry):
 * what a logger hands to its handlers.
 */
package com.ibm.log;

public class LogEvent {
    public final long time = System.currentTimeMillis();
    public final Level level;
    public final String loggerName;
    public final String className;
    public final String methodName;
    public final String text;
    public final Throwable exception;
    public final String threadName = Thread.currentThread().getName();

    LogEvent(Level level, String loggerName, String className, String methodName, String text, Throwable exception) {
        this.level = level;
        this.loggerName = loggerName;
        this.className = className;
        this.methodName = methodName;
        this.text = text;
        this.exception = exception;
    }
}
