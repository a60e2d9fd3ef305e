/*
 * Goes through the zoning of a fabric in order: reserve a token, find the fabric locked by a
 * second user, read the definition, save a changed one, release the token, then roll back. subType
 * 245 carries the token and read actions and subType 246 the save. The token from the first
 * reserve is passed to every later step, and a save with the released token is refused. The save
 * runs as a device job, so the test polls its run until it leaves status 3.
 */
package com.ibm.tpc.server.guireq.fabric.zone;

import static com.syrerio.itsrm.server.TestServer.query;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.gui.fabric.zone.GuiZoneConstants;
import com.ibm.tpc.server.guireq.jobmanagement.Job;
import com.ibm.tpc.server.guireq.jobmanagement.JobManagementData;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;
import com.syrerio.sanmgmt.tsanm.zone.data.Zone;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneDefinition;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneSet;

/** Zoning of a fabric: reserve, read, save (subType 246), release, rollback (subType 245). */
class ZoneTransactionTest {

    /**
     * The WWN of fabric 1501, the fabric that is reserved and read.
     */
    private static final String SAN = "1000000000001501";

    /**
     * Entries alternate between key and value in a plain HashMap. An odd count makes entries[i +
     * 1] throw ArrayIndexOutOfBoundsException.
     */
    private static Response send(int subType, Object... entries) throws Exception {
        HashMap data = new HashMap();
        for (int i = 0; i < entries.length; i += 2)
            data.put(entries[i], entries[i + 1]);
        return TestServer.send((short) 5, (short) subType, data);
    }

    @Test
    void reserveReadSaveAndReleaseTheZoning() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, NAME) VALUES (1501, '" + SAN + "', 'fab15')",
            "INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, NAME) VALUES (1502, '1000000000001502', 'fab15b')",
            "INSERT INTO T_RES_ZONESET (ZONESET_ID, FABRIC_ID, NAME, ACTIVE) VALUES (1510, 1501, 'cfg', 1)",
            "INSERT INTO T_RES_ZONE (ZONE_ID, ZONESET_ID, NAME) VALUES (1520, 1510, 'z1')",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN) VALUES (1530, '2100000000001530')",
            "INSERT INTO T_RES_ZONE_MEMBER (ZONE_ID, PORT_ID) VALUES (1520, 1530)");

        HashMap reserved = (HashMap) send(245, GuiZoneConstants.RESERVE_TOKEN, SAN, GuiZoneConstants.RESERVE_BY_USER, "ann").responseData;
        // A first reserve by ann answers save response 2 and carries the token that the read, save
        // and release steps need.
        assertEquals(Integer.valueOf(2), reserved.get(GuiZoneConstants.SAVE_RESPONSE));
        Token token = (Token) reserved.get(GuiZoneConstants.TOKEN);

        // another user finds the fabric locked by ann
        HashMap locked = (HashMap) send(245, GuiZoneConstants.RESERVE_TOKEN, SAN, GuiZoneConstants.RESERVE_BY_USER, "bob").responseData;
        // A reserve by bob on the same fabric answers 3 and names ann as the holder.
        assertEquals(Integer.valueOf(3), locked.get(GuiZoneConstants.SAVE_RESPONSE));
        assertEquals("ann", locked.get(GuiZoneConstants.LOCKED_BY_USER));

        HashMap read = (HashMap) send(245, GuiZoneConstants.POPULATE_FABRICZONEDEF, SAN, GuiZoneConstants.TOKEN, token).responseData;
        ZoneDefinition def = (ZoneDefinition) read.get(GuiZoneConstants.POPULATE_FABRICZONEDEF);
        assertEquals("[2100000000001530]", java.util.Arrays.toString(def.getZones()[0].getMembers()));

        // save a new definition: a second zone in the active zone set of the token's fabric (not san_wwn's)
        ZoneDefinition changed = new ZoneDefinition();
        changed.setZones(new Zone[] { def.getZones()[0], new Zone("z2", "new", new String[] { "2100000000001531" }) });
        changed.setZoneSets(new ZoneSet[] { new ZoneSet("cfg", null, true, new String[] { "z1", "z2" }) });
        // SAN_WWN names fabric 1502, but the save goes to the fabric of the token (1501). This is
        // why the zone z2 is read back later from SAN's active definition. The response is the run
        // number of the save.
        Response saved = send(246, GuiZoneConstants.SAVE_ZONEDEF, "", GuiZoneConstants.SAN_WWN, "1000000000001502",
            GuiZoneConstants.ZONE_DEFINITION, changed, GuiZoneConstants.TOKEN, token, GuiZoneConstants.FLAG, Integer.valueOf(1));
        assertEquals(0, saved.status, saved.errorMessage);
        assertTrue(((Integer) saved.responseData).intValue() > 0);
        // the save is recorded as a device job that succeeded
        String run = "SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = 0 AND RUN_NUMBER = " + saved.responseData;
        // Status 3 is polled for up to 50 times 100 ms, about five seconds, before the final
        // status must be 0.
        for (int i = 0; i < 50 && "3".equals(query(run)); i++)
            Thread.sleep(100);
        assertEquals("0", query(run));
        // job management names the job's fabric
        boolean named = false;
        for (Job j : ((JobManagementData) TestServer.send((short) 5, (short) 193, new JobManagementData(false, true, 2, -1, true))
            .responseData).getJobList())
            named |= j.lDeviceServerRunId == ((Integer) saved.responseData).intValue() && "fab15".equals(j.sDevice);
        assertTrue(named);
        ZoneDefinition active = (ZoneDefinition) ((HashMap) send(245, GuiZoneConstants.POPULATE_ACTIVEZONEDEF, SAN).responseData)
            .get(GuiZoneConstants.POPULATE_ACTIVEZONEDEF);
        assertEquals(2, active.getZones().length);
        assertEquals("new", active.getZones()[1].getDescription());

        // Releasing the token answers pingError 2. After the release, the rollback finds nothing
        // to undo and answers status 0.
        assertEquals(Integer.valueOf(2), ((HashMap) send(245, GuiZoneConstants.RELEASE_TOKEN, SAN, GuiZoneConstants.TOKEN, token)
            .responseData).get("pingError"));
        // nothing left to roll back
        assertEquals(0, send(245, GuiZoneConstants.ROLLBACK_TOKEN, SAN).status);

        // a save with the released token is refused
        Response refused = send(246, GuiZoneConstants.SAVE_ZONEDEF, "", GuiZoneConstants.SAN_WWN, SAN,
            GuiZoneConstants.ZONE_DEFINITION, changed, GuiZoneConstants.TOKEN, token, GuiZoneConstants.FLAG, Integer.valueOf(1));
        // The token was released above, so the same save request now answers 12.
        assertEquals(12, refused.status);
    }
}
