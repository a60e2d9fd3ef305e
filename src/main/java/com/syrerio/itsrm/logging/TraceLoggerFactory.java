/*
 * Keeps, per service type code, the name of the trace logger started for it, in a map guarded by
 * the class lock; startLogger and stopLogger trace each change. getLogger makes a PDLogger by name
 * and does not consult that map.
 */
package com.syrerio.itsrm.logging;

import java.util.HashMap;

import com.ibm.log.PDLogger;

/**
 * Starts and stops the trace logger of each service (by service type code).
 */
public class TraceLoggerFactory {

    private static final HashMap<Short, String> loggers = new HashMap<Short, String>();

    public static synchronized void startLogger(String name, short typeCode) {
        // A second start for the same code replaces the stored name.
        loggers.put(Short.valueOf(typeCode), name);
        TraceLogger.traceMessage(1, TraceLoggerFactory.class.getName(), "startLogger", name);
    }

    /** The trace logger of the given name. */
    public static PDLogger getLogger(String name) {
        return new PDLogger(name);
    }

    public static synchronized void stopLogger(short typeCode) {
        // Stopping a code that was never started removes nothing and traces a null name.
        String name = loggers.remove(Short.valueOf(typeCode));
        TraceLogger.traceMessage(1, TraceLoggerFactory.class.getName(), "stopLogger", name);
    }
}
