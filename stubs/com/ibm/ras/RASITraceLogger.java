/*
 * Stand-in for the RAS trace logger API of the host runtime (not served by any package registry).
 * Only the members the policy engine calls; records go to java.util.logging at FINER.
 */
package com.ibm.ras;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RASITraceLogger {
    private final Logger logger;

    public RASITraceLogger(String name) {
        logger = Logger.getLogger(name);
    }

    public boolean isLoggable(long type) {
        return logger.isLoggable(Level.FINER);
    }

    public void entry(long type, String className, String methodName) {
        logger.logp(Level.FINER, className, methodName, "ENTRY");
    }

    public void entry(long type, String className, String methodName, Object[] parms) {
        logger.logp(Level.FINER, className, methodName, "ENTRY {0}", java.util.Arrays.toString(parms));
    }

    public void exit(long type, String className, String methodName) {
        logger.logp(Level.FINER, className, methodName, "RETURN");
    }

    public void exit(long type, String className, String methodName, Object result) {
        logger.logp(Level.FINER, className, methodName, "RETURN {0}", result);
    }

    public void exception(long type, String className, String methodName, Exception e) {
        logger.logp(Level.FINER, className, methodName, "THROW", e);
    }

    public void trace(long type, String className, String methodName, String text) {
        logger.logp(Level.FINER, className, methodName, text);
    }

    public void trace(long type, String className, String methodName, String key, String messageFile) {
        logger.logp(Level.FINER, className, methodName, RASIMessageLogger.format(key, messageFile, null));
    }
}
