/*
 * Stand-in for the application server's RAS trace service (not served by any package registry).
 * Only the members the policy engine calls: messages are looked up in the component's resource
 * bundle, formatted and written to java.util.logging.
 */
package com.ibm.ejs.ras;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

public class Tr {
    public static TraceComponent register(String name, String group, String messageFile) {
        return new TraceComponent(name, messageFile);
    }

    private static void message(TraceComponent tc, Level level, String key, Object[] args) {
        String text = key;
        try {
            text = ResourceBundle.getBundle(tc.messageFile).getString(key);
        } catch (MissingResourceException e) {
            // the key itself is logged
        }
        tc.logger.log(level, args == null ? text : MessageFormat.format(text, args));
    }

    public static void debug(TraceComponent tc, String methodName, String text) {
        tc.logger.log(Level.FINE, methodName + ": " + text);
    }

    public static void entry(TraceComponent tc, String methodName) {
        tc.logger.log(Level.FINER, "ENTRY " + methodName);
    }

    public static void entry(TraceComponent tc, String methodName, Object[] args) {
        tc.logger.log(Level.FINER, "ENTRY " + methodName + " " + Arrays.toString(args));
    }

    public static void exit(TraceComponent tc, String methodName) {
        tc.logger.log(Level.FINER, "RETURN " + methodName);
    }

    public static void exit(TraceComponent tc, String methodName, Object result) {
        tc.logger.log(Level.FINER, "RETURN " + methodName + " " + result);
    }

    public static void info(TraceComponent tc, String key) {
        message(tc, Level.INFO, key, null);
    }

    public static void info(TraceComponent tc, String key, Object[] args) {
        message(tc, Level.INFO, key, args);
    }

    public static void warning(TraceComponent tc, String key) {
        message(tc, Level.WARNING, key, null);
    }

    public static void warning(TraceComponent tc, String key, Object[] args) {
        message(tc, Level.WARNING, key, args);
    }

    public static void error(TraceComponent tc, String key) {
        message(tc, Level.SEVERE, key, null);
    }

    public static void error(TraceComponent tc, String key, Object[] args) {
        message(tc, Level.SEVERE, key, args);
    }
}
