package com.syrerio.itsrm.server.nativeagent;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.Nas.agent.netapp.quota.ResolveIdsRequestWrapper;
import com.syrerio.itsrm.TStorm.common.GenericPrint;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.guireq.ConfigSettings;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class is responsible for processing tasks (ie task scheduling, task execution)
 *as specified for the "Resolve IDs" nativeagent job.
 *
 */
public class ResolveIdsJobRunner extends ImportQuotaNativeAgentJobRunner {

	/**
	* Executes the "Resolve IDs" specific job on the SRA
	* 
	* @param sraClient 
	* @param request
	* @param agentAddress
	* @return Response
	*/
    @Override
    Response executeSpecificJobOnSRA(SRAClient sraClient, Request request, AgentManager.AgentAddress agentAddress) {
    	if(TraceLogger.enableTrace) TraceLogger.entry(getClass().getName(), "executeSpecificJobOnSRA", 
				new String[]{"sraClient", "request", "agentAddress"}, 
				new Object[]{sraClient, request, agentAddress});
    	
        Response response = null;

        // Request data must be a NameList[]. The cast is unchecked, so any other type throws
        // ClassCastException before any file is written.
        ResolveIdsRequestWrapper reqWrapper = new ResolveIdsRequestWrapper((NameList[])request.requestData);
		
        boolean isWindows = Constants.isWindows(agentAddress.getOsType());
        // for daemon we need to set the path separator otherwise we default to the agent
        if(SRAConstants.isDaemonBasedNativeAgent(agentAddress.getsCommType())) {
        	// The separator must be set before the SRA paths below are built from getSeparator().
        	sraClient.setSeparator(isWindows ? '\\' : '/');
        }
		
        // the current time is used to make the job name unique
        String jobName = String.valueOf(System.currentTimeMillis());
        // the name of the input and output dat files
        String refFileName = "netapp_resolveids-"+jobName+".dat";
        // the location of the input file on the SRA
        String fqSRAInputFile = sraClient.getSraInstallLocation() + 
        	sraClient.getSeparator() + "agent" +
        	sraClient.getSeparator() + "input" +
        	sraClient.getSeparator() + Server.getServerName()+
        	sraClient.getSeparator() + refFileName;
        
        // the location of the input file on the server, which will be
	    // copied to the SRA and deleted from the server
        String fqServerInputFile = NativeAgentUtility.getDataServerDirectory() + File.separator + 
            Server.getLogDir() + File.separator + "input" + File.separator +
            sraClient.getHostname() + File.separator + refFileName;

        // there may be several directory levels to create
        String strLocalInputDir = fqServerInputFile.substring(0, fqServerInputFile.lastIndexOf(File.separator));
    	// mkdirs creates every missing level of the local input directory. Its result is not
    	// checked, so a failure surfaces as a write error below.
    	File file = new File(strLocalInputDir);
    	if(!file.exists()) {
    		file.mkdirs();
    	}
    	
        // write the request to the input file
        try {
            // write the object to the file based on file extension
            GenericPrint gp = new GenericPrint(3, fqServerInputFile.substring(0, fqServerInputFile.lastIndexOf(".")));
            // The printer was given the path without its extension, e.g.
            // .../netapp_resolveids-123.dat becomes .../netapp_resolveids-123.
            gp.printObject(reqWrapper, null);
            gp.printOut(null);
        } catch(Exception ex) {
            // A failed write ends the job with status 109 before anything is sent to the SRA.
            response = Response.getResponse((short) 109, null);
        	response.errorMessage = MessageLog.getMessage("SRV0902E", fqServerInputFile);
            if( TraceLogger.enableTrace) TraceLogger.exit(this.getClass().getName(), "executeSpecificJobOnSRA", response);
			fqServerInputFile = null;
            return response;
         
        }
        
        // copy the input file to the SRA
		if(fqServerInputFile != null)
			fqSRAInputFile = copyFileToSRA(sraClient, fqServerInputFile, fqSRAInputFile); 
        
		// The local input file is deleted whether or not the copy succeeded. A failed delete is
		// only traced.
		if(fqServerInputFile != null) {
			try {
				(new File(fqServerInputFile)).delete();
			} catch(Exception e) {
				if( TraceLogger.enableTrace) TraceLogger.exit(this.getClass().getName(), "executeSpecificJobOnSRA", MessageLog.getMessage("SRV0903E", fqServerInputFile));
			}
			fqServerInputFile = null;
		}
        // A null SRA path after the copy ends the job with status 109.
        if(fqSRAInputFile == null) {
        	response = Response.getResponse((short) 109, null);
        	response.errorMessage = MessageLog.getMessage("NAD0078E", fqSRAInputFile);
           	if( TraceLogger.enableTrace) TraceLogger.exit(this.getClass().getName(), "executeSpecificJobOnSRA", response);
            return response;
        }
        
        short iStatus = 0;
    	// retValue starts at -13 and agentStatus at 0. If the agent is never reached, both fail
    	// the check further down and the job is reported as failed.
    	int retValue = -13;
    	byte agentStatus = 0;	
	
    	response = new Response(iStatus, null);
	
    	if(TraceLogger.enableTrace) {
    		TraceLogger.entry(getClass().getName(), "executeSpecificJobOnSRA");
    	}
	
    	// A non-zero state means there is no live connection. A failed connect marks the job
    	// failed, while a successful one records the protocol that worked.
    	if (agentAddress.getState() != 0)
    	{
    		// We do not have a connection and we need to actually see if contacting the machine works
    		sraClient.connect();
		
    		// return an error if we could not connect   
    		if (!sraClient.isConnected())
    		{
    			iStatus = 12;
    		}
    		else
    		{
    			// update cachedCommType to value used during successful connect
    			Server.agentMgr.updateCachedCommType(agentAddress.computerID, sraClient.getProtocol());
    		}
    	}
	
    	// This block is skipped entirely when not connected, which leaves responseData null.
    	if (sraClient.isConnected())
    	{
    		try
    		{
    			// construct args parameter for EXEC call on SRA
    			String strProbeCmd = null;
    			if( agentAddress.getsCommType() != 1 )
    			{
    				// if it is daemon based agent
    				strProbeCmd = sraClient.getAgentExecutableFileName();
                
    				// add quotes to strProbeCmd to handle path containing spaces
    				strProbeCmd = "\"" + strProbeCmd + "\"";
    			}
                
    			// Invoke the agent executable on the SRA
    			ConfigSettings configSettings = Server.getSettings();
			 
    			String jobArgs = " -naresolveids"
    				+" -serverName "+Server.getServerName()
    				+" -serverIP "+Server.getServerIPs()
    				+" -serverPort "+Server.getServerPort()
    				+" -jobName "+jobName
    				+" -maxNumLogs "+agentAddress.getsMaxLogFiles()
    				+" -maxLogSize "+agentAddress.getiMaxLogFileSize()
    				+" -maxNumDays "+configSettings.csRetainDays
    				+" -maxNumRuns "+configSettings.csRetainCopies;
                      
    			if ((agentAddress.getsDebugLevel() >= 0) && (agentAddress.getsDebugLevel() <= 2)) {
    				jobArgs += " -debug "+ SRAConstants.strTraceLevel[agentAddress.getsDebugLevel()];
    			}
                      
    			MessageLog.logMessage("NAD0173I", agentAddress.getHostAddress());
			  
    			// first verify that agent is actually installed otherwise no need to perform any operation
    			agentStatus = NativeAgentUtility.verifyAgentStatus(sraClient);
				        
    			// if probe is not installed then we should give an error message instead of trying any operation
    			if (agentStatus == 2) {
    				retValue = 74;
    				MessageLog.logMessage("NAD0149E", agentAddress.getHostAddress());
    			}
			  
    			// Resolved IDs are fetched afterwards even when exec was skipped or failed. They
    			// are null when the output file cannot be retrieved or parsed.
    			ExecResult execResult = new ExecResult();
				        
    			// Only an agent with status 1 runs the job, and its return code replaces retValue.
    			if (agentStatus == 1) {
    				sraClient.reconnect();

    				execResult = sraClient.exec(strProbeCmd, jobArgs,
    						(byte) 1, (byte) 26);
				     
    				// preserve return value for later
    				retValue = execResult.sReturnValue;
    			}
				    
    			// now that commands are completed, fill out the return field
    			response.responseData = getResolvedIdsFromAgent(request, agentAddress, refFileName);
    		}
    		catch (Exception e){
    			// An exception here marks the job failed but still passes through the failure
    			// check below.
    			MessageLog.logMessage("NAD0174E", agentAddress.getHostAddress(), e);
			    iStatus = 12;
    		}
    	}
    	
    	// log that we failed
        if ((agentStatus != 1) || (retValue != 0))
        {
        	// A job fails unless the agent status was 1 and the return value was 0. The status
        	// always ends as 12, or 107 when the agent returned 2 or 3.
        	MessageLog.logMessage("NAD0176E", agentAddress.getHostAddress(), String.valueOf(retValue));
        	iStatus = 12;
                
        	// For state 0 the agent state is left alone. Otherwise it is refreshed from
        	// agentStatus.
        	if (agentAddress.getState() == 0)
        	{
        		response.status = 36;
        	}
        	else // active
        	{
        		NativeAgentUtility.updateAgentState(agentAddress, agentStatus, response);
        	}
                
        	// set the response status
        	response.status = 12;
					
        	if(retValue == 2 || retValue == 3)
        		response.status = 107;
        }
                          	  	                        

        // and finally let's see how we did
        if (iStatus == 0)
        {
        	// NAD0175I is logged only when no step set iStatus to 12.
        	MessageLog.logMessage("NAD0175I", agentAddress.getHostAddress());
        }
    	
        if(TraceLogger.enableTrace) TraceLogger.exit(this.getClass().getName(), "executeSpecificJobOnSRA", response);
        return response;
    }
    
    /**
	 * Get the UserOrGroup[] array from the agent.
	 * 
	 * @param request
	 * @param agent
	 * @param refFileName
	 * @return the resolved ids, or null if they could not be retrieved
	 */
	public UserOrGroup[] getResolvedIdsFromAgent(Request request, AgentManager.AgentAddress agent, String refFileName) {
        
	    UserOrGroup result[] = null;

		// A separate client is used here and disconnected in the finally block. A non-zero connect
		// result returns null before any path is built.
		SRAClient sraClient = new SRAClient(agent);
        if (sraClient.connect() != 0 ) {
            return null;
        }
	    
        // The output path mirrors the input path, with "output" in place of "input" and the same
        // refFileName.
        String fqSRAOutputFile = sraClient.getSraInstallLocation() + 
            	sraClient.getSeparator() + "agent" +
            	sraClient.getSeparator() + "output" +
            	sraClient.getSeparator() + Server.getServerName()+
            	sraClient.getSeparator() + refFileName;
                
        String fqServerOutputFile = NativeAgentUtility.getDataServerDirectory() + File.separator + 
            Server.getLogDir() + File.separator + "output" + File.separator +
            sraClient.getHostname() + File.separator + refFileName;

	    // update cachedCommType to value used during successful connect
	    Server.agentMgr.updateCachedCommType(agent.computerID, sraClient.getProtocol());
	    
        // file to hold the result file for processing
        File file = new File(fqServerOutputFile.substring(0, fqServerOutputFile.lastIndexOf(File.separator)));
        if(!file.exists()) {
            file.mkdirs();
    	}

	    boolean bGetFileSuccess = false;
        try {
            // get the file from the agent
        	boolean bConnected = true;
            // Once the file is fetched, the SRA copy is deleted. A failed delete is logged but
            // does not stop processing.
            bGetFileSuccess = sraClient.getDataFile(agent.getStrInstallLoc(), fqSRAOutputFile, fqServerOutputFile);
        	if (!bGetFileSuccess) {
        		MessageLog.logMessage("NAD0052E", fqSRAOutputFile, agent.getHostAddress());
        	} else {

        		// delete the file on the SRA because it has been copied to the Server
        		bConnected = sraClient.reconnect();
        		if( bConnected )
        		{
        			try
        			{
        				if(!sraClient.deleteFile(fqSRAOutputFile)) {
        					MessageLog.logMessage("NAD0103E", fqSRAOutputFile, agent.getHostAddress());
        				}
        			}
        			catch(Exception e2)
        			{
        				// this is not a critical error, so continue processing
        				MessageLog.logMessage("NAD0104E", fqSRAOutputFile, agent.getHostAddress(), e2);
        			}  
        		}            	
        	}
        } catch(Exception e) {
   	        MessageLog.logMessage("NAD0053E", fqSRAOutputFile, agent.getHostAddress(), e);
        } finally {
        	sraClient.disconnect();
        }
	    
	    // process the file
	    if(bGetFileSuccess) {
			// The local copy is removed only after a successful parse. A null result leaves it in
			// place.
			result = parseResolveIdsResultFile(fqServerOutputFile);
			if (result != null) {
		        try {
					if (!(new File(fqServerOutputFile)).delete()) {
    		    		MessageLog.logMessage("SRV0903E", fqServerOutputFile);
    		    	}
		        } catch(Exception e) {
		    		MessageLog.logMessage("SRV0903E", fqServerOutputFile);
		        }
	        }
	    }

	    return result;
	}
	
	/**
     * Return the name of the resolve IDs Result Filename
     * 
     * @param strInstallLoc
     *            Where the agent was last installed on the SRA
     * @param strLogFileName
     *            The log file name that we use to create the resolve IDs
     *            result filename
     * @param cPathSeparator
     *            the directory separator to use for the filename.
     * 
     * @return the resolve id result file name
     */
    String getResolveIdsFileName(String strInstallLoc,
            String strLogFileName, char cPathSeparator) {
        
    	//** split off the directory part so only the log file name remains
    	String strFileName = strLogFileName.substring(strLogFileName.lastIndexOf(cPathSeparator) + 1);

        // Example with install location /opt/sra, separator '/' and log
        // /opt/sra/agent/log/job7.log: the else branch gives /opt/sra/agent/output/<server
        // name>/job7.dat. A name without a dot keeps only "dat".
        String strDirName = strInstallLoc + cPathSeparator + "agent";
    	
        // get server name, which we already know
        String strServerName = Server.getServerName();
        
        String jobType = "netapp_resolveids";
        String strJskScanType = jobType;
        String strScanType = strFileName;
        if( strScanType.startsWith(strJskScanType) && strScanType.endsWith(".log") )
        {
            // get rid of the .log suffix
            strScanType = strScanType.substring(0, strScanType.length() - ".log".length());
            return strDirName + cPathSeparator +
                    "output" + cPathSeparator + strServerName + cPathSeparator + strScanType + ".dat";
        }
        else
        {
            // replace the file extension with "dat"
            strScanType = strScanType.substring(0, strScanType.lastIndexOf('.') + 1);
        	return strDirName + cPathSeparator +
            	"output" + cPathSeparator + strServerName + cPathSeparator + strScanType + "dat";
        }
    }
    
    /**
     * handle post-processing the ResolveIds output.
     * 
     * @param filename The name of the file to parse
     * @return the parsed UserOrGroup entries, or null if the file could not be read
     */
    protected UserOrGroup[] parseResolveIdsResultFile(String filename) {
    	// a place to store the results
        UserOrGroup[]  results = null;
    	// mapUserOrGroup, mapDomain and mapLdapTree are instance fields that are reset for each
    	// parse and cleared in finally, so one instance must not parse two files at once.
    	Vector vResults = new Vector();
        // some holders
        mapUserOrGroup = new HashMap();
        mapDomain = new HashMap();
        mapLdapTree = new HashMap();

        try {
            try {
                // read all entities
                ParserAPI pa = new ParserAPI(filename);
                ParserAPI.Entity efParent = null;
                ParserAPI.Entity efNext = null;

                // Each pass asks for the entity after the previous one, starting from null. Only
                // children named UserOrGroup are collected, so a readable file with none yields an
                // empty array. Any exception yields null, because the array is built last.
                for(; (efNext = pa.findNextEntity(efParent)) != null; efParent = efNext) {
                	// get the children of each entity
                	Vector child = pa.getEntityChildren(efNext);

                	// go through each child and add UserOrGroup entries to the results
                	for(int i = 0; i < child.size(); i++) {
                		ParserAPI.Entity e = (ParserAPI.Entity)child.get(i);

                		if (e.entityName.equals("UserOrGroup"))
                			vResults.add(processUserOrGroup(pa, e));
                	}
                }
                // clean up
                pa.closeParserAPI();
                
                // convert to array
                results = (UserOrGroup[]) vResults.toArray(new UserOrGroup[vResults.size()]);
            } catch(Exception ex) {
                if (TraceLogger.enableTrace) {
                    TraceLogger.traceMessage(1, this.getClass().getName(), 
                            "parseResultFile", "Unable to read results file: "+ex.getMessage());
                    ex.printStackTrace();
                    
                    // results stays null
                    TraceLogger.exit(this.getClass().getName(), "parseResultFile", results);
                }
            }
        } catch(Throwable t) {
        	// any other failure also returns the results gathered so far
        } finally {
        	mapUserOrGroup = null;
        	mapDomain = null;
        	mapLdapTree = null;
        }
        
        return results;
    }

}
