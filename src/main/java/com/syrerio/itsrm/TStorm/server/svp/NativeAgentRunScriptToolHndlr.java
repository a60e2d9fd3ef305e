/*
 * Runs a service script on a native agent and copies the zip archive it produces back to the
 * server. handle takes an Integer computer ID from the request, looks up the agent, builds the
 * script path and passes it to processServicesScript. processServicesScript opens an SRA
 * connection, marks the script executable on non-Windows agents, runs it and, if it returns 0,
 * fetches the archive into a per-host server directory. The response stays at status 12 unless the
 * archive is retrieved. The two path helpers build the agent-side and server-side directories.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;

/**
 * used as a handler class to run a services script located in the agent
 * applicable for native agent.
 */
public class NativeAgentRunScriptToolHndlr implements RequestHandler
{
  private static final String servicesScriptName = "service";
  private static final String AGENT_SERVICES_DIR = "service";
  private static final String SERVER_TRACE_DIR = "SRATraces";
  private static final String servicesArchiveName = "TPCServiceInfo";

  public Response handle(Request request, Transceiver comm)
  {
	if (TraceLogger.enableTrace)
		TraceLogger.entry(NativeAgentRunScriptToolHndlr.class.getName(),
						  "handle",
						  "request, comm");

	// Status 12 is the result when the request data is not an Integer, or when no agent is
	// registered for the computer ID.
	Response response = Response.getResponse((short) 12, null);
	
	// check the request object
	if (!RequestChecker.isDesiredType(Integer.class, request, response)) {
		if (TraceLogger.enableTrace)
			TraceLogger.exit(NativeAgentRunScriptToolHndlr.class.getName(),
							 "handle",
							 response);
		return response;
	}
	
	int computerID = ((Integer) request.requestData).intValue();
	
	AgentManager.AgentAddress agentAddress = Server.agentMgr.get(computerID);
	
	// service script is present in service folder inside agent folder
	if (agentAddress != null) {
		 
		boolean isWindows = Constants.isWindows(agentAddress.getOsType());
		char sep = isWindows ? '\\' : '/';
		String serviceDir = getAgentServicesDirectory(agentAddress);
		String ext = isWindows ? ".bat" : ".sh";
			
		// Example: with install location C:\X on Windows this gives
		// C:\X\agent\service\service.bat; with /opt/x on another OS it gives
		// /opt/x/agent/service/service.sh.
		String scriptName = serviceDir + sep + servicesScriptName + ext;
		response = processServicesScript(scriptName, agentAddress);
	}

	if (TraceLogger.enableTrace)
		TraceLogger.exit(NativeAgentRunScriptToolHndlr.class.getName(),
						 "handle",
						 response);

	return response;
  }

  private Response processServicesScript(String script, AgentManager.AgentAddress agentAddress )
  {
	if (TraceLogger.enableTrace) {
		TraceLogger.entry(this.getClass().getName(),
						  "runScriptOnSRA",
						  new String[]{"script","agentAddress"},
						  new Object[]{script,agentAddress});			
	}
	
	Response response = Response.getResponse((short) 12, null);
	// The error response (NAD0164E with the agent host) is built first, so every early return and
	// failure path returns it. Only a successful archive retrieval replaces it.
	Server.setResponseError(response, "NAD0164E", agentAddress.getHostAddress());

	SRAClient sraClient = new SRAClient(agentAddress);
	int conn = sraClient.connect();

	// When the connection fails, the agent state is updated with code 4. A separate response
	// object is used for that update, so the returned response keeps its NAD0164E error.
	if (conn != 0 || !sraClient.isConnected()) {
		Response statusResponse = Response.getResponse((short) 12, null);
	  	NativeAgentUtility.updateAgentState(agentAddress, (byte) 4, statusResponse);
	  	
		sraClient.disconnect();
		if (TraceLogger.enableTrace)
			TraceLogger.exit(this.getClass().getName(),
							 "runScriptOnSRA",
							 response);
		return response;
	}

	boolean isWindows = Constants.isWindows(agentAddress.getOsType());
	char sep = isWindows ? '\\' : '/';
		
	// change the mode of the <name>.sh file as 750
	ExecResult execResult = null;
	// execCode starts at 12 so that if chmod, reconnect or exec throws, the nonzero value skips
	// the archive copy below.
	short execCode = 12;
	try {

		// The script is made executable only on non-Windows agents, because there it is a .sh
		// file.
		if (!isWindows)
			sraClient.chmod(script, "750");		 

		
		// A fresh reconnect is required before exec. A failed reconnect is raised as an exception
		// so it is logged as NAD0162E like any other run failure.
		if (!sraClient.reconnect())
			throw new Exception("reconnect failed");
		// runs the script[<name>.sh or <name>.bat] in agent based on Operating system
		execResult = runScriptCommand("\"" + script + "\"", sraClient);
		execCode = execResult.sReturnValue;
		// A nonzero return value logs the script's stdout and stderr, and the response remains the
		// error.
		if (execCode != 0)
			MessageLog.logMessage("NAD0162E",
								  agentAddress.getHostAddress(),
						          execResult.strStdout +"\n"+ execResult.strStderr);
	} catch (Exception e) {
		MessageLog.logMessage("NAD0162E",
							  agentAddress.getHostAddress(),
							  e);
		if (TraceLogger.enableTrace) {
			TraceLogger.traceMessage(3,
									 this.getClass().getName(),
									 "runScriptOnSRA", 
									 "Script execution on "+ agentAddress.getHostAddress() + " has failed for script "+ script);
			TraceLogger.exception(this.getClass().getName(),
								  "runScriptOnSRA",
								  e);
		}
	}		
			
	// copy result to server
	String servicesArchiveFileName = servicesArchiveName + ".zip";
	boolean zipRetrieved = false;
	if (execCode == 0) {
		String servicesFile = getAgentServicesDirectory(agentAddress) + sep + servicesArchiveFileName;
		String localServicesDir =  getServerServicesDirectory(agentAddress.getHostAddress());

		File localServDir = new File(localServicesDir);
		// If the local directory is absent and cannot be created, the connection is closed and the
		// error response is returned without trying the copy.
		if (localServDir != null && !localServDir.isDirectory() && !localServDir.mkdirs()) {
			MessageLog.logMessage("NAD0166E", localServDir);
			sraClient.disconnect();
			if (TraceLogger.enableTrace)
				TraceLogger.exit(this.getClass().getName(),
								 "runScriptOnSRA",
								 response);
			return response;
		}

		// The local path uses the server's File.separator, while servicesFile uses the agent's
		// separator.
		String localServicesFile = localServicesDir + File.separator + servicesArchiveFileName;				
		
		try {
			if (!sraClient.reconnect())
				throw new Exception("reconnect failed");
			// getFile returns false without throwing when the copy fails; that case is logged as
			// NAD0165E and the response stays the error.
			zipRetrieved = sraClient.getFile(agentAddress.getStrInstallLoc(), servicesFile, localServicesFile);
			if (zipRetrieved) {
				MessageLog.logMessage(MessageLog.getMessage("NAD0163I",
															agentAddress.getHostAddress(),
															localServicesFile));
				String mess = MessageLog.getMessageNoID("NAD0163I",
						agentAddress.getHostAddress(),
						localServicesFile);
				
				// This is the only success path: status 0, with the message text formatted without
				// its message ID.
				response = Response.getResponse((short) 0, mess);
			}
		
			else
				MessageLog.logMessage("NAD0165E", servicesFile, agentAddress.getHostAddress());
		} catch (Exception e) {
			MessageLog.logException("NAD0165E",
									e,
									servicesFile,
									agentAddress.getHostAddress());
		  	TraceLogger.traceMessage(3,
		  							 this.getClass().getName(),
									 "runScriptOnSRA",
				  					 "Error when retrieving services file "+ servicesFile +
				  					 " from " + agentAddress.getHostAddress() + " machine.");
		  	TraceLogger.exception(this.getClass().getName(),
							  	  "runScriptOnSRA",
							  	  e);
		}
	}

	// close connection between server and agent
	sraClient.disconnect(); 	
	
	if (TraceLogger.enableTrace)
		TraceLogger.exit(this.getClass().getName(),
						 "runScriptOnSRA",
						 response);
	return response;	
  }
  
  
  private static ExecResult runScriptCommand(String script, SRAClient sraClient) throws Exception
  {
	ExecResult execResult = null;	
	// Daemon-based agents receive the script as the second argument of exec; other communication
	// types receive it as the first.
	if (SRAConstants.isDaemonBasedNativeAgent(sraClient.getProtocol())) //daemon based CommType
		execResult = sraClient.exec(null, script);
	else { //other commType
		String agentExec = sraClient.getAgentExecutableFileName();
		agentExec = "\"" + agentExec + "\"";
		execResult = sraClient.exec(script, null);
	}
	
	return execResult;
  }
  
  /**
   * @param agentHostName
   * @return dataServerDirectory/logDir/SRATraces/<agentHostName>
   */
  private static String getServerServicesDirectory(String agentHostName)
  {
	// Example: for host hostA this gives <dataServerDir>/<logDir>/SRATraces/hostA, joined with the
	// server's separator.
	String loc = NativeAgentUtility.getDataServerDirectory() +
				File.separator + Server.getLogDir() +
				File.separator + SERVER_TRACE_DIR +
				File.separator + agentHostName;
	
	return loc;
  }
  
  /**
   * @param agentAddress
   * @return programInstallLoc/agent/service
   */
  private String getAgentServicesDirectory(AgentManager.AgentAddress agentAddress)
  {
		// The separator follows the agent's OS, not the server's, because the path is used on the
		// agent.
		boolean isWindows = Constants.isWindows(agentAddress.getOsType());
		char sep = isWindows ? '\\' : '/';
	  return (agentAddress.getStrInstallLoc() + sep + "agent" + sep + AGENT_SERVICES_DIR);
  }
}
