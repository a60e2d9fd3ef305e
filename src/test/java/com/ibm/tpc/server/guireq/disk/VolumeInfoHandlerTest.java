/*
 * Queries volumes by subsystem, pool, host and id, and reads their host mappings, size range and
 * host types through subType 241. It also updates one volume attribute. Subsystem 1301 has volume
 * 1320 in pool 1310, mapped to the host port of computer 1330, and volume 1321, which has no pool.
 * The helper builds the request from alternating name and value arguments and requires status 0.
 * The last check builds its request by hand so it can see the refusal.
 */
package com.ibm.tpc.server.guireq.disk;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.gui.common.GuiTranslatableMessage;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** Volume queries and attribute updates (subType 241). */
class VolumeInfoHandlerTest {

    /**
     * Parameters alternate between name and value. A failed query fails the test with the server's
     * error message.
     */
    private static Object ask(int actionId, Object... params) throws Exception {
        GUIRequestData data = new GUIRequestData(actionId);
        for (int i = 0; i < params.length; i += 2)
            data.setParameter((String) params[i], params[i + 1]);
        Response r = TestServer.send((short) 5, (short) 241, data);
        assertEquals(0, r.status, r.errorMessage);
        return r.responseData;
    }

    @Test
    void volumesByPoolHostAndTheirAssignments() throws Exception {
        TestServer.port();
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME) VALUES (1301, 'svc1')",
            "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, CAPACITY, FREE_SPACE) VALUES (1310, 1301, 'grp', 4096, 2048)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, CAPACITY) VALUES (1320, 1301, 1310, 'v0', 1024)",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, CAPACITY) VALUES (1321, 1301, 'md0', 4096)",
            "INSERT INTO T_RES_HOST_PORT (WWPN, COMPUTER_ID) VALUES ('2100000000001330', 1330)",
            "INSERT INTO T_RES_VOLUME_MAPPING (SVID, HOST_PORT_WWPN, HOST_TYPE) VALUES (1320, '2100000000001330', 5)");

        // Both volumes are counted, including 1321, which has no POOL_ID.
        assertEquals(2, ((ArrayList) ask(31, "subsystem.id", "1301")).size());
        ArrayList inPool = (ArrayList) ask(32, "subsystem.id", "1301", "storagepool.id", "1310");
        assertEquals("[1320]", inPool.toString());
        // The host is chosen by computer id 1330, which reaches the volume through the host port's
        // COMPUTER_ID and the mapping.
        assertEquals("[1320]", ask(34, "subsystem.id", "1301", "host.id", "1330").toString());
        assertEquals("v0", ((Hashtable) ask(36, "subsystem.id", "1301", "volume.id", "1320")).get("NAME"));
        ArrayList mappings = (ArrayList) ask(46, "subsystem.id", "1301", "volume.id", "1320");
        assertEquals("2100000000001330", ((Hashtable) mappings.get(0)).get("HOST_PORT_WWPN"));
        // The answer is one map per requested volume, in the order of volume.ids and keyed by host
        // port WWPN, even with an empty subsystem.id. Volume 1321 has no mapping, so its map is
        // empty.
        HashMap[] assigned = (HashMap[]) ask(49, "subsystem.id", "", "volume.ids", new String[] { "1320", "1321" });
        assertEquals("[2100000000001330]", assigned[0].keySet() + "");
        assertTrue(assigned[1].isEmpty());

        Hashtable attrs = new Hashtable();
        attrs.put("user_attrib1", "gold");
        // The key is sent in lower case, and the volume is read back with the upper-case
        // USER_ATTRIB1 column. The 1 returned is checked as the update's answer.
        assertEquals(Integer.valueOf(1), ask(50, "volume.id", "1320", "volume.attrs", attrs));
        assertEquals("gold", ((Hashtable) ask(36, "subsystem.id", "1301", "volume.id", "1320")).get("USER_ATTRIB1"));

        // the device server answers the size range of the pool and the host types in use
        long[] range = (long[]) ask(47, "storagepool.id", "1310");
        // The pool's FREE_SPACE of 2048 units comes back as 2048 * 512 bytes, the upper end of the
        // range.
        assertEquals(2048 * 512, range[1]);
        HostType[] types = (HostType[]) ask(53, "subsystem.id", "1301");
        // The mapping's HOST_TYPE 5 is answered as the element name "5".
        assertEquals("5", types[0].getElementName());

        // a query without its pool fails with the action's cause
        GUIRequestData bad = new GUIRequestData(32);
        bad.setParameter("subsystem.id", "1301");
        Response refused = TestServer.send((short) 5, (short) 241, bad);
        assertEquals(12, refused.status);
        assertEquals("SRV085400E", ((GuiTranslatableMessage) refused.responseData).getMsgId());
    }
}
