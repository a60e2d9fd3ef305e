/*
 * Seeds the repository of an in-process test server with SQL rows, then checks that TSRMAPI reads
 * back hosts, file systems, logical volumes, volume groups, disks, LUNs and databases over a
 * signed-on session. Each test inserts rows under its own IDs and host name, so tests sharing the
 * repository do not see each other's data, and each signs on before its queries. Sizes stored in
 * bytes come back in 512-byte blocks, and the expected numbers below are worked out that way.
 * Lookups of things that do not exist return null, while calls without a session or with wrong
 * details throw APIException with an error number.
 */
package com.ibm.totalstorage.storageclient.data.api;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import com.ibm.totalstorage.storageclient.data.api.exception.APIException;
import com.syrerio.itsrm.server.TestServer;

class TSRMAPITest {

    @Test
    void hostsAndFileSystemsComeFromTheRepository() throws Exception {
        // port is called before any statement runs, the same order that sql keeps.
        int port = TestServer.port();
        TestServer.execute("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, OS_TYPE) VALUES (7001, 'apitest1', 2)",
            "INSERT INTO T_RES_FILESYSTEM (FILESYSTEM_ID, COMPUTER_ID, MOUNT_POINT,"
                + " FILESYSTEM_TYPE, CAPACITY, USED_SPACE, FREE_SPACE) VALUES (7001, 7001, '/data', 18, 1048576, 524288, 524288)");
        TSRMAPI api = new TSRMAPI();
        // Every query needs a sign-on first; without one, getHosts throws.
        assertThrows(APIException.class, api::getHosts, "not signed on");
        api.signOn("localhost", port, "admin", "admin", "test");
        assertTrue(api.getServerVersion().matches("\\d+(\\.\\d+)+"), api.getServerVersion());
        assertTrue(Arrays.asList(api.getHosts()).contains("apitest1"));
        // The numeric OS_TYPE 2 in the row comes back as the name asserted here, and the file
        // system type 18 comes back the same way a few lines below.
        assertEquals("AIX", api.getHostAttributes("apitest1").get(APIConstants.OS_TYPE));
        assertArrayEquals(new String[] {"/data"}, api.getHostFileSystems("apitest1"));
        Hashtable fs = api.getFileSystemAttributes("apitest1", "/data");
        // 1048576 bytes divided by 512 gives 2048, and the 524288 free bytes give 1024.
        assertEquals(2048L, fs.get(APIConstants.FS_CURRENT_SIZE), "sizes in 512-byte blocks");
        assertEquals(1024L, fs.get(APIConstants.FS_FREE_SPACE));
        assertEquals("AIX_JFS2", fs.get(APIConstants.FS_TYPE));
        assertNull(api.getFileSystemAttributes("apitest1", "/nope"));
        APIException e = assertThrows(APIException.class, () -> api.getDBNames("apitest1", null, null));
        // Asking for databases with a null instance and type gives error number 10.
        assertEquals(10, e.getErrorNumber(), "a database command without its instance");
        api.signOff();
        // Port 1 has no server listening, which gives error number 1.
        assertEquals(1, assertThrows(APIException.class,
            () -> api.signOn("localhost", 1, "u", "p", "s")).getErrorNumber(), "no server on that port");
    }

    /**
     * Calls port before execute, in the same order as the first test.
     */
    private static void sql(String... statements) throws Exception {
        TestServer.port();
        TestServer.execute(statements);
    }

    /**
     * Signs on as the operator console user, whose password is the same as its name.
     */
    private static TSRMAPI signedOn() throws Exception {
        TSRMAPI api = new TSRMAPI();
        api.signOn("localhost", TestServer.port(), "operator", "operator", "test");
        return api;
    }

    @Test
    void signOnChecksThePasswordOfAConsoleUser() throws Exception {
        TSRMAPI api = new TSRMAPI();
        // A wrong password and an unknown user both give error number 2, so the two cases cannot
        // be told apart.
        assertEquals(2, assertThrows(APIException.class,
            () -> api.signOn("localhost", TestServer.port(), "operator", "admin", "s")).getErrorNumber());
        assertEquals(2, assertThrows(APIException.class,
            () -> api.signOn("localhost", TestServer.port(), "nobody", "operator", "s")).getErrorNumber());
        assertThrows(APIException.class, api::getHosts, "a refused sign-on leaves the client signed off");
        signedOn().getHosts();
    }

    @Test
    void logicalVolumesAndVolumeGroupsComeFromTheRepository() throws Exception {
        sql("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, OS_TYPE) VALUES (7301, 'apitest2', 2)",
            "INSERT INTO T_RES_FILESYSTEM (FILESYSTEM_ID, COMPUTER_ID, MOUNT_POINT, CAPACITY) VALUES (7301, 7301, '/db', 1048576)",
            "INSERT INTO T_RES_VOLGROUP (VOLGROUP_ID, COMPUTER_ID, NAME, VOLGROUP_TYPE) VALUES (7301, 7301, 'datavg', 2)",
            "INSERT INTO T_API_LOGICAL_VOLUME (COMPUTER_ID, NAME, VOLGROUP_NAME, LV_TYPE, CAPACITY, FILESYSTEM_ID)"
                + " VALUES (7301, 'dblv', 'datavg', 1, 1048576, 7301), (7301, 'rawlv', 'datavg', 0, 524288, null)",
            "INSERT INTO T_API_DISK (COMPUTER_ID, NAME, VOLGROUP_NAME, CAPACITY, SERIAL_NUMBER, MODEL, MANUFACTURER)"
                + " VALUES (7301, 'hdisk1', 'datavg', 2097152, 'SN1', '2107900', 'IBM'), (7301, 'hdisk2', 'datavg', 2097152, null, null, null),"
                + " (7301, 'hdisk3', null, 1048576, null, null, null)",
            "INSERT INTO T_API_LV2DISK (COMPUTER_ID, LV_NAME, DISK_NAME) VALUES (7301, 'dblv', 'hdisk1'), (7301, 'dblv', 'hdisk2'),"
                + " (7301, 'rawlv', 'hdisk2')");
        TSRMAPI api = signedOn();
        Hashtable lv = api.getFileSystemLogicalVolume("apitest2", "/db");
        assertEquals("dblv", lv.get(APIConstants.LV_NAME));
        assertEquals("datavg", lv.get(APIConstants.LV_VG));
        Hashtable[] single = api.getHostLogicalVolumes("apitest2");
        // Only rawlv has a null FILESYSTEM_ID; dblv belongs to /db and is reached through
        // getFileSystemLogicalVolume instead.
        assertEquals(1, single.length, "only the volumes without a file system");
        assertEquals("rawlv", single[0].get(APIConstants.LV_NAME));
        Hashtable attr = api.getLogicalVolumeAttributes("apitest2", "dblv", "datavg");
        assertEquals("Concatenation", attr.get(APIConstants.LV_TYPE));
        assertEquals(2048L, attr.get(APIConstants.LV_CURRENT_SIZE));
        // The volume group name is part of the key, so the same volume name under another group is
        // not found.
        assertNull(api.getLogicalVolumeAttributes("apitest2", "dblv", "othervg"));
        assertArrayEquals(new String[] {"hdisk1", "hdisk2"}, api.getLogicalVolumeDisks("apitest2", "dblv", "datavg"));
        // The disks of a file system are those of its logical volume, found through the LV2DISK
        // rows.
        assertArrayEquals(new String[] {"hdisk1", "hdisk2"}, api.getFileSystemDisks("apitest2", "/db"));
        Hashtable vg = api.getVolumeGroupAttributes("apitest2", "datavg");
        assertEquals("LVM", vg.get(APIConstants.VG_TYPE));
        // Two disks of 2097152 bytes make 4194304 bytes, or 8192 blocks; the two logical volumes
        // take 1048576 and 524288 bytes, which is 2048 and 1024 blocks.
        assertEquals(8192L, vg.get(APIConstants.VG_CURRENT_SIZE));
        assertEquals(8192L - 2048 - 1024, vg.get(APIConstants.VG_FREE_SPACE), "less what the logical volumes take");
        assertEquals(2L, vg.get(APIConstants.VG_NUM_VOLUMES));
        // hdisk3 has no volume group, so the group counts only two disks.
        assertEquals(2L, vg.get(APIConstants.VG_NUM_DISKS));
        assertArrayEquals(new String[] {"hdisk1", "hdisk2"}, api.getVolumeGroupDisks("apitest2", "datavg"));
        Hashtable disk = api.getDiskAttributes("apitest2", "hdisk1");
        assertEquals(4096L, disk.get(APIConstants.DISK_CAPACITY));
        assertEquals("IBM", disk.get(APIConstants.DISK_MANUFACTURER));
    }

    @Test
    void theLUNsOfDisksAreTheVolumesOfTheirSubsystems() throws Exception {
        sql("INSERT INTO T_RES_HOST (COMPUTER_ID, HOST_NAME, OS_TYPE) VALUES (7302, 'apitest3', 2)",
            "INSERT INTO T_RES_FILESYSTEM (FILESYSTEM_ID, COMPUTER_ID, MOUNT_POINT, CAPACITY) VALUES (7302, 7302, '/san', 1048576)",
            "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME, TYPE, SERIAL_NUMBER)"
                + " VALUES (7302, 'ds1', 'DS8000-1', 'DS8000', '75ABC01')",
            "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, CAPACITY) VALUES (7302, 7302, '1000', 10737418240)",
            "INSERT INTO T_API_LOGICAL_VOLUME (COMPUTER_ID, NAME, VOLGROUP_NAME, CAPACITY, FILESYSTEM_ID) VALUES (7302, 'sanlv', 'sanvg', 1048576, 7302)",
            "INSERT INTO T_API_DISK (COMPUTER_ID, NAME, SVID) VALUES (7302, 'hdisk4', 7302), (7302, 'hdisk5', null)",
            "INSERT INTO T_API_LV2DISK (COMPUTER_ID, LV_NAME, DISK_NAME) VALUES (7302, 'sanlv', 'hdisk4'), (7302, 'sanlv', 'hdisk5')");
        TSRMAPI api = signedOn();
        Hashtable lun = api.getDiskLUN("apitest3", "hdisk4");
        // The SVID of hdisk4 leads to the storage volume, whose name is the LUN and whose
        // subsystem's serial number is LUN_SN.
        assertEquals("1000", lun.get(APIConstants.LUN));
        assertEquals("75ABC01", lun.get(APIConstants.LUN_SN));
        // hdisk5 has no SVID, so no storage volume is found and the result is null.
        assertNull(api.getDiskLUN("apitest3", "hdisk5"), "a local disk");
        // sanlv spans hdisk4 and hdisk5, but only hdisk4 has a LUN, hence one result for both the
        // file system and the volume.
        assertEquals(1, api.getFileSystemLUNs("apitest3", "/san").length);
        assertEquals(1, api.getLogicalVolumeLUNs("apitest3", "sanlv", "sanvg").length);
        Hashtable attr = api.getLUNAttributes("apitest3", "1000", "75ABC01");
        // 10737418240 bytes divided by 512 gives 20971520.
        assertEquals(20971520L, attr.get(APIConstants.LUN_SIZE));
        assertEquals("DS8000-1", attr.get(APIConstants.LUN_SS_NAME));
        assertEquals("DS8000", attr.get(APIConstants.LUN_SS_TYPE));
        // A LUN is looked up through the disks of the given host, so the same LUN asked for from
        // apitest1 gives null.
        assertNull(api.getLUNAttributes("apitest1", "1000", "75ABC01"), "not a disk of that host");
    }

    @Test
    void databasesOfARegisteredInstanceComeFromTheRepository() throws Exception {
        // The instance row names its host by COMPUTER_NAME; no T_RES_HOST row is inserted for
        // apitest4.
        sql("INSERT INTO T_RES_RDBMS (RDB_ID, RDB_TYPE, NAME, COMPUTER_NAME, PORT, JDBC_DRIVER) VALUES (7303, 3, 'db2inst1', 'apitest4', 50000, '/opt/db2jcc.jar')",
            "INSERT INTO T_API_DATABASE (RDB_ID, NAME, BLOCK_SIZE) VALUES (7303, 'SALES', 4096)",
            "INSERT INTO T_API_TABLESPACE (RDB_ID, DB_NAME, NAME, TS_TYPE) VALUES (7303, 'SALES', 'USERSPACE1', 'DMS'), (7303, 'SALES', 'TEMP', 'SMS')",
            "INSERT INTO T_API_DB_FILE (RDB_ID, DB_NAME, TABLESPACE_NAME, FILE_KIND, NAME, FILE_TYPE, MAX_SIZE, TOTAL_SIZE, FREE_SPACE, MOUNT_POINT, LV_NAME)"
                + " VALUES (7303, 'SALES', 'USERSPACE1', 'D', '/db/c1', 'FILE', 4194304, 2097152, 524288, '/db', 'dblv'),"
                + " (7303, 'SALES', 'USERSPACE1', 'D', '/db/c2', 'FILE', 4194304, 1048576, 0, '/db', 'dblv'),"
                + " (7303, 'SALES', null, 'L', '/log/S0000001.LOG', null, 0, 1048576, 262144, '/log', 'loglv')");
        TSRMAPI api = signedOn();
        Hashtable[] inst = api.getDBInstances("apitest4");
        assertEquals(1, inst.length);
        assertEquals("db2inst1", inst[0].get(APIConstants.DB_INSTANCE_NAME));
        String type = (String) inst[0].get(APIConstants.DB_TYPE);
        assertEquals("IBM Universal Database", type);
        // The port comes back as an Integer, not a Long, so the expected int literal boxes to an
        // equal value; the block size below works the same way.
        assertEquals(50000, api.getDBInstanceAttributes("apitest4", "db2inst1", type).get(APIConstants.DB_PORT));
        assertNull(api.getDBInstanceAttributes("apitest4", "db2inst1", "Oracle"), "an instance of another type");
        assertArrayEquals(new String[] {"SALES"}, api.getDBNames("apitest4", "db2inst1", type));
        Hashtable db = api.getDBAttributes("apitest4", "db2inst1", type, "SALES");
        assertEquals(4096, db.get(APIConstants.DB_BLOCK_SIZE));
        assertEquals(2L, db.get(APIConstants.DB_NUM_OF_TS));
        assertEquals(1L, db.get(APIConstants.DB_NUM_OF_LOGFILES));
        // Only data files count here: 2097152 plus 1048576 bytes is 3145728, or 6144 blocks, and
        // the current size subtracts their 524288 free bytes (1024 blocks), giving 5120; the log
        // file's 1048576 and 262144 bytes give 2048 and 512.
        assertEquals(6144L, db.get(APIConstants.DB_TOTAL_SIZE));
        assertEquals(5120L, db.get(APIConstants.DB_CURRENT_SIZE), "the part of the data files in use");
        assertEquals(2048L, db.get(APIConstants.DB_LOG_FILE_SIZE));
        assertEquals(512L, db.get(APIConstants.DB_LOG_FREE_SPACE));
        // Tablespace names come back in name order, TEMP before USERSPACE1, although USERSPACE1
        // was inserted first.
        assertArrayEquals(new String[] {"TEMP", "USERSPACE1"}, api.getDBTablespaces("apitest4", "db2inst1", type, "SALES"));
        Hashtable ts = api.getDBTablespaceAttributes("apitest4", "db2inst1", type, "SALES", "USERSPACE1");
        assertEquals(2L, ts.get(APIConstants.TS_NUM_OF_DATA_FILES));
        assertEquals(1024L, ts.get(APIConstants.TS_DATA_FILE_FREESPACE));
        // The log file has no tablespace, so the log size of USERSPACE1 is zero.
        assertEquals(0L, ts.get(APIConstants.TS_LOG_FILE_SIZE));
        assertEquals("DMS", ts.get(APIConstants.TS_TYPE));
        assertArrayEquals(new String[] {"/db/c1", "/db/c2"}, api.getDataFiles("apitest4", "db2inst1", type, "SALES", "USERSPACE1"));
        Hashtable df = api.getDataFileAttributes("apitest4", "db2inst1", type, "SALES", "USERSPACE1", "/db/c1");
        // A maximum size of 4194304 bytes gives 8192 blocks.
        assertEquals(8192L, df.get(APIConstants.DATA_FILE_MAX_SIZE));
        assertEquals("/db", df.get(APIConstants.DATA_FILE_FS));
        assertEquals("dblv", df.get(APIConstants.DATA_FILE_LV));
        assertArrayEquals(new String[] {"/log/S0000001.LOG"}, api.getDBLogFiles("apitest4", "db2inst1", type, "SALES"));
        Hashtable log = api.getDBLogFileAttributes("apitest4", "db2inst1", type, "SALES", "/log/S0000001.LOG");
        assertEquals(2048L, log.get(APIConstants.LOG_FILE_TOTAL_SIZE));
        assertEquals("loglv", log.get(APIConstants.LOG_FILE_LV_NAME));
    }
}
