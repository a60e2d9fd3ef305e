/*
 * Queries subsystems, ports, pools, RAID levels, volume limits and assigned hosts through subType
 * 240, and updates subsystem attributes. Every request is a GUIRequestData built from alternating
 * name and value arguments. ask also requires status 0, while send lets a test check a refusal.
 * The fixture gives subsystem 1401 two pools with space in 512-byte units and two volumes, one of
 * them mapped to a host port.
 */
package com.ibm.tpc.server.guireq.disk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.disk.common.model.GUIStorageSubsystem;
import com.ibm.tpc.gui.disk.storagepool.StoragePoolObject;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** Subsystem, port and pool queries and attribute updates (subType 240). */
class SubsystemInfoHandlerTest {

    /**
     * Arguments alternate between parameter name and value. An odd count makes params[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private static Response send(int actionId, Object... params) throws Exception {
        GUIRequestData data = new GUIRequestData(actionId);
        for (int i = 0; i < params.length; i += 2)
            data.setParameter((String) params[i], params[i + 1]);
        return TestServer.send((short) 5, (short) 240, data);
    }

    /**
     * The error message becomes the assertion text, so a refused query shows its reason.
     */
    private static Object ask(int actionId, Object... params) throws Exception {
        Response r = send(actionId, params);
        assertEquals(0, r.status, r.errorMessage);
        return r.responseData;
    }

    @Test
    void subsystemsPortsPoolsAndAssignedHosts() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, MAX_VOLUMES) VALUES (1401, 'ds4', 64)",
            "INSERT INTO T_RES_PORT (PORT_ID, WWPN, SUBSYSTEM_ID) VALUES (1402, '5005000000001402', 1401)",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, DISPLAY_NAME, RAID_LEVEL, CAPACITY, FREE_SPACE)"
                + " VALUES (1410, 1401, 'fast', 'RAID5', 4096, 1024)",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, DISPLAY_NAME, RAID_LEVEL) VALUES (1411, 1401, 'slow', 'RAID10')",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME) VALUES (1420, 1401, 1410, 'v1')",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME) VALUES (1421, 1401, 1410, 'v2')",
            "INSERT INTO T_RES_HOST_PORT (WWPN, COMPUTER_ID) VALUES ('2100000000001430', 1430)",
            "INSERT INTO T_RES_VOLUME_MAPPING (SVID, HOST_PORT_WWPN) VALUES (1421, '2100000000001430')");

        GUIStorageSubsystem ds4 = (GUIStorageSubsystem) ((HashMap) ask(0)).get("1401");
        assertEquals("ds4", ds4.getName());
        // Pool space is stored in 512-byte units and answered in bytes. CAPACITY 4096 becomes 4096
        // * 512 configured space, and FREE_SPACE 1024 becomes 1024 * 512 unused capacity.
        assertEquals(4096 * 512, ds4.getRealConfiguredSpace());
        assertEquals(1024 * 512, ds4.getUnusedCapacity());
        assertEquals("5005000000001402", ((Hashtable) ((ArrayList) ask(1, "subsystem.id", "1401")).get(0)).get("WWPN"));
        assertEquals(2, ((ArrayList) ask(3, "subsystem.id", "1401")).size());
        // Pool 1410 is RAID5 and pool 1411 is RAID10, yet the expected list is in string order,
        // with RAID10 first.
        assertEquals("[RAID10, RAID5]", ask(7, "subsystem.id", "1401").toString());
        assertEquals(Long.valueOf(64), ask(8, "subsystem.id", "1401"));
        assertEquals("[2100000000001430]", ask(13, "subsystem.id", "1401").toString());

        // the pools of the subsystem with their space and volume count, by pool id
        HashMap pools = (HashMap) ask(20, "subsystem.id", "1401", "subsystem.virtual", Boolean.FALSE);
        StoragePoolObject fast = (StoragePoolObject) pools.get("1410");
        assertEquals("fast", fast.getName());
        assertEquals("1401", fast.getSubsystemId());
        // The same pool is listed whether subsystem.virtual is false or true.
        assertTrue(((HashMap) ask(20, "subsystem.id", "1401", "subsystem.virtual", Boolean.TRUE)).containsKey("1410"));
        // a failed action without a cause of its own still answers the error
        assertEquals(12, send(23, "storagepool.id", "x", "storagepool.STARattrs", new HashMap()).status);

        Hashtable attrs = new Hashtable();
        attrs.put("USER_ATTRIB2", "lab");
        assertEquals(0, send(10, "subsystem.id", "1401", "subsystem.attrs", attrs).status);
        attrs.put("NAME", "renamed");
        // USER_ATTRIB2 alone is accepted. The same table with NAME added is refused as a whole,
        // with status 12.
        assertEquals(12, send(10, "subsystem.id", "1401", "subsystem.attrs", attrs).status);
    }
}
