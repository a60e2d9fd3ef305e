/*
 * Walks a configuration check through request type 5. Code 124 both reads and saves a check,
 * depending on its ID and executionMode, and code 125 deletes a check named by a NameList. An
 * empty check returns a template with one default policy plus the available policies. Saving with
 * mode 2 writes a schedule of job type K linked to a policy profile, which the scheduler then
 * runs, and mode 1 with an ID reads the check back. The value helper returns the first column of
 * the first row, or null when there is no row, so the tests use null to mean absence.
 */
package com.syrerio.itsrm.policy.server.svp;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.policy.common.ConfigCheck;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class ConfigCheckHndlrTest {

    private static String value(String sql) throws Exception {
        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery(sql);
            return rs.next() ? rs.getString(1) : null;
        } finally {
            Server.returnConnection(dbc);
        }
    }

    private static ConfigCheck send(ConfigCheck cc) throws Exception {
        Response r = TestServer.send((short) 5, (short) 124, cc);
        assertEquals(0, r.status, r.errorMessage);
        return (ConfigCheck) r.responseData;
    }

    /** Create, save (which runs the check), edit and delete a configuration check. */
    @Test
    void createSaveRunEditDelete() throws Exception {
        // The result is unused; the call comes before any request or query.
        TestServer.port();
        ConfigCheck cc = new ConfigCheck();
        cc = send(cc);
        assertEquals(1, cc.profile.getPolicies().length);
        assertEquals("POLICY_ZONE_SIZE", cc.availablePolicies[0].getPolicyName());

        // add a parametric policy from the template and save
        Policy template = cc.availablePolicies[0];
        // Built from the template's own fields with the value "8"; the default policy stays first
        // in the profile.
        Policy zoneSize = new Policy(-1, template.getPolicyName(), "admin", "admin", null, "at most 8", template.getPolicyId(),
            3, template.getParameters(), "8", template.getDecisionName(), template.getDescriptionKey(), null, null);
        cc.profile = new PolicyProfile(-1, null, null, null, null, null, new Policy[] { cc.profile.getPolicies()[0], zoneSize });
        cc.setName("nightly");
        cc.creator = "admin";
        cc.executionMode = 2;
        cc = send(cc);
        // The saved check comes back with its assigned ID, which every query below uses.
        int id = cc.ID;
        assertEquals("K", value("SELECT JOB_TYPE FROM T_SCHEDULE WHERE SCHEDULE_ID = " + id));
        assertNotNull(value("SELECT POLICY_PROFILE_ID FROM T_SCHEDULE2POLICYPROFILE WHERE SCHEDULE_ID = " + id));

        // the scheduler runs the check of the new schedule
        String status = null;
        // Polls up to 100 times at 100 ms while there is no run row or its status is still "3",
        // then expects "0".
        for (int i = 0; i < 100 && (status == null || status.equals("3")); i++) {
            Thread.sleep(100);
            status = value("SELECT STATUS FROM T_RUNS WHERE SCHEDULE_ID = " + id);
        }
        assertEquals("0", status);
        // With no scope given, the run scope is stored as type 1 with a null value.
        assertEquals("1", value("SELECT SCOPE_TYPE FROM T_CC_RUN_SCOPE WHERE SCHEDULE_ID = " + id));
        assertNull(value("SELECT SCOPE_VALUE FROM T_CC_RUN_SCOPE WHERE SCHEDULE_ID = " + id));

        ConfigCheck edit = new ConfigCheck();
        edit.ID = id;
        edit.executionMode = 1;
        edit = send(edit);
        assertEquals("nightly", edit.getName());
        assertNull(edit.dataScopeValue);
        assertEquals(2, edit.profile.getPolicies().length);
        assertEquals("8", edit.profile.getPolicies()[1].getValues());

        // saving the edited check changes its parametric policy in place
        Policy p = edit.profile.getPolicies()[1];
        // Keeps the policy's own id, so the save changes the stored policy instead of adding one;
        // reading it back with mode 1 shows "4".
        Policy four = new Policy(p.getPolicyId(), p.getPolicyName(), "admin", "admin", null, "at most 4",
            p.getTemplateId(), 3, p.getParameters(), "4", p.getDecisionName(), p.getDescriptionKey(), null, null);
        edit.profile = new PolicyProfile(-1, null, null, null, null, null, new Policy[] { edit.profile.getPolicies()[0], four });
        edit.executionMode = 2;
        assertEquals(id, send(edit).ID);
        edit.executionMode = 1;
        assertEquals("4", send(edit).profile.getPolicies()[1].getValues());

        NameList nl = new NameList();
        nl.nlID = id;
        Response r = TestServer.send((short) 5, (short) 125, nl);
        // The delete succeeds with no error message and removes both the schedule and its profile
        // link.
        assertNull(r.errorMessage);
        assertNull(value("SELECT SCHEDULE_ID FROM T_SCHEDULE WHERE SCHEDULE_ID = " + id));
        assertNull(value("SELECT POLICY_PROFILE_ID FROM T_SCHEDULE2POLICYPROFILE WHERE SCHEDULE_ID = " + id));

        // a new check does not take the deleted one's id
        ConfigCheck next = send(new ConfigCheck());
        next.setName("weekly");
        next.creator = "admin";
        next.executionMode = 2;
        // The ID of a deleted check is not handed out again.
        assertNotEquals(id, send(next).ID);

        ConfigCheck bad = new ConfigCheck();
        bad.executionMode = 5;
        r = TestServer.send((short) 5, (short) 124, bad);
        assertEquals(12, r.status);
        // Mode 5 is refused with status 12 and a message naming the mode; a delete given a string
        // instead of a NameList also returns an error message.
        assertTrue(r.errorMessage.contains("5"));
        assertNotNull(TestServer.send((short) 5, (short) 125, "1").errorMessage);
    }
}
