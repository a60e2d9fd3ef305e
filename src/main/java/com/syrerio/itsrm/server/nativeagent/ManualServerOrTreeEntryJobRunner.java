package com.syrerio.itsrm.server.nativeagent;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.ibm.tpc.sra.client.ExecResult;
import com.ibm.tpc.sra.client.SRAConstants;
import com.syrerio.itsrm.TStorm.common.GenericPrint;
import com.syrerio.itsrm.TStorm.server.agentreq.ManNasReq;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.SRAClient;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The class is responsible for the manual entry of a server or tree
 * into the topology through SRA.
 */
public class ManualServerOrTreeEntryJobRunner extends NativeAgentJobRunner {

	/**
	 * The classname to use for tracing
	 */
	private static String className = ManualServerOrTreeEntryJobRunner.class.getName();

	/**
	 * No state to set up; the job data arrives with each call to executeSpecificJobOnSRA.
	 */
	public ManualServerOrTreeEntryJobRunner() {
		super();
	}

	/**
	 * Execute the TStorm subtype "addMan" function against
	 * the agent data on this SRA.  This client has been connected
	 * to an agent.
	 */
	@Override
	Response executeSpecificJobOnSRA(SRAClient sraClient, Request request, AgentManager.AgentAddress agentAddress) {

		// Every exit from this method returns a Response; failures use status 12.
		final String methodName = "executeSpecificJobOnSRA";
		if ( TraceLogger.enableTrace ) TraceLogger.entry ( className, methodName, "sraClient, request, agentAddress");

		// Assume the error condition
		Response response  = Response.getResponse ( (short) 12, null);

		// Check to see that the request data is of the internal request (ManNasReq)
		if ( RequestChecker.isDesiredType (ManNasReq.class, request, response) == false ) {
			// If the request data is not a ManNasReq, the pre-built status-12 response is returned
			// and nothing is sent to the agent.
			if ( TraceLogger.enableTrace ) TraceLogger.exit ( className, methodName);
			return ( response );
		}

		// Obtain the request data for use in this method
		ManNasReq manNasReq = (ManNasReq) request.requestData;

		// Put the data file on the agent.
		String dataFileForAgent = null;

		// putDataFileOnSRA throws rather than returning null, so addMan only runs once a data file
		// is on the agent.
		try {

			// Put the data file for this request on the agent.
			dataFileForAgent = putDataFileOnSRA(sraClient, agentAddress, manNasReq);

			// Send the addMan call to the agent
			response = addMan(sraClient, agentAddress, manNasReq, dataFileForAgent);

		} catch ( GeneralException ge ) {
			// A fresh status-12 response is built so that only the exception message reaches the
			// caller.
			response  = Response.getResponse ( (short) 12, null);
			response.errorMessage = ge.getMessage();

		} catch ( Exception e ) {
			response  = Response.getResponse ( (short) 12, null);
			response.errorMessage = e.getMessage();
		}

		// Trace the exit
		if ( TraceLogger.enableTrace ) TraceLogger.exit ( className, methodName);
		return ( response );
	}


	/**
	 * Execute the addMan request.
	 *
	 * @param sraClient The already connected SRAClient to be used for the job.
	 * @param agentAddress The agent address used to define the host and other
	 *        properties for the execution to occur against the target host.
	 * @param reqData The manual entry request data.
	 * @param dataFileForAgent The fully qualified path to the data file as it
	 * exists on the agent host.
	 *
	 * @return The Response representing the status of the call.  If successful
	 * it contains the parsed ManNasReq object.
	 */
	private Response addMan(SRAClient sraClient, AgentManager.AgentAddress agentAddress, ManNasReq reqData, String dataFileForAgent) {

		final String methodName = "addMan";
	    Response response  = Response.getResponse ( (short) 12, null);

		// Trace the entry
		if ( TraceLogger.enableTrace ) TraceLogger.entry ( className, methodName, "sraClient, agentAddress, request, dataFileForAgent");

		// Get the name of the Discovery command
		String discoveryCmd = sraClient.getExecutableFileName("Discovery");
		// The path is quoted so that one with spaces reaches the agent as a single command token.
		discoveryCmd = "\""+discoveryCmd+"\"";

    	if ( discoveryCmd.length() != 0 ) {

    		// Construct the invocation parameters
    		String args1 = " -addMan \"" + dataFileForAgent + "\"";
    		// Only debug levels 0 to 2 index strTraceLevel; level 1, for example, appends " -debug
    		// " + strTraceLevel[1]. Level -1 means agent tracing is off, and any other value adds
    		// no flag.
    		if (agentAddress.getsDebugLevel() >= 0 && agentAddress.getsDebugLevel() <= 2) {
    			args1 += " -debug " + SRAConstants.strTraceLevel[agentAddress.getsDebugLevel()];
    		}

    		ExecResult execResult = null;

    		try {
	            // Execute the command via SRA
    			execResult = sraClient.exec( discoveryCmd, args1);

                // Retrieve the stdout and stderr return values from the command invoked via SRA
                String stdOut = "";
                // Only the first line of stdout is kept, because it names the result file. "\n" is
                // cut first and then "\r", so "x/out.txt\r\nmore" becomes "x/out.txt".
                if (execResult.byteStdout != null) {
                    stdOut = new String(execResult.byteStdout);
                    // Strip off anything after a CR or LF
                    int crlfIdx = 0;
                    crlfIdx = stdOut.indexOf("\n");
                    if ( crlfIdx != -1 ) {
                        stdOut = stdOut.substring( 0, crlfIdx);
                    }
                    crlfIdx = stdOut.indexOf("\r");
                    if ( crlfIdx != -1 ) {
                        stdOut = stdOut.substring( 0, crlfIdx);
                    }
                }
                String stdErr = "";
                if (execResult.byteStderr != null) {
                    stdErr = new String(execResult.byteStderr);
                }

    			// Process the return value from the command invoked via SRA
    			short cmdRetValue = execResult.sReturnValue;

    			// Build the response depending on the status
    			switch (execResult.sReturnValue) {

	    			// On return code 0 the agent prints the path of its result file. Only the part
	    			// after the last agent separator is kept and joined to
	    			// <install>/agent/output/. With install "/opt/a" and stdout
	    			// "/opt/a/agent/output/r1", the remote file is "/opt/a/agent/output/r1".
	    			case 0:
	    				// The agent reports the location of the result data file in stdOut;
	    				// the server fetches the file content from the agent.
	    				char separator = sraClient.getSeparator();
	    				String strSeparator = String.valueOf(separator);
	    				String agentDataFileDir = agentAddress.getStrInstallLoc().trim() + strSeparator + "agent" + strSeparator + "output" + strSeparator;

	    				// Parse the filename out of the "stdOut" from the command
	    				String fileName = stdOut;
	    				int fnIdx = fileName.lastIndexOf(strSeparator);
	    				// If stdout has no separator, including when it is empty, the result is
	    				// reported as a missing output file and the status stays 12.
	    				if ( fnIdx != -1 ) {
	    					fileName = fileName.substring(fnIdx+1);

	    					// Assemble the names for the remote and local file
		    				String remoteDataFile = agentDataFileDir + fileName;

		    				// Assemble the other directory for use
		    				String serverDataFileDir = Server.gethomeDirectory() + File.separator + "input" + File.separator;
		    				// The local copy keeps the agent's file name and goes under <server
		    				// home>/input/.
		    				String localDataFile = serverDataFileDir + fileName;

		            		try {

		            			// Create the input directory on the server
		            			File inputDir = new File (serverDataFileDir);
		            			// mkdir creates only the last level, so the server home directory
		            			// must already exist.
		            			if (inputDir.exists() == false) {
		        					inputDir.mkdir();
		            			}

		        				// Call method to get the content into the result file.
		        				if ( sraClient.getDataFile(agentAddress.getStrInstallLoc(), remoteDataFile, localDataFile)) {

		        					// Delete the data file on the agent when agent tracing is off
		        					if (agentAddress.getsDebugLevel() == -1) {
		        						// The remote result file is kept whenever any agent debug
		        						// level is set, so it can be inspected.
		        						sraClient.deleteFile(remoteDataFile);
		        					}

		        					// Obtain parser associated with the file so that we can read the file
		        					ParserAPI parser = new ParserAPI(localDataFile);
		        					ManNasReq responseData = new ManNasReq();
		        					// If parsing fails, the status-12 response is kept and
		        					// INS2006W names the local file.
		        					if ( responseData.parseData(parser, null) ) {

		        						responseData.pack();

		        						// Create the successful response
		        						response = Response.getResponse( (short) 0, responseData);

		        				        // Trace the successful parse
			            				if ( TraceLogger.enableTrace ) TraceLogger.traceMessage(
			            						3,
		        								className,
		        								methodName,"Successfully parsed data file: " + localDataFile);

		                                // Delete the local file if tracing is turned off
		                                if (TraceLogger.enableTrace == false) {
		                                    // The local copy is removed only when server tracing
		                                    // is off. The parser reference is dropped before the
		                                    // delete.
		                                    parser = null;
		                                    try {
		                                        File dataFile = new File(serverDataFileDir, fileName);
		                                        dataFile.delete();
		                                    } catch (Exception e) {
		                                    	if ( TraceLogger.enableTrace ) TraceLogger.traceMessage(
														3,
				        								className,
				        								methodName,"Unable to delete data file: " + localDataFile);
		                                        if ( TraceLogger.enableTrace ) TraceLogger.exception ( className, methodName, e);
		                                    }
		                                }
		        					} else {
		        						// Set error message for failure to parse
		        						response.errorMessage = MessageLog.getMessageNoID("INS2006W", localDataFile);
		        					}
		        				} else {
									// The data file was not available from the agent so return an
									// error message to that effect.
									response.errorMessage = MessageLog.getMessageNoID("NAD0053E", fileName, sraClient.getHostname(), MessageLog.getMessageNoID("STA0500E"));
		        				}
		            		} catch (GeneralException ge) {
		            			response.errorMessage = MessageLog.getMessageNoID("GEN0133E", localDataFile);
		            			if ( TraceLogger.enableTrace ) TraceLogger.exception ( className, methodName, ge);
		            		} catch (Exception e) {
		            			response.errorMessage = MessageLog.getMessageNoID("NAD0053E", fileName, sraClient.getHostname(), e);
		            			if ( TraceLogger.enableTrace ) TraceLogger.exception ( className, methodName, e);
		            		}
	    				} else {
	    					// The string returned in stdOut did not contain an output file name,
	    					// so report the missing output file.
							response.errorMessage = MessageLog.getMessageNoID("NAD0053E", fileName, sraClient.getHostname(), MessageLog.getMessageNoID("STA0500E"));
	    				}
	    				break;

					// Return codes 2 and 3 share handling: status 12, status field 107, and the
					// first stdout line as the message when present.
					case 3:
					case 2:

	    				// Assume the error condition.
	    				response  = Response.getResponse ( (short) 12, null);
	    				if ( stdOut.length() != 0 ) {
	    					response.errorMessage = stdOut;
	    				}
	    				response.status = 107;
	    				break;

	    			// Return code 4 is passed through as status 4, with stderr as the message.
	    			case 4:
	    				response = Response.getResponse ( (short) 4, null);
	    				if ( stdErr.length() != 0 ) {
	    					response.errorMessage = stdErr;
	    				}
	    				break;


	    			// An error was returned.
	    			case 12:

	    				// Return the failure code
	    				response = Response.getResponse( (short) 12, null);
	    	    		if ( stdErr.length() != 0 ) {
	    	    			response.errorMessage = stdErr;
	    	    		}
	    	    		break;

				// Any unlisted return code gives status 12. The message names the server for a NAS
				// add (mnAddNas) and is generic for a tree add.
				default:
    				// Another type of failure occurred
    				response  = Response.getResponse ( (short) 12, null);

    				if ( reqData.mnAddNas ) {
    					// A manual add of a server failed.  The parameter is the server name.
    					response.errorMessage = MessageLog.getMessageNoID("STA0428E", reqData.mnNetworkName);
    				} else {
    					response.errorMessage = MessageLog.getMessageNoID("NAA0201E");
    				}
    			}

    			// Provide a message within the application's trace if necessary.
    			if ( cmdRetValue != 0 ) {

    				// Provide a trace message about the failed attempt to add a server or a tree
    				if ( TraceLogger.enableTrace ) {

    					// Every non-zero return code is traced here, including 2, 3 and 4.
    					if ( reqData.mnAddNas ) {
    						TraceLogger.traceMessage( 3,
    												className,methodName,
													"Manual addition of NAS/NetApp filer " + reqData.mnNetworkName +
													" failed on host " + agentAddress.getHostAddress());
    					} else {
    						TraceLogger.traceMessage( 3,
													className,methodName,
													"Manual addition of NetWare Tree " + reqData.mnTreeName +
													" failed on host " + agentAddress.getHostAddress());
    					}

    					// If there is content in the "information streams", include it in the trace
    					if ( stdOut.length() != 0 ) {
        		        	TraceLogger.traceMessage( 3,className,methodName,
        							"ExecResult.stdOut returned: " + stdOut);
    					}
    					if ( stdErr.length() != 0 ) {
        		        	TraceLogger.traceMessage( 3,className,methodName,
        							"ExecResult.stdErr returned: " + stdErr);
    					}
    				}
    			}

    		} catch ( Exception e) {

    			// General catch-all for a failed execution of the command.
    			if ( TraceLogger.enableTrace ) {
		        	TraceLogger.traceMessage( 3,className,methodName,
								discoveryCmd + " execution on " + agentAddress.getHostAddress() + " has failed.");
		        	TraceLogger.exception ( className, methodName, e);
    			}

    			// Reached for any failure while running or reading the command. The response still
    			// holds whatever was built before the failure.
    			Server.setResponseError(response, e);
    		} finally {
                // Delete the request data file on the agent if tracing is turned off
                if ( TraceLogger.enableTrace == false) {
                	try {
                		if ( dataFileForAgent != null ) sraClient.deleteFile(dataFileForAgent);
        			} catch (Exception e) {
	                	if ( TraceLogger.enableTrace ) {
			        		TraceLogger.traceMessage( 3,className,methodName,
			        				"Unable to delete data file: " + dataFileForAgent + " on agent " + agentAddress.getHostAddress());
			        		TraceLogger.exception ( className, methodName, e);
			        	}
    				}
                }
    		}

    	}

		// Trace the exit
		if ( TraceLogger.enableTrace ) TraceLogger.exit ( className, methodName);
		return (response);
	}


	/**
	 * This is a static helper method that can be use to write the data file
	 * for an "addMan" call and then transfer it to the agent for execution
	 * on the agent host.
	 *
	 * @param sraClient The connected agent configuration to be used here.
	 * @param agentAddress The agent address of the target host.
	 * @param manNasReq The ManNasReq object to be used here.
	 *
	 * @return The fully-qualified path to the data file name on the agent.
	 *
	 * @throws GeneralException This is the exception thrown when the file cannot be created.
	 * @throws Exception This is the exception thrown when the file cannot be transferred to the agent.
	 */
	public static String putDataFileOnSRA(SRAClient sraClient,
										  AgentManager.AgentAddress agentAddress,
										  ManNasReq manNasReq)
	throws GeneralException, Exception {

		    // Formulate the data file name to be used between the
    		// server and the agent.
    		SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
    		// The file name joins a timestamp down to the second, the agent host address, the
    		// community name and the network name, separated by "_".
    		String dateStamp = formatter.format(new Date());
    		// toFileNamePart keeps "/" and "\" out of the request values, so each value stays part
    		// of one file name.
    		String serverDataFileName = dateStamp+"_"+agentAddress.getHostAddress()+"_"+toFileNamePart(manNasReq.mnCommunityName)+"_"+toFileNamePart(manNasReq.mnNetworkName);
    		String agentDataFileName = null;

    		// Determine if the agent runs Windows
    		boolean isWindows = Constants.isWindows(agentAddress.getOsType());

		// Trace the entry
		String methodName = "putDataFileOnSRA";
		if ( TraceLogger.enableTrace ) TraceLogger.entry ( className, methodName, "sraClient, agentAddress, manNasReq");

		// Daemon-based agents take their separator from the agent OS type; other agents keep the
		// separator the client already has.
		if ( SRAConstants.isDaemonBasedNativeAgent(agentAddress.getsCommType()) ) {
	    	sraClient.setSeparator(isWindows?'\\':'/');
		}
    	char separator = sraClient.getSeparator();

		String strSeparator = String.valueOf(separator);
		// Requests go to <install>/agent/input/ and results come back from
		// <install>/agent/output/. For example, "/opt/a" with '/' gives "/opt/a/agent/input/".
		String agentDataFileDir = agentAddress.getStrInstallLoc().trim() + strSeparator + "agent" + strSeparator + "input" + strSeparator;

		// Generate the file for processing on the server
		GenericPrint gp = null;

		try {
			gp = new GenericPrint(3, serverDataFileName);
	    	gp.printObject(manNasReq, null);
	    	gp.printOut(null);
			// The same name is used to delete the local copy below and is appended to the agent
			// directory for the return value.
			agentDataFileName = gp.getFileName();

			// Place the data file created on the manager onto the agent
			// within the input directory with the same name.
	    	sraClient.createDir(agentDataFileDir);
			sraClient.putDataFile(sraClient.getSraInstallLocation(), agentDataFileName, agentDataFileDir);

		} catch (GeneralException e) {
			// Check if we should report on the failure
			if ( TraceLogger.enableTrace ) {
        		TraceLogger.traceMessage( 3,className,methodName,
						"Failed to generate data file (" + serverDataFileName +
						") on the server " + "for agent " + sraClient.getHostname());
				TraceLogger.exception ( className, methodName, e);
				TraceLogger.exit ( className, methodName);
			}
			// A failure while writing the file becomes a GeneralException with NAD0078E; the
			// original cause appears only in the trace.
			throw new GeneralException(MessageLog.getMessageNoID("NAD0078E", serverDataFileName));

		} catch (Exception e) {
			// Check if we should report on the failure
			if ( TraceLogger.enableTrace ) {
        		TraceLogger.traceMessage( 3,className,methodName,
						"Failed to create data file (" + agentDataFileName +
						") on agent " + sraClient.getHostname() +
						" in directory " + agentDataFileDir);
        		TraceLogger.exception ( className, methodName, e);
				TraceLogger.exit ( className, methodName);
			}
			// Any other failure, such as creating the directory or transferring the file, becomes
			// a plain Exception with NAD0171E.
			throw new Exception(MessageLog.getMessageNoID("NAD0171E",
														  serverDataFileName,
														  sraClient.getHostname()));
		} finally {
	        // Delete the local file
        	if ( agentDataFileName != null ) {
	            // The local copy is removed whether or not the transfer succeeded. If writing
	            // failed before the name was known, there is nothing to delete.
	            File localDataFile = new File( agentDataFileName );
	            if ( localDataFile.exists()) {
	                localDataFile.delete();
	            }
        	}
		}

		// Trace the exit
		if ( TraceLogger.enableTrace ) TraceLogger.exit ( className, methodName);

		// Return the full path name of the data file on the agent.
		return ( agentDataFileDir + agentDataFileName );
	}

	/**
	 * Converts a request value into a part of a single file name by
	 * replacing any path separator characters.
	 */
	private static String toFileNamePart(String value) {
		// String.valueOf turns null into "null". Both separators become "_", so "a/b\c" gives
		// "a_b_c".
		return String.valueOf(value).replace('/', '_').replace('\\', '_');
	}

}
