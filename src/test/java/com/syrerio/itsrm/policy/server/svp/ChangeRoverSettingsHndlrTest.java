/*
 * Round-trips a settings object through request type 5, code 126. Sending null reads the current
 * settings, sending the object writes it, and any other payload is refused. The read helper fails
 * the test on a non-zero status and casts the response data.
 */
package com.syrerio.itsrm.policy.server.svp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.policy.api.ChangeRoverSettings;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class ChangeRoverSettingsHndlrTest {

    private static ChangeRoverSettings read() throws Exception {
        Response r = TestServer.send((short) 5, (short) 126, null);
        assertEquals(0, r.status, r.errorMessage);
        return (ChangeRoverSettings) r.responseData;
    }

    /** Read the settings, change them, and the next read sees the change with a new time stamp. */
    @Test
    void readChangeReadAgain() throws Exception {
        ChangeRoverSettings crs = read();
        // Every field is changed from its read value, so the later equality checks cannot pass on
        // unchanged data; the additions yield ints, hence the casts back to short.
        crs.setCrServiceEnabled(!crs.isCrServiceEnabled());
        crs.setDeltaGenerationFrequencyHrs((short) (crs.getDeltaGenerationFrequencyHrs() + 5));
        crs.setDeltaRetentionIntervalDays((short) (crs.getDeltaRetentionIntervalDays() + 3));
        // A short pause so the stored time stamp is strictly later than the one read.
        Thread.sleep(5);
        assertEquals(0, TestServer.send((short) 5, (short) 126, crs).status);

        ChangeRoverSettings after = read();
        assertEquals(crs.isCrServiceEnabled(), after.isCrServiceEnabled());
        assertEquals(crs.getDeltaGenerationFrequencyHrs(), after.getDeltaGenerationFrequencyHrs());
        assertEquals(crs.getDeltaRetentionIntervalDays(), after.getDeltaRetentionIntervalDays());
        // The sent copy still carries the time stamp from the first read, so the new one must be
        // after it.
        assertTrue(after.getUpdateTimeStamp().after(crs.getUpdateTimeStamp()));
    }

    @Test
    void otherRequestDataIsRefused() throws Exception {
        Response r = TestServer.send((short) 5, (short) 126, "settings");
        assertEquals(12, r.status);
        // A string payload gets status 12 with GEN0022E in the message.
        assertTrue(r.errorMessage.contains("GEN0022E"), r.errorMessage);
    }
}
