// Requests to the agent, native-agent, configuration-check and agent-to-agent handlers of a running data server
// (localhost:9549) with an agent daemon stand-in on port 9510 whose agent is installed in
// /tmp/agenthome (agent/service/service.sh there writes TPCServiceInfo.zip, agent/bin/Discovery enters a NAS filer).
import java.net.Socket;
import java.sql.*;
import com.syrerio.itsrm.request.*;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.policy.common.ConfigCheck;

Response send(int type, int subType, java.io.Serializable data) throws Exception {
    Request r = new Request();
    r.typeCode = (short) type;
    r.subType = (short) subType;
    r.serviceName = RequestCode.serviceNames[type];
    r.requestData = data;
    SocketTransceiver t = new SocketTransceiver(new Socket("localhost", 9549), "localhost", 60);
    try { return t.transmitRequest(r, null); } finally { t.close(); }
}

// the agent of computer 1 (daemon, comm type 1) and the alert definition 10 of a ping job (threshold 1)
Connection dbc = DriverManager.getConnection("jdbc:h2:./data/repository;MODE=DB2;AUTO_SERVER=TRUE", "sa", "");
Statement st = dbc.createStatement();
st.execute("MERGE INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, LISTENER_PORT, OS_TYPE, COMM_TYPE, INSTALL_LOCATION) KEY (COMPUTER_ID)"
    + " VALUES (1, 'localhost', 9510, 1, 1, '/tmp/agenthome')");
st.execute("MERGE INTO T_AGENT (COMPUTER_ID, HOST_ADDRESS, COMM_TYPE) KEY (COMPUTER_ID) VALUES (2, 'nohost.invalid', 8)");
st.execute("MERGE INTO T_ALERT_DEFINITION (ALERT_ID, CREATOR, NAME, CONDITION_ID, THRESHOLD_VALUE) KEY (ALERT_ID)"
    + " VALUES (10, 'admin', 'ping', 16, 1)");

Response r = send(5, 163, 1);                                  // run the service script on the agent of computer 1
System.out.println("run script: " + r.status + " " + r.responseData + " " + r.errorMessage);
for (int i = 0; i < 2; i++) send(4, 1, new int[] { 10, 2 });   // ping computer 2 twice: the alert is raised
ResultSet rs = st.executeQuery("SELECT MESSAGE FROM T_ALERT_LOG WHERE ALERT_ID = 10 AND ACTIVE = 1");
while (rs.next()) System.out.println("ping alert: " + rs.getString(1));

ConfigCheck cc = (ConfigCheck) send(5, 124, new ConfigCheck()).responseData;   // a new configuration check
cc.setName("nightly"); cc.creator = "admin"; cc.executionMode = 2;
cc = (ConfigCheck) send(5, 124, cc).responseData;               // save: the scheduler runs it at once
System.out.println("config check " + cc.ID + " saved with " + cc.profile.getPolicies().length + " policies");
NameList nl = new NameList(); nl.nlID = cc.ID;
System.out.println("delete: " + send(5, 125, nl).status);

// resolve IDs on the agent of computer 1 (server service, 28): the IDs go to the agent as a data file
com.syrerio.itsrm.server.req.AgentToAgentReq aa = new com.syrerio.itsrm.server.req.AgentToAgentReq();
NameList id = new NameList(); id.nlID = 1021; id.nlName = "S-1-5-21-1021";
aa.computerID = 1; aa.agentData = new NameList[] { id };
r = send(1, 28, aa);
System.out.println("resolve ids: " + r.status + " " + r.responseData + " " + r.errorMessage);

// a NAS filer entered by hand through the agent of computer 1 (its Discovery -addMan answers with the entry)
com.syrerio.itsrm.TStorm.server.agentreq.ManNasReq nas = new com.syrerio.itsrm.TStorm.server.agentreq.ManNasReq();
nas.mnAddNas = true; nas.mnNetworkName = "filer7"; nas.mnCommunityName = "public";
aa.agentData = nas;
r = send(1, 28, aa);
System.out.println("manual NAS entry: " + r.status + " " + r.errorMessage
    + (r.responseData == null ? "" : " " + ((com.syrerio.itsrm.TStorm.server.agentreq.ManNasReq) r.responseData).mnNetworkName));

// the data server in the server table, and the DB2 login of the policy manual drivers, for their lookup
st.execute("MERGE INTO T_RES_SERVER (SERVER_ID, SERVER_NAME, SERVER_TYPE, PORT_NUMBER) KEY (SERVER_ID) VALUES (100, 'localhost', '0', 9549)");
st.execute("CREATE USER IF NOT EXISTS DB2ADMIN PASSWORD '<DB_PASSWORD>' ADMIN");
/exit
