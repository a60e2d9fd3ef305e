/*
 * Signs the console on against the test server and checks what sign-on leaves in GuiMain's static
 * state. That state covers the user name, role capabilities, licence flags and the
 * credential-migration flag. Each test calls connect first, because GuiClient keeps its target in
 * static fields shared by all tests. Sign-on results are numbers: 0 on success, 12 when refused,
 * and 102 for a token that is not known.
 */
package com.syrerio.itsrm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.gui.lic.LICArguments;
import com.syrerio.itsrm.server.TestServer;

/** Sign-on of the console through GuiClient, the socket and the server's sign-on handler. */
class GuiClientTest {

    private static void connect() {
        GuiClient.host = "localhost";
        GuiClient.port = TestServer.port();
    }

    @Test
    void signOnGivesRoleAndNoUnlicensedFunction() {
        connect();
        assertEquals(0, GuiClient.serverStatus());
        assertNotNull(GuiClient.serverStatusResp.serverName);
        // admin holds both the admin and the data-operator capability; operator below holds only
        // the latter.
        assertEquals(0, GuiClient.signon("admin", "admin"));
        assertEquals("admin", GuiMain.userName);
        assertTrue(GuiMain.capabilities.isTpcAdmin());
        assertTrue(GuiMain.capabilities.isDataOp());
        // the server holds no licence: the licensed functions stay closed
        assertFalse(GuiMain.capabilities.isDataAvail());
        assertFalse(GuiMain.capabilities.isSELicenseInstalled());
        assertFalse(GuiUtil.isAnyDbInstalled());

        assertEquals(0, GuiClient.signon("operator", "operator"));
        assertFalse(GuiMain.capabilities.isTpcAdmin());
        assertTrue(GuiMain.capabilities.isDataOp());
    }

    @Test
    void signOnTellsWhetherSubsystemsNeedTheirCredentials() throws Exception {
        connect();
        // With this subsystem row present, sign-on sets the migration flag in GuiMain.
        TestServer.execute("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, OS_TYPE,"
            + " CREDENTIAL_STATUS) VALUES (7801, 'ds-7801', 25, 1)");
        assertEquals(0, GuiClient.signon("admin", "admin"));
        assertTrue(GuiMain.isNapiMigrationNeeded.get());
    }

    @Test
    void wrongPasswordOrUnknownUserIsRefused() {
        connect();
        assertEquals(12, GuiClient.signon("admin", "wrong"));
        // The refusal's message carries GUI0005E; an unknown user gets the same status 12, so the
        // status alone does not tell the two cases apart.
        assertTrue(GuiClient.response.errorMessage.contains("GUI0005E"));
        assertEquals(12, GuiClient.signon("nobody", "admin"));
    }

    @Test
    void tokenOfAnEarlierSignOnSignsOnAgain() {
        connect();
        assertEquals(0, GuiClient.signon("operator", "operator"));
        // The vault keeps the token from the last successful sign-on, here the operator's.
        String token = CMSTokenVault.getInstance().getToken();
        assertNotNull(token);
        // a console launched in context signs on with the token
        GuiMain.userName = null;
        String server = "localhost:" + TestServer.port();
        assertTrue(new TokenConnect(token, new LICArguments(new String[] { server }, token)).getConnected());
        assertEquals("operator", GuiMain.userName);
        assertEquals(102, GuiClient.signonByToken("not-a-token"));
    }
}
