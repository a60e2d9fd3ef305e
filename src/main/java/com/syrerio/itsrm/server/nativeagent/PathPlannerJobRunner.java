package com.syrerio.itsrm.server.nativeagent;

import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.guireq.ConfigSettings;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * This class is responsible for processing tasks (ie task scheduling, task execution)
 *as specified for the Path Planner type job.
 *
 */
public class PathPlannerJobRunner extends NativeAgentJobRunner {
	
	private static String className = PathPlannerJobRunner.class.getName();

	/**
	 * Executes the specific Job on the SRA
	 * 
	 * @param sraClient 
	 * @param request
	 * @param agentAddress
	 * @return Response
	 */
	@Override
	Response executeSpecificJobOnSRA(SRAClient sraClient, Request request,
			AgentManager.AgentAddress agentAddress) {

		if(TraceLogger.enableTrace) TraceLogger.entry(className, "executeSpecificJobOnSRA", 
				new String[] {"sraClient", "request", "agentAddress"}, 
				new Object[] {sraClient, request, agentAddress} );

		// default Response until we get going
		Response response = Response.getResponse((short)0, null);

		// Request data must be a String[] of multipath options. Anything else is recorded as
		// GEN0022E, and the status 12 check below returns before the SRA is used.
		if(request == null || request.requestData == null) {
			// if the request is null, we are in trouble!
			Server.setResponseError(response, "GEN0022E", new String[] {"String[]","null"});
		}
		else if(!(request.requestData instanceof String[])) {
			Server.setResponseError(response, "GEN0022E", new String[] {"String[]", request.requestData.getClass().getName()});
		}

		// quick check for getting out due to some error 
		if(response.status == 12) {
			if(TraceLogger.enableTrace) TraceLogger.exit(this.getClass().getName(),"executeSpecificJobOnSRA", response);
			return response;
		}

		// now for the real work
		response = Response.getResponse((short) 12, null);

		// cast response request data to a string array
		String[] multipathOptions = (String[])request.requestData;
		// get the executable path
		String plannerCmd = sraClient.getExecutableFileName("PathPlanner");
		// add quotes to plannerCmd to handle path containing spaces
		plannerCmd = "\"" + plannerCmd + "\"";
		// combine all multipath options from requestData with delimiter = ";"
		// if there is only one option specified, the for loop will not be executed
		String strMultipathOptions = multipathOptions[0];
		// Options are joined with ';' and quoted as one argument, e.g. {"5", "a b"} becomes "\"5;a
		// b\"". The first element also decides whether the probe follow-up runs.
		for(int i = 1; i < multipathOptions.length; i++) {
			strMultipathOptions = strMultipathOptions + ";" + multipathOptions[i];
		}
		// add quotes to handle options containing spaces
		strMultipathOptions = "\"" + strMultipathOptions + "\"";
		
		if(plannerCmd.length() > 0) {
			// build planner argument
			String multipathArgs = " -multipath " + strMultipathOptions
			+ " -serverName " + Server.getServerName();

			// Only debug levels 0 to 2 index strTraceLevel. Any other level adds no -debug flag
			// rather than reading outside the array.
			if( (agentAddress.getsDebugLevel() >= 0)  && (agentAddress.getsDebugLevel() <= 2) ) {
				multipathArgs = multipathArgs + " -debug "+ SRAConstants.strTraceLevel[agentAddress.getsDebugLevel()];
			}
			
			//execute the Pathplanner
			ExecResult execResult = null;

			// Until the switch runs, response is the status 12 response built above, so an
			// exception from exec is recorded on top of it.
			try {
				// execute the command
				execResult = sraClient.exec( plannerCmd, multipathArgs);

				// Get the result of executing a command on the SRA
				String stdOut = "";
				if (execResult.byteStdout != null)
					stdOut = new String(execResult.byteStdout);
				String stdErr = "";
				if (execResult.byteStderr != null)
					stdErr = new String(execResult.byteStderr);
				short cmdRetValue = execResult.sReturnValue;                    

				// Return codes 2 and 3 take their message from stdout, 4 and anything else from
				// stderr. Codes 0 and 4 build the response from the code itself, the rest from 12.
				switch( cmdRetValue ) {
				// Only a zero return with first option "5" starts the probe. The probe's own
				// outcome never changes this response.
				case 0:
					// normal return
					response = Response.getResponse(cmdRetValue, null);
					// after successfully performing the multipath command with
					// option 5, start the probe job by invoking the agent executable
					if (String.valueOf(5).equals(multipathOptions[0]))
						startProbeExecution(sraClient, agentAddress);
					break;
				case 2:
				case 3:
					response = Response.getResponse((short) 12, null);
					// set error message + status
					if (!(stdOut.length() == 0))
						response.errorMessage = stdOut;
					response.status = 107;
					break;
				case 4:
					response = Response.getResponse(cmdRetValue, null);
					// set error message
					if (!(stdErr.length() == 0))
						response.errorMessage = stdErr;
					break;
				default:
					response = Response.getResponse((short) 12, null);
					// set error message
					if (!(stdErr.length() == 0))
						response.errorMessage = stdErr;
					break;
				}
				// Every branch ends with the command's own return value as the status, so callers
				// see the raw planner code.
				response.status = cmdRetValue;                    
				// Failed runs are traced with both captured streams. Nothing is logged here when
				// tracing is off.
				if (cmdRetValue != 0) {
					if(TraceLogger.enableTrace) {
						TraceLogger.traceMessage(3, className, 
								"executeSpecificJobOnSRA",
								"Multipath command with options list: "+strMultipathOptions+" failed" + " on host "+agentAddress.getHostAddress());
						if (!(stdOut.length() == 0))
							TraceLogger.traceMessage(3, className,
									"executeSpecificJobOnSRA",
									"ExecResult.stdOut returned: " + stdOut);
						if (!(stdErr.length() == 0))
							TraceLogger.traceMessage(3, className,
									"executeSpecificJobOnSRA",
									"ExecResult.stdErr returned: " + stdErr);
					}
				}
			} catch (Exception e) {
				if(TraceLogger.enableTrace) {
					TraceLogger.traceMessage(3, className,
							"executeSpecificJobOnSRA",
							"Multipath execution on "+agentAddress.getHostAddress() +" has failed.");
					TraceLogger.exception(this.getClass().getName(), "executeSpecificJobOnSRA", e);
				}
				Server.setResponseError(response, e);
			}
		}

		if(TraceLogger.enableTrace) {
			TraceLogger.exit(this.getClass().getName(),"executeSpecificJobOnSRA", response);
		}
		return response;
	}


	/**
	 * Invokes the agent executable to start a probe job
	 * 
	 * @param sraClient
	 * @param agentAddress
	 * 
	 */
	void startProbeExecution(SRAClient sraClient, AgentManager.AgentAddress agentAddress) {
		ConfigSettings configSettings = Server.getSettings();

		String strProbeCmd = null;
		// For comm type 1 the command stays null, and exec is called with the arguments alone.
		if( agentAddress.getsCommType() != 1 )
		{
			// if it is daemon based agent
			strProbeCmd = sraClient.getAgentExecutableFileName();
			// add quotes to strProbeCmd to handle path containing spaces
			strProbeCmd = "\"" + strProbeCmd + "\"";
		}

		//build the agent executable arguments
		String args = " -probe"
			+" -nosancalls"
			+" -serverName "+Server.getServerName()
			+" -serverIP "+ Server.getServerIPs()
			+" -serverPort "+Server.getServerPort() 	
			+" -jobName " + "\"" + "planner" + "\"" 
			+" -maxNumLogs "+agentAddress.getsMaxLogFiles()
			+" -maxLogSize "+agentAddress.getiMaxLogFileSize()
			+" -maxNumDays "+configSettings.csRetainDays
			+" -maxNumRuns "+configSettings.csRetainCopies;

		if ((agentAddress.getsDebugLevel() >= 0) && (agentAddress.getsDebugLevel() <= 2)) {
			args = args+ " -debug "+ SRAConstants.strTraceLevel[agentAddress.getsDebugLevel()];
		}

		MessageLog.logMessage("NAD0049I", agentAddress.getHostAddress());

		// first verify that agent is actually installed otherwise no need to perform any operation
		byte agentStatus = NativeAgentUtility.verifyAgentStatus(sraClient);
		ExecResult execResult = new ExecResult();
		// The probe runs only when the agent status is 1, after a reconnect. Any other status
		// skips it without a message, and exec failures are only logged as NAD0050E, never
		// returned to the caller.
		if (agentStatus == 1) {
			sraClient.reconnect();
			try {
				execResult = sraClient.exec(strProbeCmd, args,
						(byte) 1, (byte) 1);
			} catch (Exception e) {
				MessageLog.logMessage("NAD0050E", agentAddress.getHostAddress(), e);
			}
		}
	}


}
