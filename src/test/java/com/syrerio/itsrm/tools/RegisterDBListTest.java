/*
 * Runs the private registerDatabases of RegisterDBList against TestServer by setting its private
 * static fields through reflection. The job log and the message log both go to one StringWriter,
 * so each run's messages can be checked. The stored rows are then read from T_RES_RDBMS. The cases
 * cover valid, invalid and repeated entries, typed sections, and entries placed before any
 * section.
 */
package com.syrerio.itsrm.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.itsrm.common.Encrypt;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;
import com.syrerio.itsrm.xmsg.MessageLog;

class RegisterDBListTest {

    @TempDir
    Path dir;

    /**
     * Passes null as the target to Field.set, so only static fields of RegisterDBList can be set
     * this way.
     */
    private static void set(String field, Object value) throws Exception {
        Field f = RegisterDBList.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Points the tool at TestServer and the given list file, sends both logs to one auto-flushing
     * writer, and calls registerDatabases on a new instance. Returns everything logged during the
     * run.
     */
    private String register(Path list) throws Exception {
        StringWriter log = new StringWriter();
        PrintWriter writer = new PrintWriter(log, true);
        set("serverHost", "localhost");
        set("serverPort", TestServer.port());
        set("fileName", list.toString());
        set("jobLogWriter", writer);
        MessageLog.setDefaultLog(writer);
        Method m = RegisterDBList.class.getDeclaredMethod("registerDatabases");
        m.setAccessible(true);
        m.invoke(new RegisterDBList());
        return log.toString();
    }

    @Test
    void databasesOfTheListAreStoredOnce() throws Exception {
        // A comment line and an [oracle] section, then three entries. The first is a 5-field entry
        // with leading spaces (computer, database, login, password, port). The second is a 7-field
        // entry with a scanning computer first and a driver jar last. The third has only 4 fields
        // and must be rejected with GEN7083E.
        Path list = Files.writeString(dir.resolve("dbs.txt"), "# list\n[oracle]\n"
            + "  regtest1, ORA1, scott, tiger, 1521\n"
            + "agent9, regtest2, ORA2, sys, pw, 1522, /opt/ojdbc.jar\n"
            + "regtest3, BAD, scott, 1521\n");
        String log = register(list);
        assertTrue(log.contains("DBG0369I Database ORA1 is registered; computer regtest1"), log);
        assertTrue(log.contains("DBG0369I Database ORA2 is registered; computer agent9"), log);
        assertTrue(log.contains("GEN7083E"), log);

        // A second run over the same list must register nothing again.
        log = register(list);
        assertFalse(log.contains("DBG0369I"), "a database is registered once: " + log);

        Connection dbc = Server.getConnection();
        try (ResultSet rs = dbc.createStatement().executeQuery("SELECT NAME, COMPUTER_NAME, SCANNING_COMPUTER_NAME,"
                + " LOGIN_ID, PASSWORD, PORT, JDBC_DRIVER FROM T_RES_RDBMS WHERE COMPUTER_NAME LIKE 'regtest%' ORDER BY NAME")) {
            assertTrue(rs.next());
            assertEquals("ORA1", rs.getString(1));
            // The password is stored encrypted and decrypts back to the value in the list.
            assertEquals("tiger", Encrypt.decrypt(rs.getString(5)));
            assertEquals(1521, rs.getInt(6));
            // The rows are ordered by NAME, ORA1 then ORA2; the BAD entry left no row.
            assertTrue(rs.next());
            assertEquals("regtest2", rs.getString(2));
            assertEquals("agent9", rs.getString(3));
            assertEquals("/opt/ojdbc.jar", rs.getString(7));
            assertFalse(rs.next());
        } finally {
            Server.returnConnection(dbc);
        }
    }

    @Test
    void entriesOfEachSectionAreStoredWithTheirType() throws Exception {
        // The port 5OOOO contains letters O instead of zeros, so the regsect0 line is invalid
        // while its section still loads.
        String log = register(Files.writeString(dir.resolve("sections.txt"), "[db2]\nregsect0, DB2X, db2inst1, pw, 5OOOO\n"
            + "regsect1, DB2A, db2inst1, pw, 50000\n"
            + "[sybase]\nregsect2, SYB1, sa, pw, 5000\n[mssql]\nagent9, regsect3, MS1, sa, pw, 1433, /opt/mssql.jar\n"));
        assertFalse(log.contains("DBG0370E"), log);
        assertTrue(log.contains("GEN7083E The line is not a valid database entry: regsect0"), log);
        Connection dbc = Server.getConnection();
        try (ResultSet rs = dbc.createStatement().executeQuery("SELECT NAME, RDB_TYPE, LOGIN_ID, PORT, SCANNING_COMPUTER_NAME"
                + " FROM T_RES_RDBMS WHERE COMPUTER_NAME LIKE 'regsect%' ORDER BY COMPUTER_NAME")) {
            assertTrue(rs.next());
            assertEquals("DB2A", rs.getString(1));
            // Each section gives its own type: db2 is 3, sybase is 2 and mssql is 1.
            assertEquals(3, rs.getInt(2));
            assertEquals("db2inst1", rs.getString(3));
            assertEquals(50000, rs.getInt(4));
            assertTrue(rs.next());
            assertEquals("SYB1", rs.getString(1));
            assertEquals(2, rs.getInt(2));
            assertTrue(rs.next());
            assertEquals("MS1", rs.getString(1));
            assertEquals(1, rs.getInt(2));
            assertEquals("agent9", rs.getString(5));
            assertFalse(rs.next());
        } finally {
            Server.returnConnection(dbc);
        }
    }

    @Test
    void entriesBeforeAnySectionStopTheList() throws Exception {
        // An entry before any section header logs INS2060E, and the list stops there, so regtest5
        // is never read.
        String log = register(Files.writeString(dir.resolve("nosection.txt"), "h, regtest4, u, p, 1\n[oracle]\nh, regtest5, u, p, 1\n"));
        assertTrue(log.contains("INS2060E"), log);
        assertFalse(log.contains("regtest5"), log);
    }
}
