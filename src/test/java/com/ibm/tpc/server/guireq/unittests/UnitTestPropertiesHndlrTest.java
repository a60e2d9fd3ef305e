/*
 * Sends one request to subtype 65 of type 5 and checks only its failure status and message.
 */
package com.ibm.tpc.server.guireq.unittests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** A save of the unit-test properties that carries no Properties set is refused. */
class UnitTestPropertiesHndlrTest {

    @Test
    void saveWithoutPropertiesIsRefused() throws Exception {
        // The data is a String in key=value form rather than a Properties object, so the answer is
        // 12 with GEN0022E.
        Response r = TestServer.send((short) 5, (short) 65, "colour=red");
        assertEquals(12, r.status);
        assertTrue(r.errorMessage.contains("GEN0022E"), r.errorMessage);
    }
}
