/*
 * Reads fabric, zone set, zone and port lists through subType 231, using fabric 7 with an active
 * zone set and an inactive one. Each action narrows by the ids it receives: fabrics, then the
 * active zone set of a fabric, then the zones of a zone set, then the ports of a zone. Rows come
 * back as Hashtables keyed by column name. A query that fails answers status 12 and also writes
 * its message to the log file of service 4.
 */
package com.ibm.tpc.server.guireq.disk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class FabricInfoHandlerTest {

    private static Response send(int actionId, String fabric, String zoneSet, String zone) throws Exception {
        GUIRequestData data = new GUIRequestData(actionId);
        data.setParameter("fabric.id", fabric);
        data.setParameter("zoneset.id", zoneSet);
        data.setParameter("zone.id", zone);
        return TestServer.send((short) 5, (short) 231, data);
    }

    @Test
    void fabricsZoneSetZonesAndPorts() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, NAME) VALUES (7, '1000000000000007', 'fab7')",
            "INSERT INTO T_RES_ZONESET (ZONESET_ID, FABRIC_ID, NAME, ACTIVE) VALUES (70, 7, 'old', 0)",
            "INSERT INTO T_RES_ZONESET (ZONESET_ID, FABRIC_ID, NAME, ACTIVE) VALUES (71, 7, 'live', 1)",
            "INSERT INTO T_RES_ZONE (ZONE_ID, ZONESET_ID, NAME) VALUES (700, 71, 'zoneA')",
            "INSERT INTO T_RES_ZONE (ZONE_ID, ZONESET_ID, NAME) VALUES (701, 70, 'zoneOld')",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN) VALUES (9001, '2100000000000001')",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN) VALUES (9002, '2100000000000002')",
            "INSERT INTO T_RES_ZONE_MEMBER (ZONE_ID, PORT_ID) VALUES (700, 9002)");

        ArrayList fabrics = (ArrayList) send(71, null, null, null).responseData;
        assertEquals("fab7", ((Hashtable) fabrics.get(0)).get("NAME"));
        // Fabric 7 has zone set old (inactive) and live (active), so getting live shows that
        // action 72 picks the active set.
        assertEquals("live", ((Hashtable) send(72, "7", null, null).responseData).get("NAME"));

        // zoneOld belongs to zone set 70, so listing zone set 71 returns zoneA alone.
        ArrayList zones = (ArrayList) send(73, "7", "71", null).responseData;
        assertEquals(1, zones.size());
        assertEquals("zoneA", ((Hashtable) zones.get(0)).get("NAME"));

        // Port 9001 exists but is not a member of zone 700, so only 9002 is listed.
        ArrayList ports = (ArrayList) send(74, "7", "71", "700").responseData;
        assertEquals(1, ports.size());
        assertEquals("2100000000000002", ((Hashtable) ports.get(0)).get("WWPN"));

        // a failed query answers 12 with the translatable cause, logged in the service's log
        java.io.File log = new java.io.File(Server.getLogFileName((short) 4));
        // The log length is taken before the bad request so that the later check reads only the
        // text written after it. The non-numeric fabric id "seven" makes the zone query fail.
        long logged = log.length();
        Response bad = send(73, "seven", "71", null);
        assertEquals(12, bad.status);
        assertTrue(bad.responseData instanceof GuiTranslatableMessage);
        assertTrue(((GuiTranslatableMessage) bad.responseData).getMessage().contains("listing the zones"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).substring((int) logged).contains("SRV085400E"));
    }
}
