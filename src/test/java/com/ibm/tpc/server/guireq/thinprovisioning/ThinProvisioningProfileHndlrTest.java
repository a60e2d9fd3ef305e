/*
 * Drives the thin-provisioning profile handler through the test server's socket with request type
 * 5. The subtype picks the operation, as the test uses it: 208 creates, 209 reads one by name, 210
 * modifies, 211 deletes by name and 212 lists all. Status 0 answers success and 12 answers a
 * refused request.
 */
package com.ibm.tpc.server.guireq.thinprovisioning;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.thinprovisioning.ThinProvisioningProfileRequestData;
import com.ibm.tpc.planner.thinprovisioning.ThinProvisioningProfile;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class ThinProvisioningProfileHndlrTest {

    /**
     * Every call goes through ThinProvisioningProfileRequestData. Create and modify read
     * tpProfile, while read-one and delete read only tpProfileName. The list call needs neither,
     * so callers pass null for what the subtype ignores.
     */
    private static Response send(int subType, ThinProvisioningProfile p, String name) throws Exception {
        ThinProvisioningProfileRequestData data = new ThinProvisioningProfileRequestData();
        data.tpProfile = p;
        data.tpProfileName = name;
        return TestServer.send((short) 5, (short) subType, data);
    }

    @Test
    void createListModifyDeleteThroughTheSocket() throws Exception {
        assertEquals(0, send(208, new ThinProvisioningProfile("tpA", "first"), null).status);
        assertEquals(0, send(208, new ThinProvisioningProfile("tpB", "second"), null).status);
        // the same name again violates the key and fails
        assertEquals(12, send(208, new ThinProvisioningProfile("tpA", "again"), null).status);

        // tpA and tpB were created and the second tpA was refused, so the list holds exactly two.
        ArrayList list = (ArrayList) send(212, null, null).responseData;
        assertEquals(2, list.size());

        assertEquals(0, send(210, new ThinProvisioningProfile("tpB", "changed"), null).status);
        // Reading tpB back by name shows that modify replaced the stored description rather than
        // adding a row.
        assertEquals("changed", ((ThinProvisioningProfile) send(209, null, "tpB").responseData).getDesc());

        assertEquals(0, send(211, null, "tpA").status);
        list = (ArrayList) send(212, null, null).responseData;
        assertEquals(1, list.size());
        assertEquals("tpB", ((ThinProvisioningProfile) list.get(0)).getName());
    }

    @Test
    void unknownSubTypeAndWrongDataAreErrors() throws Exception {
        // 299 matches no operation, so the handler answers 12 with message GEN0021E.
        Response r = send(299, null, null);
        assertEquals(12, r.status);
        assertTrue(r.errorMessage.contains("GEN0021E"), r.errorMessage);

        // request data of another type fails in the handler's cast
        assertEquals(12, com.syrerio.itsrm.server.TestServer.send((short) 5, (short) 212, "x").status);
    }
}
