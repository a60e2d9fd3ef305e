/*
 * Stand-in for the JLog message/trace logger of the host logging toolkit (not served by any package
 * registry). Only the members the policy engine calls: keys are looked up in the named resource bundle,
 * formatted with their arguments and written to java.util.logging. A trace logger writes messages and
 * exceptions as trace records (FINE), so that they show only when tracing is on.
 */
package com.ibm.log;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class PDLogger {
    private final Logger logger;
    private final String messageFile;
    private final boolean trace;

    public PDLogger(String name, String messageFile, boolean trace) {
        logger = Logger.getLogger(name);
        this.messageFile = messageFile;
        this.trace = trace;
    }

    public String getMessageFile() {
        return messageFile;
    }

    public boolean isLoggable(Level level) {
        return level != null && logger.isLoggable(level.julLevel);
    }

    private void log(Level level, String className, String methodName, String text, Throwable e) {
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

    public void msg(Level level, String className, String methodName, String key, String file) {
        msg(level, className, methodName, key, file, null, null);
    }

    public void msg(Level level, String className, String methodName, String key, String file, Object[] args) {
        msg(level, className, methodName, key, file, args, null);
    }

    public void msg(Level level, String className, String methodName, String key, String file, Object[] args,
            Exception e) {
        String text = key;
        try {
            text = ResourceBundle.getBundle(file).getString(key);
        } catch (MissingResourceException | NullPointerException ex) {
            // the key itself is logged
        }
        log(level, className, methodName, args == null ? text : MessageFormat.format(text, args), e);
    }
}
