/*
 * Stand-in for the JLog message/trace logger of the host logging toolkit (not served by any package
 * registry). Only the members the callers use: keys are looked up in the named resource bundle,
 * formatted with their arguments and written to java.util.logging, or, once handlers are added as
 * listeners, handed to those handlers as log events. A trace logger writes messages and exceptions
 * as trace records (FINE), so that they show only when tracing is on.
 */
package com.ibm.log;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class PDLogger {
    private final Logger logger;
    private String messageFile;
    private final boolean trace;
    private Level level;
    private final java.util.List<Handler> listeners = new java.util.concurrent.CopyOnWriteArrayList<Handler>();

    public PDLogger(String name) {
        this(name, null, false);
    }

    public PDLogger(String name, String messageFile, boolean trace) {
        logger = Logger.getLogger(name);
        this.messageFile = messageFile;
        this.trace = trace;
    }

    public String getMessageFile() {
        return messageFile;
    }

    public void setMessageFile(String messageFile) {
        this.messageFile = messageFile;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void addLogEventListener(Handler handler) {
        if (handler != null) {
            listeners.add(handler);
        }
    }

    public Handler[] getLogEventListeners() {
        return listeners.toArray(new Handler[0]);
    }

    /** Whether trace records (the lowest debug level) are written. */
    public boolean isLogging() {
        return isLoggable(Level.DEBUG_MIN);
    }

    public boolean isLoggable(Level level) {
        if (level != null && this.level != null) {
            return level.value >= this.level.value;
        }
        return level != null && logger.isLoggable(level.julLevel);
    }

    private void log(Level level, String className, String methodName, String text, Throwable e) {
        if (!listeners.isEmpty()) {
            if (isLoggable(level)) {
                LogEvent event = new LogEvent(level, logger.getName(), className, methodName, text, e);
                for (Handler h : listeners) {
                    h.handleEvent(event);
                }
            }
            return;
        }
        java.util.logging.Level julLevel = level == null ? java.util.logging.Level.INFO : level.julLevel;
        if (trace && julLevel.intValue() > java.util.logging.Level.FINE.intValue()) {
            julLevel = java.util.logging.Level.FINE;
        }
        logger.logp(julLevel, className, methodName, text, e);
    }

    public void entry(Level level, String className, String methodName) {
        log(level, className, methodName, "ENTRY", null);
    }

    public void entry(Level level, String className, String methodName, Object[] parms) {
        log(level, className, methodName, "ENTRY " + Arrays.toString(parms), null);
    }

    public void exit(Level level, String className, String methodName) {
        log(level, className, methodName, "RETURN", null);
    }

    public void exit(Level level, String className, String methodName, Object result) {
        log(level, className, methodName, "RETURN " + result, null);
    }

    public void exception(Level level, String className, String methodName, Exception e) {
        log(level, className, methodName, "THROW " + e, e);
    }

    public void text(Level level, String className, String methodName, String text) {
        log(level, className, methodName, text, null);
    }

    private static String name(Object o) {
        return o == null ? null : o instanceof String ? (String) o : o.getClass().getName();
    }

    public void entry(Level level, Object obj, String methodName) {
        entry(level, name(obj), methodName);
    }

    public void entry(Level level, Object obj, String methodName, Object parm) {
        log(level, name(obj), methodName, "ENTRY " + (parm instanceof Object[] ? Arrays.toString((Object[]) parm) : parm), null);
    }

    public void exit(Level level, Object obj, String methodName) {
        exit(level, name(obj), methodName);
    }

    public void exit(Level level, Object obj, String methodName, Object result) {
        exit(level, name(obj), methodName, result);
    }

    public void text(Level level, Object obj, String methodName, String text) {
        log(level, name(obj), methodName, text, null);
    }

    public void exception(Level level, Object obj, String methodName, Throwable e) {
        log(level, name(obj), methodName, "THROW " + e, e);
    }

    public void exception(Level level, Object obj, String methodName, Throwable e, String text) {
        log(level, name(obj), methodName, text + " " + e, e);
    }

    /** Logs message key of the logger's message file, formatted with the arguments. */
    public void message(Level level, Object obj, String methodName, String key, Object... args) {
        msg(level, name(obj), methodName, key, messageFile, args, null);
    }

    public void msg(Level level, String className, String methodName, String key, String file) {
        msg(level, className, methodName, key, file, null, null);
    }

    public void msg(Level level, String className, String methodName, String key, String file, Object[] args) {
        msg(level, className, methodName, key, file, args, null);
    }

    public void msg(Level level, String className, String methodName, String key, String file, Object[] args,
            Exception e) {
        String text = null;
        try {
            text = ResourceBundle.getBundle(file).getString(key);
        } catch (MissingResourceException | NullPointerException ex) {
            // the key itself is logged, with its arguments
        }
        if (text == null) {
            text = args == null ? key : key + " " + Arrays.toString(args);
        } else if (args != null) {
            text = MessageFormat.format(text, args);
        }
        log(level, className, methodName, text, e);
    }
}
