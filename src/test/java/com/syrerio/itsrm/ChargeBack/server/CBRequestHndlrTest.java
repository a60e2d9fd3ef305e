/*
 * Loads groups, users, per-user space statistics and a tablespace, then stores a chargeback
 * configuration with subtype 181 and reads it back with 180. It then runs the report with 182,
 * which answers with the path of a CSV file. Each row charges a user's or tablespace's space at
 * the configured unit cost, and the user rows count only statistics of profile 71.
 */
package com.syrerio.itsrm.ChargeBack.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

class CBRequestHndlrTest {

    @Test
    void chargesTheSpaceOfEachGroupAtItsUnitCost() throws Exception {
        TestServer.port();
        TestServer.execute("insert into t_group (group_id, creator, name) values (7101, 'admin', 'sales'), (7102, 'admin', 'lab')",
            "insert into t_res_comp_user (user_id, user_name, group_id) values (7101, 'ann', 7101), (7102, 'bob', 7101), (7103, 'cy', 7102)",
            // sizes are kept in 512-byte blocks: 4096 blocks are 2 MB
            "insert into t_stat_user (statistic_id, user_id, total_size) values (71, 7101, 4096), (71, 7101, 2048),"
                + " (71, 7102, 2048), (71, 7103, 8192), (72, 7103, 999999)",
            "insert into t_res_tablespace (tablespace_id, name, group_id, total_size) values (7101, 'TS1', 7102, 20480)");
        CBConfig config = new CBConfig();
        config.osUser = true;
        config.osUserProfile = 71;
        // Users are charged 2.5 per unit and reported in MB. Tablespaces use unit 0, which the
        // rows show as KB, at a cost of 1.
        config.osUserCost = 2.5;
        config.osUserUnit = 1;
        config.dbTbsp = true;
        config.dbTbspCost = 1;
        config.dbTbspUnit = 0;
        config.reportType = 1;
        assertEquals(0, TestServer.send((short) 5, (short) 181, config).status);
        CBConfig stored = (CBConfig) TestServer.send((short) 5, (short) 180, null).responseData;
        assertEquals(71, stored.osUserProfile);
        assertTrue(stored.dbTbsp);
        // Only the fields that were set come back set; osComp was never touched and reads false.
        assertFalse(stored.osComp);

        Response r = TestServer.send((short) 5, (short) 182, null);
        assertEquals(0, r.status, r.errorMessage);
        // The report file is read and then removed, so repeated runs leave nothing behind.
        String csv = new String(Files.readAllBytes(Paths.get((String) r.responseData)));
        Files.delete(Paths.get((String) r.responseData));
        // ann: 6144 blocks = 3 MB at 2.50 a MB; cy only under profile 71
        assertTrue(csv.contains(",admin,sales,ann,3.00,MB,7.50"), csv);
        // bob has 2048 blocks, or 1048576 bytes, which is 1 MB at 2.50. cy's 8192 blocks make 4 MB
        // and 10.00, and his 999999 blocks under profile 72 are left out.
        assertTrue(csv.contains(",admin,sales,bob,1.00,MB,2.50"), csv);
        assertTrue(csv.contains(",admin,lab,cy,4.00,MB,10.00"), csv);
        // TS1 holds 20480 blocks, or 10485760 bytes, which is 10240 KB charged at 1 a KB.
        assertTrue(csv.contains(",admin,lab,TS1,10240.00,KB,10240.00"), csv);
        // The four rows checked above plus one further line.
        assertEquals(5, csv.trim().split("\n").length, csv);
    }
}
