package com.syrerio.itsrm.server.nativeagent;

import com.ibm.tpc.sra.client.CommAdapter;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.TStorm.common.GenericPrint;
import com.syrerio.itsrm.TStorm.server.svp.Ping;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;

/**
 * This is the base class for the type of job runners that specifically
 * handle the execution of jobs on native agents through SRA.
 */
public abstract class NativeAgentJobRunner {

	/**
	 * This is the abstract method to be implemented for all sub-types.
	 * It gets invoked against the connected agent.
	 *
	 * @param sraClient The already connected SRAClient.
	 * @param request The request that causes this to be invoked.  It
	 * can contain specific parameters.
	 * @param agentAddress The agent to run the job against.
	 * @return The Response indicating the result of the request.
	 */
	abstract Response executeSpecificJobOnSRA(SRAClient sraClient,
			Request request, AgentManager.AgentAddress agentAddress);


	/**
	 * No state to set up; subclasses receive everything per call.
	 */
	public NativeAgentJobRunner() {
		super();
	}

	/**
	 * Execute the specific request as defined in the incoming request
	 * and for the given agent.  This initializes and connects to the
	 * agent before calling <code>executeSpecificJobOnSRA</code>.
	 *
	 * @param request The request to cause the desired job.
	 * @param agentAddress The agent infrastructure to contact.
	 * @return The response of running the desired function.
	 */
	public Response executeJobOnAgent(Request request, AgentManager.AgentAddress agentAddress) {

		// The runtime class name is used so that traces name the concrete subclass.
		final String className = this.getClass().getName();
		final String methodName = "executeJobOnAgent";
		Response response = null;

		if ( TraceLogger.enableTrace ) {
			TraceLogger.entry(className, methodName,
					new String[] {"request", "agentAddress"},
					new Object[] {request, agentAddress});
		}

		// First thing to do is verify that the agent is not "down"
		if ( isAgentDown ( agentAddress ) ) {

			// Agents in state 0 or 3 get status 36 without any connection attempt.
			response = Response.getResponse( (short) 36, null);
			response.errorMessage = MessageLog.getMessage ( "NAD0055E", agentAddress.getHostAddress() );
			if ( TraceLogger.enableTrace ) {
				TraceLogger.exit(className, methodName, response);
			}
            return response;
		}

        // get the SRA Client
        // allocate it with greater timeout for request subtype 22
		SRAClient sraClient = null;

		// Subtype 22 gets a 600,000 ms timeout; every other subtype uses the SRAClient default.
		if ( request.subType == 22 ) {

			// use the greater timeout
            int timeOut = 600*1000;		// 600 seconds, 10 minutes
            sraClient = new SRAClient(agentAddress, timeOut);
		} else {
 			sraClient = new SRAClient(agentAddress);
		}

        // Connect to the agent
		final int connectRC = sraClient.connect();
        // A zero return code alone is not enough; the client must also report that it is
        // connected.
        if (connectRC == 0 && sraClient.isConnected()) {

            // Update the connection protocol
            Server.agentMgr.updateCachedCommType(agentAddress.computerID, sraClient.getProtocol());

    		// Verify that the agent status is OK before going into the
    	    // remainder of the job logic.
    	    byte state = NativeAgentUtility.verifyAgentStatus( sraClient );

			// Any verified state other than 1 stops the job; updateAgentState puts the error on the
			// response returned to the caller.
			if ( state != 1) {

				// Update the agent state
				response = Response.getResponse( (short) 36, null);
				NativeAgentUtility.updateAgentState( agentAddress, state, response);
				sraClient.disconnect();

				if ( TraceLogger.enableTrace ) TraceLogger.exit(className, methodName, response);
	            return ( response );

			}

            response = executeSpecificJobOnSRA(sraClient, request, agentAddress);
	        // The client is disconnected only after the subclass job returns.
	        sraClient.disconnect();

		} else {
			// Return a response if the client could not connect
			// to the agent and update the agent state.
			response = getFailedConnectionResponse(agentAddress);
		}

		if ( TraceLogger.enableTrace ) {
			TraceLogger.exit(className, methodName, response);
		}

		return ( response );
	}

	/**
	 * This method determines if the agent state excludes any
	 * further processing on it.
	 *
	 * @param agentAddress The address of the agent to be checked.
	 * @return true if the agent is down or deleted.
	 */
	private boolean isAgentDown (AgentManager.AgentAddress agentAddress) {

		if ( TraceLogger.enableTrace ) {
			TraceLogger.entry(getClass().getName(), "isAgentDown",
					new String[] {"agentAddress"},
					new Object[] {agentAddress});
		}
		// These are the states treated as down or deleted. State 0 is also what a failed
		// connection with a successful ping records.
		boolean ret = (
				( agentAddress.getState() == 0 ) 	||
				( agentAddress.getState() == 3 )
		);

		if ( TraceLogger.enableTrace ) {
			TraceLogger.exit(getClass().getName(), "isAgentDown", ret);
		}

		return ( ret );
	}


    /**
     * This method checks to see if the agent version is compatible with this
     * SRA instance.  If the agent version is not retrieve-able then reply no.
     * If other errors occur replying that the agent and the SRA are not compat-
     * ible is probably the best thing to do as well.
     */
    private boolean isSRAVersionCompatibleWithAgent (CommAdapter ca,
    													 AgentManager.AgentAddress agentAddress) {

		if ( TraceLogger.enableTrace ) {
			TraceLogger.entry(getClass().getName(), "isSRAVersionCompatibleWithAgent",
					new String[] {"ca", "agentAddress"}, new Object[] {ca, agentAddress});
		}

    	// Starts false, so an unreadable version or any exception counts as incompatible. A
    	// non-negative comparison result counts as compatible.
    	boolean ret = false;

        try {
        	String strAgentVersion = ca.getVersion(agentAddress.getStrInstallLoc());

        	// Compare the version to the current SRA version
        	if ( NativeAgentUtility.compareAgentVersion(strAgentVersion) >= 0) {
        		ret = true;
        	}

        } catch (Exception e) {
        	if ( TraceLogger.enableTrace ) {
        		TraceLogger.exception(getClass().getName(), "isSRAVersionCompatibleWithAgent", e);
        	}
        	e.printStackTrace();
    	}

		if ( TraceLogger.enableTrace ) {
			TraceLogger.exit(getClass().getName(), "isSRAVersionCompatibleWithAgent", ret);
		}

        return( ret );
    }


	/**
	 * This is a helper method that should be invoked when the SRA call
	 * was unsuccessful.  Set the Response status and message according
	 * to the issues at hand.
	 *
	 * @param agentAddress The agent that could not be contacted.
	 *
	 * @return The Response to be delivered to the upper layers.
	 */
	private Response getFailedConnectionResponse(AgentManager.AgentAddress agentAddress) {

		if ( TraceLogger.enableTrace ) {
			TraceLogger.entry(getClass().getName(), "getFailedConnectionResponse",
					new String[] {"agentAddress"}, new Object[] {agentAddress});
		}

		// Create response that will contain the status value set below to
		// determine how to disposition the request that failed.
		Response response = Response.getResponse( (short) 36, null);

		// Check whether this is an RXA based native agent
		if ( SRAConstants.isRXABasedNativeAgent(agentAddress.getsCommType())) {

			// RXA-based agents are marked state 4 without a ping.
			response.errorMessage =
				MessageLog.getMessage ("NAD0055E", agentAddress.getHostAddress());
			// Serializes the state update with any other code that locks the same address object.
			synchronized ( agentAddress ) {
				Server.agentMgr.setState ( agentAddress.computerID, (byte) 4 );
			}

		} else {

			response.errorMessage = MessageLog.getMessage( "SRV0038E", agentAddress.getHostAddress(), String.valueOf(agentAddress.getListenerPort()));

			// State 4 unless a ping answers. A ping result of 0 records state 0, which isAgentDown
			// rejects, so later jobs skip connecting.
			byte bAgentState = 4;

			if ( agentAddress.getHostAddress() != null ) {

				int iPingStatus = Ping.pingHostByName( agentAddress.getHostAddress() );

				// The ping was successful which means that something is
				// holding the IP address and is running.
				if ( iPingStatus == 0 ) {
					bAgentState = 0;
				}
			}

			// Update the agent state
			synchronized ( agentAddress ) {
				Server.agentMgr.setState ( agentAddress.computerID, bAgentState );
			}
		}

		// This could be a clustered resource group host address
		int osType = agentAddress.getOsType();
		// A cluster resource group without a host address gets status field 104 in place of the
		// default.
		if ( Constants.isClusterResourceGroup(osType) && agentAddress.getHostAddress() == null) {
			response.status = 104;
		}

		if ( TraceLogger.enableTrace ) {
			TraceLogger.exit(getClass().getName(), "getFailedConnectionResponse",  response);
		}

		return ( response );
	}


	/**
	 * This method is a helper method for creating a data file to be sent
	 * to the agent for processing.  The data file information comes from
	 * the implementer of the <code>NativeAgentPrintableObject</code>
	 * interface.
	 */
	String putDataFileOnSRA(SRAClient sraClient,
			AgentManager.AgentAddress agentAddress,
			NativeAgentPrintableObject printableObject,
			String dataFilePrefix) {


		// Unlike the static variant, this version returns null on any failure instead of throwing,
		// so callers must check for null.
		String dataFileName = dataFilePrefix;
		String localDataFileName = null;

		boolean isWindows = Constants.isWindows(agentAddress.getOsType());

        // Use this to explicitly set the separator for use on this agent.
        if ( SRAConstants.isDaemonBasedNativeAgent(agentAddress.getsCommType())) {
        	sraClient.setSeparator(isWindows?'\\':'/');
        }
    	char separator = sraClient.getSeparator();
		String strSeparator = String.valueOf(separator);
		String dataFileDir = agentAddress.getStrInstallLoc().trim() + strSeparator + "agent" + strSeparator + "input" + strSeparator;

		// Generate the file for processing on the server
		GenericPrint gp = null;

		try {
			gp = new GenericPrint(3, dataFileName);
	    	gp.printObject(printableObject, null);
	    	gp.printOut(null);
	    	localDataFileName = gp.getFileName();

			// Place the data file created on the manager onto the agent
			// within the input directory with the same name.
	    	sraClient.createDir(dataFileDir);
			sraClient.putDataFile( sraClient.getSraInstallLocation(), localDataFileName, dataFileDir);

		} catch (GeneralException e) {
			// Check if we should report on the failure
			if ( TraceLogger.enableTrace ) {
				TraceLogger.traceMessage(
						3,
						getClass().getName(),
						"putDataFileOnSRA",
						"Failed to generate data file on the server for " + dataFileName);
				TraceLogger.exception(getClass().getName(), "putDataFileOnSRA", e);
			}
			return ( null );
		} catch (Exception e) {
			// Check if we should report on the failure
			if ( TraceLogger.enableTrace ) {
				TraceLogger.traceMessage(
						3,
						getClass().getName(),
						"putDataFileOnSRA",
						"Failed to create data file on the agent for " + dataFileDir + dataFileName);
				TraceLogger.exception(getClass().getName(), "putDataFileOnSRA", e);
			}
			return ( null );
		} finally {
	        // Delete the local file
        	if ( localDataFileName != null ) {
		        File localDataFile = new File( localDataFileName );
		        if ( localDataFile.exists()) {
		            // The local copy is removed on success and on failure alike.
		            localDataFile.delete();
		        }
        	}
		}

		// Return the full path name of the data file on the agent.
		return ( dataFileDir + localDataFileName );
	}

}
