/*
 * Stand-in for the trace component of the application server's RAS service (not served by any
 * package registry). Only the members the policy engine calls; state comes from java.util.logging.
 */
package com.ibm.ejs.ras;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TraceComponent {
    final Logger logger;
    final String messageFile;

    TraceComponent(String name, String messageFile) {
        logger = Logger.getLogger(name);
        this.messageFile = messageFile;
    }

    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public boolean isEntryEnabled() {
        return logger.isLoggable(Level.FINER);
    }

    public boolean isEventEnabled() {
        return logger.isLoggable(Level.FINE);
    }
}
