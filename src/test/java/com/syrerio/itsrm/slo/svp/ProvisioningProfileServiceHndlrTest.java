/*
 * Runs the provisioning profile handlers through TestServer: 157 creates, 158 lists, 159 modifies
 * and 160 deletes. It checks stored values, the "not set" defaults, partial deletes, and the error
 * answer when listing cannot read its table.
 */
package com.syrerio.itsrm.slo.svp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.provisioning.ProvisioningProfileData;
import com.ibm.tpc.gui.provisioning.ProvisioningProfileService;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class ProvisioningProfileServiceHndlrTest {

    /**
     * Lists all profiles with code 158 and returns the first one with the given name, or null when
     * none has it. A nonzero list status fails the test.
     */
    private static ProvisioningProfileData find(String name) throws Exception {
        Response r = TestServer.send((short) 5, (short) 158, null);
        assertEquals(0, r.status, r.errorMessage);
        for (Object o : (Object[]) r.responseData)
            if (((ProvisioningProfileData) o).getName().equals(name))
                return (ProvisioningProfileData) o;
        return null;
    }

    /** Create, list, modify and delete a profile; unset values come back as the "not set" values. */
    @Test
    void createListModifyDelete() throws Exception {
        TestServer.port();
        ProvisioningProfileData data = new ProvisioningProfileData("gold");
        data.setTotalCapacity(Integer.valueOf(500));
        data.setRaidLevel(Short.valueOf((short) 5));
        data.setVirtualizedStorage(true);
        data.setCapacityDivisionStart(Integer.valueOf(40000));
        Response r = TestServer.send((short) 5, (short) 157, new ProvisioningProfileService(data));
        assertEquals(0, r.status, r.errorMessage);
        // The new ID is taken from the first element of the returned array.
        int id = ((ProvisioningProfileData) ((Object[]) r.responseData)[0]).getProfileId();

        ProvisioningProfileData stored = find("gold");
        assertEquals(id, stored.getProfileIdFromDB());
        assertEquals(500, stored.getTotalCapacity().intValue());
        assertEquals(5, stored.getRaidLevel().shortValue());
        assertEquals(40000, stored.getCapacityDivisionStart().intValue());
        // -32768 (Short.MIN_VALUE) is the value returned for a number of paths that was never set.
        assertEquals(-32768, stored.getNumberOfPaths().shortValue());
        assertTrue(stored.getVirtualizedStorage());
        // An exclude flag that was never set reads back as false.
        assertFalse(stored.getExcludeSolidStateDisks());
        assertNotNull(stored.getUpdateTimestamp());

        stored.setDescription("five disks");
        stored.setExcludeSolidStateDisks(true);
        stored.setCapacityDivisionEnd(Integer.valueOf(70000));
        assertEquals(0, TestServer.send((short) 5, (short) 159, new ProvisioningProfileService(stored)).status);
        assertEquals("five disks", find("gold").getDescription());
        assertTrue(find("gold").getExcludeSolidStateDisks());
        assertEquals(70000, find("gold").getCapacityDivisionEnd().intValue());

        ProvisioningProfileData gone = new ProvisioningProfileData("none");
        gone.setProfileId(9999);
        // Deletes one existing profile and one with the unknown ID 9999. The status is 4, and only
        // the deleted ID is returned.
        r = TestServer.send((short) 5, (short) 160, new ProvisioningProfileData[] { stored, gone });
        assertEquals(4, r.status);
        assertArrayEquals(new Integer[] { Integer.valueOf(id) }, (Integer[]) r.responseData);
        assertNull(find("gold"));

        // When none of the given profiles exists, the status is 12 with GUI0179E.
        r = TestServer.send((short) 5, (short) 160, new ProvisioningProfileData[] { gone });
        assertEquals(12, r.status);
        assertTrue(r.errorMessage.contains("GUI0179E"));
    }

    /** A list whose query fails answers status 12, not an empty list with status 0. */
    @Test
    void aListThatCannotBeReadIsAnError() throws Exception {
        TestServer.port();
        // Renaming the table makes the list query fail. The finally block renames it back so later
        // tests still find it.
        TestServer.execute("ALTER TABLE T_PROVISIONING_PROFILE RENAME TO T_PROVISIONING_PROFILE_AWAY");
        try {
            Response r = TestServer.send((short) 5, (short) 158, null);
            assertEquals(12, r.status);
            assertNull(r.responseData);
        } finally {
            TestServer.execute("ALTER TABLE T_PROVISIONING_PROFILE_AWAY RENAME TO T_PROVISIONING_PROFILE");
        }
    }
}
