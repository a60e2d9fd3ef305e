/*
 * Stores and reads a user's topology-viewer settings through subtype 250 over a raw socket. A
 * request carrying a TopoSetting saves it for the request's user, and one with null data returns
 * that user's stored settings. Settings saved by one user never appear for another.
 */
package com.ibm.tpc.server.guireq.topology;

import static org.junit.jupiter.api.Assertions.*;

import java.net.Socket;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.topo.widget.TopoSetting;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.server.TestServer;

/** The topology viewer's settings of a user (subType 250). */
class TopoSettingTest {

    /**
     * Builds the Request by hand so that userName can be set. The transceiver is closed in finally
     * even when transmitRequest throws.
     */
    private static Response send(String user, TopoSetting setting) throws Exception {
        Request request = new Request();
        request.typeCode = 5;
        request.subType = 250;
        request.serviceName = RequestCode.serviceNames[5];
        request.userName = user;
        request.requestData = setting;
        SocketTransceiver t = new SocketTransceiver(new Socket("localhost", TestServer.port()), "localhost", 30);
        try {
            return t.transmitRequest(request, null);
        } finally {
            t.close();
        }
    }

    @Test
    void settingsAreKeptPerUser() throws Exception {
        TopoSetting mine = new TopoSetting();
        mine.setOverlayPerfEnabled(true);
        mine.setOverlayAlertEnabled(false);
        mine.setFilteringLevel(2);
        assertEquals(0, send("ann", mine).status);
        // A second save for the same user replaces the first, so the read below sees level 1, not
        // 2.
        mine.setFilteringLevel(1);
        assertEquals(0, send("ann", mine).status);

        TopoSetting read = (TopoSetting) send("ann", null).responseData;
        assertTrue(read.isOverlayPerfEnabled());
        assertFalse(read.isOverlayAlertEnabled());
        assertEquals(1, read.getFilteringLevel());

        // bob has saved nothing, so the defaults come back: performance overlay off and filtering
        // level 0.
        TopoSetting other = (TopoSetting) send("bob", null).responseData;
        assertFalse(other.isOverlayPerfEnabled());
        assertEquals(0, other.getFilteringLevel());

        // A request without a user name is refused with status 12.
        assertEquals(12, send(null, null).status);
    }
}
