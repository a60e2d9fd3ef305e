package com.syrerio.itsrm.server;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.req.ServerStatusResp;
import com.syrerio.itsrm.server.req.SignonReq;
import com.syrerio.itsrm.server.req.TPCRolesUpdateReq;
import com.syrerio.sanmgmt.middleware.data.TPCRoleData;

class TPCRolesUpdateHndlrTest {

    private static Response send(byte flags, TPCRoleData... roles) throws Exception {
        TPCRolesUpdateReq req = new TPCRolesUpdateReq();
        req.flags = flags;
        req.roleData = roles;
        return TestServer.send((short) 5, (short) 164, req);
    }

    /** A user's role is updated (an unknown name is left out), and the next sign-on and RETRIEVE see it. */
    @Test
    void updatedRoleIsSeenAtSignOn() throws Exception {
        TestServer.port();
        Connection dbc = Server.getConnection();
        PreparedStatement ps = dbc.prepareStatement(
            "INSERT INTO T_GUI_USER (USER_NAME, PASSWORD_HASH, USER_ROLE) VALUES ('roleuser164', ?, 'operator')");
        ps.setString(1, SignonHndlr.hash("pw164"));
        ps.executeUpdate();
        ps.close();
        Server.returnConnection(dbc);

        Response r = send(TPCRolesUpdateReq.UPDATE,
            new TPCRoleData("roleuser164", "admin"), new TPCRoleData("nouser164", "admin"));
        assertEquals(0, r.status, r.errorMessage);
        TPCRoleData[] updated = (TPCRoleData[]) r.responseData;
        assertEquals(1, updated.length);
        assertEquals("roleuser164", updated[0].name);

        SignonReq signon = new SignonReq();
        signon.id = "roleuser164";
        signon.pwd = "pw164";
        r = TestServer.send((short) 5, (short) 0, signon);
        assertEquals(0, r.status, r.errorMessage);
        assertEquals("admin", ((ServerStatusResp) r.responseData).capabilities.role);

        r = send(TPCRolesUpdateReq.RETRIEVE, new TPCRoleData("roleuser164", null));
        TPCRoleData[] roles = (TPCRoleData[]) r.responseData;
        assertEquals(1, roles.length);
        assertEquals("admin", roles[0].role);
    }

    @Test
    void invalidFlagsAreRefused() throws Exception {
        Response r = send((byte) (TPCRolesUpdateReq.CHECK | TPCRolesUpdateReq.UPDATE), new TPCRoleData("admin", "operator"));
        assertEquals(12, r.status);
        assertTrue(r.errorMessage.contains("GEN7001E"), r.errorMessage);
    }
}
