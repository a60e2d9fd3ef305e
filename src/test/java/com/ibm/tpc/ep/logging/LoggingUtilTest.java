/*
 * Gives LoggingUtil.main a properties file that sets the logger's memory buffer size to 100, plus
 * a log directory, then reads the job, message and trace files it leaves there. The trace must
 * hold the error entry's text but not RETURN, so nothing logged with RETURN reaches that file.
 */
package com.ibm.tpc.ep.logging;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LoggingUtil.main writes the job, message and trace logs; the trace is written up to its last error. */
class LoggingUtilTest {

    @Test
    void mainWritesTheThreeLogs(@TempDir Path dir) throws Exception {
        Path store = Files.writeString(dir.resolve("DataStore.properties"), "san.nativeAPI.logger.memory.bufferSize=100\n");
        LoggingUtil.main(new String[] {store.toString(), dir.resolve("logs").toString()});
        assertTrue(Files.readString(dir.resolve("logs/jobid1234.txt")).contains("HWNEP0001I"));
        assertTrue(Files.readString(dir.resolve("logs/msg.log")).contains("HWNEP0001I"));
        String trace = Files.readString(dir.resolve("logs/trace.log"));
        assertTrue(trace.contains("An error log such as this flushes the cache to file"));
        assertFalse(trace.contains("RETURN"));
    }
}
