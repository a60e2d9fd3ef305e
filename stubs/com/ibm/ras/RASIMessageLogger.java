/*
 * Stand-in for the RAS message logger API of the host runtime (not served by any package registry).
 * Only the members the policy engine calls: a key is looked up in the named resource bundle,
 * formatted with its arguments and written to java.util.logging (1 info, 2 warning, 4 error).
 */
package com.ibm.ras;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RASIMessageLogger {
    private final Logger logger;
    private final String messageFile;

    public RASIMessageLogger(String name, String messageFile) {
        logger = Logger.getLogger(name);
        this.messageFile = messageFile;
    }

    public String getMessageFile() {
        return messageFile;
    }

    static String format(String key, String messageFile, Object[] args) {
        String text = key;
        try {
            text = ResourceBundle.getBundle(messageFile).getString(key);
        } catch (MissingResourceException | NullPointerException e) {
            // the key itself is logged
        }
        return args == null ? text : MessageFormat.format(text, args);
    }

    private static Level level(long type) {
        return type >= 4L ? Level.SEVERE : type == 2L ? Level.WARNING : Level.INFO;
    }

    public void msg(long type, String className, String methodName, String key, String file) {
        msg(type, className, methodName, key, file, null, null);
    }

    public void msg(long type, String className, String methodName, String key, String file, Object[] args) {
        msg(type, className, methodName, key, file, args, null);
    }

    public void msg(long type, String className, String methodName, String key, String file, Object[] args, Exception e) {
        logger.logp(level(type), className, methodName, format(key, file, args), e);
    }

    public void textMessage(long type, String className, String methodName, String key, String file) {
        textMessage(type, className, methodName, key, file, null);
    }

    public void textMessage(long type, String className, String methodName, String key, String file, Object[] args) {
        logger.logp(Level.FINE, className, methodName, format(key, file, args));
    }

    public void exception(long type, String className, String methodName, Exception e) {
        logger.logp(level(type), className, methodName, e.toString(), e);
    }
}
