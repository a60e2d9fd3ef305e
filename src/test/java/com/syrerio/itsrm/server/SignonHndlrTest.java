package com.syrerio.itsrm.server;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.req.SignonReq;

class SignonHndlrTest {

    /** A sign-on with a user but no password (and no token) is refused like a wrong password. */
    @Test
    void signOnWithoutPasswordIsRefused() throws Exception {
        SignonReq signon = new SignonReq();
        signon.id = "admin";
        Response r = TestServer.send((short) 5, (short) 0, signon);
        assertEquals(12, r.status);
        assertNull(r.responseData);
        assertTrue(r.errorMessage.contains("GUI0005E"), r.errorMessage);
    }
}
