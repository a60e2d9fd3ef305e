/*
 * Checks that perf output of a ProxyLogger goes to the performance stream set on it: the line
 * holds the caller's class name, " P > ", the method name and the message, and perf counts as
 * enabled afterwards.
 */
package com.ibm.autonomic.policy.common.logging;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ProxyLoggerTest {

    @Test
    void perfReachesThePerformanceLogFileSetOnTheProxy() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProxyLogger logger = new ProxyLogger("com.ibm.autonomic.policy.common.logging.messages");
        logger.setComponent("policy");
        logger.setPerformanceLogFile(new PrintStream(out, true));
        logger.perf(this, "evaluate", "12 ms");
        String written = out.toString();
        assertTrue(written.contains(ProxyLoggerTest.class.getName() + " P > evaluate: 12 ms"), written);
        assertTrue(logger.isPerfEnabled());
    }
}
