/*
 * Opens append-mode writers for batch reporting output.
 */
package com.syrerio.itsrm.BatchReporting;

import java.io.FileWriter;
import java.io.PrintWriter;

import com.syrerio.itsrm.logging.TraceLogger;

/**
 * What the batch reporting pieces share.
 */
public class BRCommon {

    /** A writer that appends to the file; null when it cannot be opened. */
    public static PrintWriter getPrintWriter(String fileName) {
        try {
            // The second true turns on auto-flush, so each println reaches the file; callers must
            // handle the null that is returned when opening fails.
            return new PrintWriter(new FileWriter(fileName, true), true);
        } catch (Exception e) {
            TraceLogger.exception(BRCommon.class.getName(), "getPrintWriter", e);
            return null;
        }
    }
}
