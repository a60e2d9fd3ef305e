package com.syrerio.itsrm.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.syrerio.itsrm.TStorm.common.Constraint;
import com.syrerio.itsrm.TStorm.common.GroupDefinition;
import com.syrerio.itsrm.TStorm.common.Profile;
import com.syrerio.itsrm.TStorm.common.Report;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.TestServer;

class ExportTest {

    @TempDir
    Path dir;

    private static CreateHeader create(short subType, CreateHeader header) throws Exception {
        Response r = TestServer.send((short) 5, subType, header);
        assertEquals(0, r.status, r.errorMessage);
        return (CreateHeader) r.responseData;
    }

    private static void set(String field, Object value) throws Exception {
        Field f = Export.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void run(boolean export, Path file) throws Exception {
        set("export", export);
        set("fileName", file.toString());
        set("serverHost", "localhost");
        set("serverPort", TestServer.port());
        Field r = Export.class.getDeclaredField("request");
        r.setAccessible(true);
        Request request = (Request) r.get(null);
        request.typeCode = 5;
        request.serviceName = RequestCode.serviceNames[5];
        Method m = Export.class.getDeclaredMethod(export ? "exportFile" : "importFile");
        m.setAccessible(true);
        m.invoke(null);
    }

    @Test
    void definitionsAreExportedAndImportedUnderNewIds() throws Exception {
        GroupDefinition group = new GroupDefinition();
        group.creator = "exptest";
        group.setName("Home dirs");
        group.groupType = 0;
        group = (GroupDefinition) create((short) 9, group);
        assertTrue(group.ID > 399);
        Profile profile = new Profile();
        profile.creator = "exptest";
        profile.setName("Big files");
        profile = (Profile) create((short) 6, profile);
        Constraint constraint = new Constraint();
        constraint.creator = "exptest";
        constraint.setName("No mp3");
        constraint.fsGroups = new NameList();
        constraint.fsGroups.nlID = group.ID;
        constraint.filesystems = new NameList();
        constraint = (Constraint) create((short) 7, constraint);
        Report report = new Report((short) 36);
        report.creator = "exptest";
        report.setName("Weekly");
        report.batchReport.grr = new GuiReportReq();
        report.batchReport.grr.profile = profile.ID;
        report.batchReport.grr.reportSubtype = 6;
        report.batchReport.grr.selectedResources = new int[] {group.ID, 5};
        create((short) 27, report);
        assertEquals(12, TestServer.send((short) 5, (short) 9, copy(group)).status, "a creator's group names are unique");

        Path file = dir.resolve("defs.exp");
        run(true, file);

        // a fresh repository: the definitions are gone
        TestServer.execute("DELETE FROM T_GROUP WHERE CREATOR = 'exptest'",
            "DELETE FROM T_STORM_DEFINITION WHERE CREATOR = 'exptest'",
            // whose own definitions take other IDs
            "INSERT INTO T_GROUP (GROUP_ID, CREATOR, NAME) VALUES (1450, 'other', 'g')");
        run(false, file);

        int newGroup, newProfile, newConstraint, newReport;
        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery("SELECT GROUP_ID FROM T_GROUP WHERE CREATOR = 'exptest'");
            assertTrue(rs.next());
            newGroup = rs.getInt(1);
            rs = dbc.createStatement().executeQuery("SELECT ID, OBJECT_TYPE FROM T_STORM_DEFINITION WHERE CREATOR = 'exptest' ORDER BY ID");
            assertTrue(rs.next());
            newProfile = rs.getInt(1);
            assertEquals(18, rs.getInt(2));
            assertTrue(rs.next());
            newConstraint = rs.getInt(1);
            assertEquals(23, rs.getInt(2));
            assertTrue(rs.next());
            newReport = rs.getInt(1);
            assertEquals(36, rs.getInt(2));
        } finally {
            Server.returnConnection(dbc);
        }
        assertTrue(newGroup > 1450);
        Constraint c = (Constraint) get((short) 7, new Constraint(), newConstraint);
        assertEquals(newGroup, c.fsGroups.nlID, "the constraint names the imported group");
        assertNull(c.filesystems, "file systems are not exported");
        Report r = (Report) get((short) 27, new Report((short) 36), newReport);
        assertEquals(newProfile, r.batchReport.grr.profile);
        assertArrayEquals(new int[] {newGroup, 5}, r.batchReport.grr.selectedResources);
    }

    @Test
    void aReportOnAnAgentRunsOnThatAgentsComputerAfterTheImport() throws Exception {
        Report report = new Report((short) 36);
        report.creator = "exptest-agent";
        report.setName("On hostb");
        report.computerID = 1515;
        report.batchReport.agentName = "hostb.example.com";
        report.batchReport.grr = new GuiReportReq();
        create((short) 27, report);
        Report lost = new Report((short) 36);
        lost.creator = "exptest-agent";
        lost.setName("On a removed agent");
        lost.computerID = 1515;
        lost.batchReport.agentName = "gone";
        lost.batchReport.grr = new GuiReportReq();
        create((short) 27, lost);
        Path file = dir.resolve("reports.exp");
        run(true, file);

        // the new server knows hostb under another computer ID
        TestServer.execute("DELETE FROM T_STORM_DEFINITION WHERE CREATOR = 'exptest-agent'",
            "INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS) VALUES (1516, '10.0.0.16')",
            "INSERT INTO T_COMPUTER (COMPUTER_ID, TS_NAME, NETWORK_NAME, DOMAIN_NAME)"
                + " VALUES (1516, 'HOSTB', 'hostb', 'example.com')");
        set("nameList", null);
        set("gComputer", null);
        run(false, file);

        Connection dbc = Server.getConnection();
        try {
            ResultSet rs = dbc.createStatement().executeQuery(
                "SELECT ID, NAME FROM T_STORM_DEFINITION WHERE CREATOR = 'exptest-agent' ORDER BY NAME");
            assertTrue(rs.next());
            assertEquals(-1, ((Report) get((short) 27, new Report((short) 36), rs.getInt(1))).computerID,
                "an unknown agent: the server's computer");
            assertTrue(rs.next());
            assertEquals(1516, ((Report) get((short) 27, new Report((short) 36), rs.getInt(1))).computerID);
        } finally {
            Server.returnConnection(dbc);
        }
    }

    private static GroupDefinition copy(GroupDefinition g) {
        GroupDefinition c = (GroupDefinition) g.clone();
        c.ID = 0;
        return c;
    }

    private static CreateHeader get(short subType, CreateHeader header, int id) throws Exception {
        header.ID = id;
        Response r = TestServer.send((short) 5, subType, header);
        assertEquals(0, r.status, r.errorMessage);
        return (CreateHeader) r.responseData;
    }
}
