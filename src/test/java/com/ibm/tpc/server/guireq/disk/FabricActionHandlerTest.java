/*
 * Drives zone creation and zone update on fabric 11 through subType 244 and checks the results in
 * the database and in job management. When the client waits, the answer is a TPCAsyncResult. When
 * it does not wait, the answer is a job id. A failed job comes back as status 12 with the job's
 * return code. A request without ports is refused before any zone row is written. The steps run in
 * order because each one builds on the zone created first.
 */
package com.ibm.tpc.server.guireq.disk;

import static com.syrerio.itsrm.server.TestServer.query;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.server.guireq.jobmanagement.JobManagementData;
import com.ibm.tpc.server.guireq.jobmanagement.Schedule;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class FabricActionHandlerTest {

    /**
     * Every request targets fabric 11 and zone set prod. Action 30 creates a zone and action 31
     * updates one, and wait selects whether the response carries the finished job or only its id.
     */
    private static Response send(int actionId, String zone, boolean wait, String... ports) throws Exception {
        GUIRequestData data = new GUIRequestData(actionId);
        data.setParameter("fabric.id", "11");
        data.setParameter("zoneset.name", "prod");
        data.setParameter("zone.name", zone);
        // An empty ports varargs is sent as null rather than an empty array, so the request lacks
        // ports. This is the case refused with SRV085400E below.
        data.setParameter("ports", ports.length == 0 ? null : ports);
        data.setWillWaitForComplete(wait);
        return TestServer.send((short) 5, (short) 244, data);
    }

    @Test
    void createAndUpdateZoneThroughTheFabricManager() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, NAME) VALUES (11, '1000000000000011', 'fab11')",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN) VALUES (1101, '2100000000001101')");

        // the client waits: the final job result comes back, the zone is in the active zone set
        Response created = send(30, "zoneB", true, "2100000000001101", "2100000000001102");
        assertEquals(0, created.status, created.errorMessage);
        TPCAsyncResult job = (TPCAsyncResult) created.responseData;
        assertEquals(0, job.getRc());
        // Only port 1101 was inserted, yet the expected list, which query joins with commas in
        // WWPN order, also holds 1102. The zoning therefore also records the port row. No zone set
        // was inserted either, so prod must exist as the active set of fabric 11.
        assertEquals("2100000000001101,2100000000001102", query("SELECT P.WWPN FROM T_RES_PORT P, T_RES_ZONE_MEMBER M,"
            + " T_RES_ZONE Z, T_RES_ZONESET S WHERE P.PORT_ID = M.PORT_ID AND M.ZONE_ID = Z.ZONE_ID AND Z.NAME = 'zoneB'"
            + " AND Z.ZONESET_ID = S.ZONESET_ID AND S.ACTIVE = 1 AND S.FABRIC_ID = 11 ORDER BY P.WWPN"));
        assertEquals("0", query("SELECT RETURN_CODE FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = " + job.getJobId()
            + " AND FINISH_TIME > 0"));
        // job management lists the run as the CLI/API schedule's last
        Schedule cliApi = ((JobManagementData) TestServer.send((short) 5, (short) 193,
            new JobManagementData(true, false, 0, 0, true)).responseData).getScheduleList()[0];
        assertTrue(cliApi.lLastRunFinished > 0);

        // the client does not wait: the job id comes back
        Response updated = send(31, "zoneB", false, "2100000000001103");
        assertEquals(0, updated.status, updated.errorMessage);
        // getJobId() is a string, so it is parsed to compare it with the Integer id answered for
        // the update that is not waited for. Ids grow from one job to the next.
        assertTrue(((Integer) updated.responseData).intValue() > Integer.parseInt(job.getJobId()));

        // an update of a zone that does not exist fails in the job, the client that waits sees it
        Response failed = send(31, "noSuchZone", true, "2100000000001104");
        // The update of a missing zone fails inside the job: the response status is 12 and the
        // job's return code is 8.
        assertEquals(12, failed.status);
        assertEquals(8, ((TPCAsyncResult) failed.responseData).getRc());

        // without ports the request is refused before any transaction starts
        Response refused = send(30, "zoneC", true);
        assertEquals(12, refused.status);
        assertTrue(((GuiTranslatableMessage) refused.responseData).getMsgId().equals("SRV085400E"));
        // An empty string from query means no row matched, so no zoneC zone was written for the
        // refused request.
        assertEquals("", query("SELECT NAME FROM T_RES_ZONE WHERE NAME = 'zoneC'"));
    }
}
