/*
 * Exercises the console's SRA migration job requests against the test server, through GuiClient's
 * synchronous call. A single request subtype, SRA_MIGRATION_JOB, saves a job when given a
 * SraMigrationOptionsData and reads one back when given an Integer ID. The LIST request with
 * listRequested set to 10000 plus that subtype lists saved jobs as NameList entries. The second
 * test checks that an unknown ID and an unserved list number are refused.
 */
package com.syrerio.itsrm.TStorm.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** An SRA migration job saved, listed and read back as the console's editor does it. */
class SraMigrationJobTest {

    /**
     * Uses the call that does not show an error message, so failures are returned as a Response
     * status for the assertions to check.
     */
    private static Response send(short subType, Object data) {
        return GuiClient.doSynchReqWithoutErrorMsg(GuiRequest.newRequest(subType, data));
    }

    @Test
    void jobIsSavedListedAndReadBack() {
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        SraMigrationOptionsData data = new SraMigrationOptionsData(SraMigrationCreateOrEdit.SRA_MIGRATION_JOB);
        data.setName("migrate-all");
        data.setUser("root");
        // The surrounding spaces are absent when the password is read back (see the
        // assertArrayEquals below).
        data.setPassword(" secret ".toCharArray());
        data.setMigrationPath("/opt/sra");
        Response r = send(SraMigrationCreateOrEdit.SRA_MIGRATION_JOB, data);
        assertEquals(0, r.status, r.errorMessage);
        // Saving a new job returns its ID as an Integer.
        int id = (Integer) r.responseData;

        GuiListReq glr = new GuiListReq();
        // The job list number is SRA_MIGRATION_JOB offset by 10000.
        glr.listRequested = 10000 + SraMigrationCreateOrEdit.SRA_MIGRATION_JOB;
        NameList[] jobs = (NameList[]) send(GuiRequest.LIST, glr).responseData;
        boolean listed = false;
        for (NameList job : jobs)
            listed |= job.nlID == id && job.nlName.equals("migrate-all");
        assertTrue(listed);

        SraMigrationOptionsData read = (SraMigrationOptionsData) send(SraMigrationCreateOrEdit.SRA_MIGRATION_JOB,
            Integer.valueOf(id)).responseData;
        assertEquals("/opt/sra", read.getMigrationPath());
        assertArrayEquals("secret".toCharArray(), read.getPassword());

        // saving it again updates the same job
        read.setMigrationPath(null);
        // Saving an object that was read back returns the same ID, so it updates the job rather
        // than creating a new one. The next read shows the migration path cleared to null.
        assertEquals(id, send(SraMigrationCreateOrEdit.SRA_MIGRATION_JOB, read).responseData);
        assertEquals(null, ((SraMigrationOptionsData) send(SraMigrationCreateOrEdit.SRA_MIGRATION_JOB,
            Integer.valueOf(id)).responseData).getMigrationPath());
    }

    @Test
    void unknownJobAndUnservedListAreRefused() {
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
        // Reading a job ID that was never saved comes back with status 12 instead of data.
        assertEquals(12, send(SraMigrationCreateOrEdit.SRA_MIGRATION_JOB, Integer.valueOf(9999)).status);
        GuiListReq glr = new GuiListReq();
        glr.listRequested = 9999;
        // An unserved list number gets the same status 12.
        assertEquals(12, send(GuiRequest.LIST, glr).status);
    }
}
