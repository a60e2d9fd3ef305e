package com.ibm.totalstorage.storageclient.data.api;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.ibm.totalstorage.storageclient.data.api.exception.APIException;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class TSRMAPITest {

    @Test
    void hostsAndFileSystemsComeFromTheRepository() throws Exception {
        int port = TestServer.port();
        Connection dbc = Server.getConnection();
        try {
            dbc.createStatement().executeUpdate("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, OS_TYPE) VALUES (7001, 'apitest1', 2)");
            dbc.createStatement().executeUpdate("INSERT INTO T_RES_FILESYSTEM (FILESYSTEM_ID, COMPUTER_ID, MOUNT_POINT,"
                + " FILESYSTEM_TYPE, CAPACITY, USED_SPACE, FREE_SPACE) VALUES (7001, 7001, '/data', 18, 1048576, 524288, 524288)");
        } finally {
            Server.returnConnection(dbc);
        }
        TSRMAPI api = new TSRMAPI();
        assertThrows(APIException.class, api::getHosts, "not signed on");
        api.signOn("localhost", port, "db2admin", "db2admin", "test");
        assertTrue(api.getServerVersion().matches("\\d+(\\.\\d+)+"), api.getServerVersion());
        assertTrue(Arrays.asList(api.getHosts()).contains("apitest1"));
        assertEquals("AIX", api.getHostAttributes("apitest1").get(APIConstants.OS_TYPE));
        assertArrayEquals(new String[] {"/data"}, api.getHostFileSystems("apitest1"));
        Hashtable fs = api.getFileSystemAttributes("apitest1", "/data");
        assertEquals(2048L, fs.get(APIConstants.FS_CURRENT_SIZE), "sizes in 512-byte blocks");
        assertEquals(1024L, fs.get(APIConstants.FS_FREE_SPACE));
        assertEquals("AIX_JFS2", fs.get(APIConstants.FS_TYPE));
        assertNull(api.getFileSystemAttributes("apitest1", "/nope"));
        APIException e = assertThrows(APIException.class, () -> api.getDBInstances("apitest1"));
        assertEquals(10, e.getErrorNumber(), "a command the server does not answer");
        api.signOff();
        assertEquals(1, assertThrows(APIException.class,
            () -> api.signOn("localhost", 1, "u", "p", "s")).getErrorNumber(), "no server on that port");
    }
}
