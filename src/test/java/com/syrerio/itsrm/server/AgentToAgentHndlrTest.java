package com.syrerio.itsrm.server;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tpc.sra.agent.AgentDaemon;
import com.syrerio.itsrm.TStorm.server.agentreq.ManNasReq;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.req.AgentToAgentReq;

class AgentToAgentHndlrTest {

    @TempDir
    Path agentHome;

    /** Starts an agent daemon stand-in and enters it as the agent of the computer, installed in agentHome. */
    private AgentDaemon startAgent(int computerID) throws Exception {
        TestServer.port();
        AgentDaemon daemon = new AgentDaemon(0);
        Thread t = new Thread(daemon);
        t.setDaemon(true);
        t.start();
        TestServer.execute("INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, LISTENER_PORT, OS_TYPE, COMM_TYPE, INSTALL_LOCATION)"
            + " VALUES (" + computerID + ", 'localhost', " + daemon.getPort() + ", 1, 1, '" + agentHome + "')");
        return daemon;
    }

    /** Resolve IDs on another computer's agent: the IDs go to the agent as a data file and its job runs. */
    @Test
    void resolveIdsRunsOnTheComputersAgent() throws Exception {
        AgentDaemon daemon = startAgent(921);
        try {
            NameList user = new NameList();
            user.nlID = 1021;
            user.nlName = "S-1-5-21-1021";
            AgentToAgentReq req = new AgentToAgentReq();
            req.computerID = 921;
            req.agentData = new NameList[] { user };

            Response r = TestServer.send((short) 1, (short) 28, req);
            assertEquals(0, r.status, r.errorMessage);
            File[] input = agentHome.resolve("agent/input/" + Server.getServerName()).toFile().listFiles();
            assertEquals(1, input.length);
            assertTrue(input[0].getName().startsWith("netapp_resolveids-"));
            String data = Files.readString(input[0].toPath());
            assertTrue(data.contains("{NameList\nnlID=1021\n"), data);
            assertTrue(data.contains("nlName=S-1-5-21-1021\n"), data);

            // a computer without an agent
            req.computerID = 929;
            r = TestServer.send((short) 1, (short) 28, req);
            assertEquals(12, r.status);
            assertTrue(r.errorMessage.contains("SRV0040E"), r.errorMessage);

            // an agent whose install location is gone: the answer says the agent is not usable
            TestServer.execute("INSERT INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, LISTENER_PORT, OS_TYPE, COMM_TYPE, INSTALL_LOCATION)"
                + " VALUES (923, 'localhost', " + daemon.getPort() + ", 1, 1, '" + agentHome.resolve("gone") + "')");
            req.computerID = 923;
            r = TestServer.send((short) 1, (short) 28, req);
            assertEquals(12, r.status);
            assertTrue(r.errorMessage.contains("NAD0055E"), r.errorMessage);
        } finally {
            daemon.stop();
        }
    }

    /** A NAS filer entered by hand: the entry goes to the agent's discovery and its answer comes back. */
    @Test
    void manualNasEntryRunsTheAgentsDiscovery() throws Exception {
        Path bin = Files.createDirectories(agentHome.resolve("agent/bin"));
        Files.createDirectories(agentHome.resolve("agent/output"));
        // the agent's discovery enters the filer and prints its result file, here the entry it was given
        Files.writeString(bin.resolve("Discovery"), "#!/bin/sh\ncp \"$2\" " + agentHome + "/agent/output/man1.txt\n"
            + "echo " + agentHome + "/agent/output/man1.txt\n");
        bin.resolve("Discovery").toFile().setExecutable(true);
        AgentDaemon daemon = startAgent(922);
        try {
            ManNasReq nas = new ManNasReq();
            nas.mnAddNas = true;
            nas.mnNetworkName = "filer7";
            nas.mnCommunityName = "public";
            AgentToAgentReq req = new AgentToAgentReq();
            req.computerID = 922;
            req.agentData = nas;

            Response r = TestServer.send((short) 1, (short) 28, req);
            assertEquals(0, r.status, r.errorMessage);
            ManNasReq entered = (ManNasReq) r.responseData;
            assertTrue(entered.mnAddNas);
            assertEquals("filer7", entered.mnNetworkName);
        } finally {
            daemon.stop();
        }
    }
}
