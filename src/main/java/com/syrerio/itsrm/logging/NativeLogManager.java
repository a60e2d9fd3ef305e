/*
 * Registers the tools' trace logger with TraceLoggerFactory under a fixed name and service type
 * code 0.
 */
package com.syrerio.itsrm.logging;

import com.syrerio.itsrm.xmsg.LocalizableException;

/**
 * Starts the trace logger of programs that run beside the server (tools).
 */
public class NativeLogManager {

    /** Service type code of the tools' trace logger. */
    private static final short TOOLS = 0;

    /**
     * Calling this twice puts the same name under the same code again, so the factory still holds
     * a single entry.
     */
    public static void initServerTraceLogger() throws LocalizableException {
        TraceLoggerFactory.startLogger("ITSRM.logger.trace.server", TOOLS);
    }
}
