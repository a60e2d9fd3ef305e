/*
 * Stand-in for the formatter type of the host logging toolkit (not served by any package registry):
 * turns a log event into the line a file handler writes.
 */
package com.ibm.log;

public abstract class Formatter {
    public abstract String format(LogEvent event);
}
