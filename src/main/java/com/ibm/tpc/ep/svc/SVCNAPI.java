/*
 * Provides the shared plumbing for handlers that collect storage-cluster configuration over SSH
 * and write it as comma-delimited text blocks to a PrintWriter. A run starts with parseArgs, which
 * reads connection settings from Properties. Once the ssh session field is set, the runSVCInfo and
 * runSVCcommand methods build CLI command lines, execute them and return the command together with
 * its standard output. The higher-level methods chain two commands: the first lists objects, and
 * the second is run once per listed id. Each result is written as a block made of a header line, a
 * "# command date" comment and the data. The clusterId and isIFSDevice fields are state that the
 * lscluster handling reads while writing.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.napi.migration.common.SVCKeyUploadUtil;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.ep.base.EPHdlrInitException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.EPSubJobHdlr;
import com.ibm.tpc.ep.base.IExternalProcessCommon;
import com.ibm.tpc.ep.svc.common.SVCNAPIUtilities;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Base for sub-job handlers. Subclasses drive the collection by calling the protected helpers here
 * in sequence on one shared writer.
 */
public abstract class SVCNAPI extends EPSubJobHdlr  {
	
	/**
	 * Unused in this class; kept as a protected key name for subclasses.
	 */
	protected static final String PROPERTIES = "Properties";
	protected static final String PROPERTYLIST = "PropertyList";

	/**
	 * Connection settings filled by parseArgs; only clusterIP and certFile are checked for null or
	 * empty there.
	 */
	protected String clusterIP				= null;
	protected String userName				= null;
	protected String certFile				= null;
	protected String passPhrase				= null;
	protected String displayName			= null;
	protected String serverLocale			= null;
	/**
	 * Set in init and read only while writing lscluster output, where it adds an
	 * "IsIFSDevice,true" line.
	 */
	protected boolean isIFSDevice			= false;

	protected static final String CMD_PREFIX_SVCTASK = "svctask ";
	protected static final String CMD_PREFIX_SVCINFO = "svcinfo ";

	public static final String DELIM = ",";
	/**
	 * Expands to " -delim , ", so the CLI separates columns with the same comma that
	 * parseOutputString and addColNameNValue later split on.
	 */
	public static final String CMD_DELIM = " -delim" + " " + DELIM + " ";
	
	protected static final String CMD_OPTION_BYTES = " -bytes ";

	/**
	 * Metadata lines start with "## ", which keeps them apart from the single "# " comment line
	 * written before each data block.
	 */
	private static final String METADATA_CHARACTERS = "## ";
	private static final String SVC_METADATA = METADATA_CHARACTERS + "svc_key_metadata" + DELIM + "1";
	private static final String TIME_METADATA = METADATA_CHARACTERS + "start_time" + DELIM;
	private static final String DEVICE_METADATA = METADATA_CHARACTERS + "device_type" + DELIM + "DSRA_SVC";

	protected static final String NEW_LINE = "\n";

	/**
	 * A progress message is logged after every 50 items in the chained runSVCInfo, for example
	 * after items 50, 100 and 150.
	 */
	private static final int COLLECTED_DATA_THRESHOLD = 50;
	
	/**
	 * Commands whose first word is in this set are sent without " -bytes "; they are matched on
	 * the first word only, so "lshost 5" matches "lshost".
	 */
	private static final Set<String> commandsWithNoBytesParameter  = new HashSet<String>(){{
		add("mdiskextent");
		add("lsmdiskextent");
		add("lshostvdiskmap");
		add("lsvdiskhostmap");
		add("lsmdiskmember");
		add("lsvdiskmember");
		add("lshost");
		add("lsclusterip");
		add("showtimezone");
		add("caterrlog");
		add("lsfreeextents");
		add("lsfcmap");
		add("lshostiogrp");
		add("lsportfc");
	}};
	
	/**
	 * Commands in this set are sent without " -delim , "; lsvdiskmember is also in the no-bytes
	 * set, so it gets neither option.
	 */
	private static final Set<String> commandsWithNoDelimParameter  = new HashSet<String>(){{
		add("lsvdiskmember");
	}};

	/**
	 * Denominator used by updateStepStatus; it stays 1 unless setMaxSteps is called before
	 * stepping.
	 */
	private int maxSteps = 1;
	
	/**
	 * Filled only when the chained runSVCInfo processes "lscluster"; appendIpAddressForSVCVer5
	 * receives it from there.
	 */
	protected String clusterId = null;

	/**
	 * SSH operations
	 */
	protected TPCSecureSession ssh = null;	
	
	/**
	 * Stores the IFS flag first and then delegates the rest of initialisation to the base handler.
	 */
	public void init(IExternalProcessCommon pEPC, PDLogger pTraceLogger, Properties pProps, boolean isIFSDevice) throws EPHdlrInitException {
		this.isIFSDevice = isIFSDevice;
		super.init(pEPC, pTraceLogger, pProps);		
	}	

	/**
	 * Reads the device settings from the job properties. The password is passed through
	 * SVCKeyUploadUtil.safeDecrypt before it is stored. A missing or empty IP or truststore
	 * location logs a message id and aborts the run with EPHdlrRunException. Username, display
	 * name and locale may remain null.
	 */
	protected void parseArgs(Properties properties) throws EPHdlrRunException {

		final String methodName = "parseArgs";
		if (cTraceLogger.isLoggable(Level.INFO)) {
			cTraceLogger.entry(Level.INFO, this, methodName, new Object[]{properties});
		}
		
		clusterIP = properties.getProperty("DEVICE_IP");
		userName = properties.getProperty("DEVICE_USERNAME");
		certFile = properties.getProperty("DEVICE_TRUSTORE_LOCATION");
		passPhrase = SVCKeyUploadUtil.safeDecrypt(properties.getProperty("ep_password"));
		displayName = properties.getProperty("DEVICE_DISPLAY_NAME");
		serverLocale = properties.getProperty("DEVICE_SERVER_LOCALE");

		if (clusterIP == null ||clusterIP.length() == 0) {
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0113E");
			throw new EPHdlrRunException("The cluster IP is null/empty !");
		}

		if (certFile == null ||certFile.length() == 0) {
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0114E");
			throw new EPHdlrRunException("The certification file is null/empty !");
		}

		if (cTraceLogger.isLoggable(Level.INFO)) {
			cTraceLogger.exit(Level.INFO, this, methodName);
		}
	}

	/**
	 * Writes three header lines: "## svc_key_metadata,1", then "## start_time," followed by the
	 * current Date.toString(), then "## device_type,DSRA_SVC". The writer is flushed at the end.
	 */
	protected void writeMetadata(PrintWriter out) {
		out.println(SVC_METADATA);
		out.append(TIME_METADATA);
		out.append(new Date(System.currentTimeMillis()).toString());
		out.println();
		out.append(DEVICE_METADATA);
		out.println();
		out.flush();
	}
	
	/**
	 * Reports progress as step out of the maxSteps field; for example, with setMaxSteps(4), step 2
	 * is reported as 2 of 4.
	 */
	protected void updateStepStatus(int step) throws EPHdlrRunException {
		updateStatus(step, maxSteps);
	}
	
	/**
	 * Forwards the counts to the base layer's job status file; an IOException there is logged and
	 * rethrown as EPHdlrRunException, which stops the handler.
	 */
	protected void updateStatus(int status, int maxSteps) throws EPHdlrRunException {
		
		final String methodName = "updateStatus( int status, int maxSteps)";
		
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.entry(Level.DEBUG_MAX, this, methodName, new Object[]{status, maxSteps});
		}
		
		try {
			cBaseLayer.updateJobStatus(cStatusFilename, status, maxSteps);
		} catch (IOException e) {
			cTraceLogger.exception(Level.ERROR, this, "updateStatus( int status, int maxSteps)", e);
			throw new EPHdlrRunException("Writing status failed.", e);
		}
		
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.exit(Level.DEBUG_MAX, this, methodName);
		}
	}
	/**
	 * Passes -1 as the step total to the base layer.
	 */
	protected void updateStatus(int status) throws EPHdlrRunException {
		updateStatus(status, -1);
	}
	protected void setMaxSteps(int newMaxSteps) {
		maxSteps = newMaxSteps;
	}
	protected int getMaxSteps() {
		return maxSteps;
	}

	/**
	 * Delegates to SVCNAPIUtilities, which can raise CommandFailedException from the standard
	 * error text; both command runners call this after every execution.
	 */
	protected void processCmdErrString(String completeCmd, String stdErrString) throws CommandFailedException{

		final String methodName = "processErrString(String completeCmd, String error)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[]{completeCmd, stdErrString});
		SVCNAPIUtilities.processCmdErrString(completeCmd, stdErrString);
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Runs firstCmd and takes column argPosition (counted from 1) from each of its data rows as a
	 * tag. It then runs secondCmd with each tag and prefixes every returned row with the tag under
	 * the column addColName. When filterValue is given, only rows whose first field equals it are
	 * kept. Each non-empty result becomes one block.
	 */
	protected void runSVCInfo(String firstCmd,
			int argPosition, String secondCmd, String header,
			String headerValue, String addColName, PrintWriter out,
			String filterValue) throws NAPIConnectionException,
			CommandFailedException {

		final String methodName = "runSVCInfo(String firstCmd, int argPosition,"
				+ "String secondCmd, String header, String headerValue,"
				+ "String addColName, PrintWriter out, String filterValue)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[]{firstCmd,
				argPosition, secondCmd, header, headerValue, addColName, out, filterValue});

		// A blank or whitespace-only filter is turned into null, so it is treated as no filter
		// rather than as a filter that matches nothing.
		if (filterValue != null) {
			filterValue = filterValue.trim();
			if (filterValue.length() == 0)
				filterValue = null;
		}

		// The result index 1 holds the standard output; index 0 holds the full command line used
		// for the block's comment line.
		String[] results = runSVCInfo(firstCmd, null);
		if (results != null && results.length > 0 && results[1] != null
				&& results[1].length() > 0) {
			String[] tags = parseOutputString(results[1], argPosition);
			if (tags != null && tags.length > 0) {
				for (int i = 0; i < tags.length; i++) {
					if (tags[i] != null && tags[i].length() > 0) {

						// A null result here means the device reported CMMVC5753E for this tag,
						// and the tag is skipped.
						String[] results2 = safeExecuteSecondCommand(secondCmd,
								tags[i]);

						if (results2 != null && results2.length > 1
								&& results2[1] != null && results2[1].length() > 0) {
							
							// An empty string comes back when the filter left no data rows, so no
							// block is written for this tag.
							results2[1] = addColNameNValue(results2[1], addColName, tags[i], filterValue);
							if(results2[1].length() > 0) {	
								// Block layout: a blank line, "header , headerValue", "# <command>
								// <date>", then the data rows.
								out.println();
								out.append(header);
								out.append(" ");
								out.append(DELIM);
								out.append(" ");
								out.append(headerValue);
								out.println();
								out.append("# ");
								out.append(results2[0]);
								out.append(" ");
								out.append(new Date(System.currentTimeMillis())
										.toString());
								out.println();
								out.append(results2[1]);
								out.println();
								out.flush();
							}
							else			
								cTraceLogger.text(Level.DEBUG_MAX, this,
										methodName, "No filtered data found for "
												+ secondCmd);

							
						} else
							cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
									"No data found for " + secondCmd);
					} else
						cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
								"The tag " + i + " is null/empty");
				}
			} else
				cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
						"No data found for " + firstCmd);
		} else
			cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
					"No data found for " + firstCmd);

		cTraceLogger.exit(Level.INFO, this, methodName);
	}
	
	/**
	 * Same as the filtered variant with no row filter, so every data row of each second-command
	 * result is written.
	 */
	protected void runSVCInfo(String firstCmd,
			int argPosition, String secondCmd, String header,
			String headerValue, String addColName, PrintWriter out)
			throws NAPIConnectionException, CommandFailedException {
		
		runSVCInfo(firstCmd, argPosition, secondCmd, header,
				headerValue, addColName, out, null);	
	}

	/**
	 * Runs secondCmd with a single argument. A CommandFailedException whose trimmed message
	 * identifier is CMMVC5753E (case-insensitive) is swallowed and yields null; any other failure
	 * propagates.
	 */
	private String[] safeExecuteSecondCommand(String secondCmd, String args)
			throws CommandFailedException, NAPIConnectionException {
		
		String[] result = null;
		try {

			result = runSVCInfo(secondCmd,
					new String[] { args });

		} catch (CommandFailedException e) {
			// CMMVC5753E is ignored and yields a null result
			String messageIdentifier = e.getMessageIdentifier().trim();
			if (messageIdentifier
					.equalsIgnoreCase("CMMVC5753E")) { //$NON-NLS-1$
				// do nothing
			} else {
				throw e;
			}
		}

		return result;

	}	

	/**
	 * Like the filtered runSVCInfo but without adding a column. It returns the tags taken from
	 * firstCmd, or null when firstCmd produced no output. The messages array is used only when it
	 * has at least three entries: entry 0 is logged at the start with displayName, entry 1 every
	 * 50 items with the count, and entry 2 at the end with the final index.
	 */
	protected String[] runSVCInfo(String firstCmd, int argPosition, String secondCmd, String header, String headerValue, PrintWriter out, String messages[])
			throws NAPIConnectionException, CommandFailedException {

		final String methodName = "runSVCInfo(String firstCmd, int argPosition,"
				+ "String secondCmd, String header, String headerValue)";
		cTraceLogger.entry(Level.INFO, this, methodName,
				new Object[] { firstCmd, argPosition, secondCmd, header,
						headerValue });

		String[] results = runSVCInfo(firstCmd, null);
		String[] tags = null;
		if(messages != null && messages.length > 2)
			cMsgLogger.message(Level.INFO, this, methodName, messages[0],
				displayName);
		// Declared outside the loop so the final message can report it; it equals tags.length
		// after a full loop and 0 when no tags were parsed.
		int i = 0;
		if (results != null && results.length > 0 && results[1] != null
				&& results[1].length() > 0) {
			tags = parseOutputString(results[1], argPosition);
			if (tags != null && tags.length > 0) {
				for (; i < tags.length; i++) {
					if (tags[i] != null && tags[i].length() > 0) {

						String[] results2 = safeExecuteSecondCommand(secondCmd,
								tags[i]);

						// Results whose output contains "location,remote" are skipped before
						// anything is written, and that also skips the progress check for that
						// item.
						if (results2 != null && results2.length > 0
								&& results2[1] != null && results2[1].length() > 0) {
							// Skip entries of remote clusters
							if(results2[1].contains("location,remote"))
								continue;
							out.println();
							out.append(header);
							out.append(" ");
							out.append(DELIM);
							out.append(" ");
							out.append(headerValue);
							out.println();
							out.append("# ");
							out.append(results2[0]);
							out.append(" ");
							out.append(new Date(System.currentTimeMillis())
									.toString());
							out.println();
							out.append(results2[1]);
							// For lscluster the block is extended with derived lines. The cluster
							// id comes from the output, the cluster IPs are added when the code
							// level's first digit is 5 or more, the machine type when it is 6 or
							// more, and the IFS flag when it is set.
							if(firstCmd.equals("lscluster")) {
								clusterId = getClusterId(results2[1]);
								// For SVC 5.x and later the ip information is appended
								if(isFirmwareGreaterThanVersion(5, results2[1]))
									appendIpAddressForSVCVer5(out, clusterId);
								
								// For SVC 6.x and later the machine type information is appended
								if(isFirmwareGreaterThanVersion(6, results2[1]))
									appendMachineTypeForSVCVer6(out);
								
								if(isIFSDevice)
									appendIsIFSDevice(out);
							} 
							else if(firstCmd.equals("lsmdisk") || secondCmd.equals("lsmdisk")){
								
									appendNumberOfExtents(out, tags[i]);							
							}
							
							out.println();
							out.flush();
						
							
							// Uses i+1 so that counting starts at one; for example, the progress
							// message fires when i is 49, reporting 50 items.
							if((i+1) % COLLECTED_DATA_THRESHOLD==0 && messages != null && messages.length > 2)
								cMsgLogger.message(Level.INFO, this, methodName, messages[1],
										i + 1);
						} else
							cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
									"No data found for " + secondCmd);
					} else
						cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
								"The tag " + i + " is null/empty");
				}
			} else
				cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
						"No data found for " + firstCmd);
		} else
			cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
					"No data found for " + firstCmd);

		if(messages != null && messages.length > 2)
			cMsgLogger.message(Level.INFO, this, methodName, messages[2],
					i);
		cTraceLogger.exit(Level.INFO, this, methodName, tags);

		return tags;
	}

	/**
	 * Returns the first space-separated word after trimming; for example, "lsmdisk 3" gives
	 * "lsmdisk". This lets the option sets match commands that already carry arguments.
	 */
	private String getSimpleCommand(final String fullCommand){
		final String retCommand =  new String(fullCommand.trim());
		int spacePos =  retCommand.indexOf(" ");
		if (spacePos > -1) {
			return retCommand.substring(0, spacePos);
		}
		return retCommand;

	}

	/**
	 * Builds "svcinfo <command>" and adds " -delim , " unless the command is in the no-delim set.
	 * " -bytes " is added unless the command is in the no-bytes set, and then each argument is
	 * appended after a space. For example, "lsmdisk" with argument "3" becomes "svcinfo lsmdisk
	 * -delim ,  -bytes  3", while "lsvdiskmember" with "7" becomes "svcinfo lsvdiskmember 7". The
	 * ssh session must be set before any call.
	 */
	protected String[] runSVCInfo(String command, String[] cmdArgs)
			throws NAPIConnectionException, CommandFailedException {

		final String methodName = "runSVCInfo(String command, String[] cmdArgs)";
		cTraceLogger.entry(Level.INFO, this, methodName,
				new Object[] { command, cmdArgs });

		StringBuilder cmd = new StringBuilder();
		if (!commandsWithNoBytesParameter.contains(getSimpleCommand(command))) {
			cmd.append(CMD_PREFIX_SVCINFO);
			cmd.append(command);
			if (!commandsWithNoDelimParameter.contains(getSimpleCommand(command)))
				cmd.append(CMD_DELIM);

			cmd.append(CMD_OPTION_BYTES);
		} else {
			cmd.append(CMD_PREFIX_SVCINFO);
			cmd.append(command);
			if (!commandsWithNoDelimParameter.contains(getSimpleCommand(command)))
				cmd.append(CMD_DELIM);
		}

		if (cmdArgs != null) {
			for (int i = 0; i < cmdArgs.length; i++) {
				cmd.append(" ");
				cmd.append(cmdArgs[i]);
			}
		}

		String completeCmd = cmd.toString();
		cmd = null;
		String cmdLogInformation = "SCVC CLI Command =[ " + completeCmd + "]";
		cTraceLogger.text(Level.INFO, this, methodName, cmdLogInformation);
		// The session is queried for stdout and stderr right after execution, so each call reads
		// the output of its own command.
		ssh.executeCommand(completeCmd, null);

		String stdOutString = ssh.getStdOutString();
		String stdErrString = ssh.getStdErrString();
		cTraceLogger.text(Level.DEBUG_MAX, this, methodName, cmdLogInformation
				+ " Output string:" + stdOutString);
		cTraceLogger.text(Level.DEBUG_MAX, this, methodName, cmdLogInformation
				+ " Error string:" + stdErrString);
		// Error output is checked only after both streams are logged, so a failing command still
		// leaves its output in the trace.
		processCmdErrString(completeCmd, stdErrString);
		cTraceLogger.exit(Level.INFO, this, methodName);

		// The pair {command line, stdout} is the contract every caller relies on: index 0 goes
		// into "# " comment lines and index 1 is parsed.
		return new String[] { completeCmd, stdOutString };
	}

	/**
	 * 
	 * @param command
	 *            command to be executed 
	 * @param type
	 *            0 = prefixed with svctask; 1 = executed as given
	 * @throws NAPIConnectionException
	 * @throws CommandFailedException
	 */
	protected String[] runSVCcommand(String command, int type)
			throws NAPIConnectionException, CommandFailedException {

		final String methodName = "runSVCTask(String command, String[] cmdArgs)";
		cTraceLogger.entry(Level.INFO, this, methodName,
				new Object[] { command });

		StringBuilder cmd = new StringBuilder();

		// Any type other than 0 or 1 leaves the builder empty, so an empty command string is
		// executed.
		if (type == 0) {
			cmd.append(CMD_PREFIX_SVCTASK);
			cmd.append(command);
		} else if (type == 1) {
			cmd.append(command);
		}

		String completeCmd = cmd.toString();
		cmd = null;
		String cmdLogInformation = "SCVC CLI Command =[ " + completeCmd + "]";
		cTraceLogger.text(Level.INFO, this, methodName, cmdLogInformation);

		ssh.executeCommand(completeCmd, null);

		String stdOutString = ssh.getStdOutString();
		String stdErrString = ssh.getStdErrString();
		cTraceLogger.text(Level.DEBUG_MAX, this, methodName, cmdLogInformation
				+ " Output string:" + stdOutString);
		cTraceLogger.text(Level.DEBUG_MAX, this, methodName, cmdLogInformation
				+ " Error string:" + stdErrString);
		processCmdErrString(completeCmd, stdErrString);
		cTraceLogger.exit(Level.INFO, this, methodName);

		return new String[] { completeCmd, stdOutString };
	}

	/**
	 * Runs one svcinfo command and writes its output as a block with "# <command>" but no date. If
	 * the output contains "successfully created", the command is run a second time and that second
	 * output is written instead. For "lsmdisk" and "lshostiogrp", commandArgs must hold at least
	 * one element, because element 0 is read.
	 */
	protected void appendSVCInfo(PrintWriter outWriter, String command,
			String[] commandArgs, String header, String headerValue)
			throws NAPIConnectionException, CommandFailedException {

		final String methodName = "appendSVCInfo(PrintWriter outWriter, String command, String[] commandArgs, String header, String headerValue)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] {
				outWriter, command, commandArgs, header, headerValue });

		String[] result = runSVCInfo(command, commandArgs);

		if (result[1].indexOf("successfully created") >= 0) {
			cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
					"Reissuing the command: " + command + " with arguments: "
							+ commandArgs);
			result = runSVCInfo(command, commandArgs);
		}

		outWriter.println();
		outWriter.append(header);
		outWriter.append(" ");
		outWriter.append(DELIM);
		outWriter.append(" ");
		outWriter.append(headerValue);
		outWriter.println();
		outWriter.append("# ");
		outWriter.append(result[0]);
		outWriter.println();
		if (command.trim().equals("lsmdisk")) {
			outWriter.append(result[1]);
			// The free-extent row is appended directly after the mdisk output with no separator
			// added here.
			appendNumberOfExtents(outWriter, commandArgs[0]);
		} else if (command.trim().equals("lshostiogrp")) {
			outWriter.append(addHostColumn(result[1], commandArgs[0]));
		}
		 else {
			 outWriter.append(result[1]);
		}
		outWriter.println();
		outWriter.flush();

		cTraceLogger.exit(Level.INFO, this, methodName);
	}
	
	/**
	 * Appends one column to every line: "host_id" on the header line and the host value on each
	 * data line, each line ending with a newline. For example, "id,name\n0,io_grp0" with host "3"
	 * becomes "id,name,host_id\n0,io_grp0,3\n".
	 */
	private String addHostColumn(String result, String host) {
		String[] lines = result.split(NEW_LINE);
		
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			final String line = lines[i];
			strBuffer.append(line);
			strBuffer.append(DELIM);
			if (i == 0)
				strBuffer.append("host_id");
			else
				strBuffer.append(host);
			strBuffer.append(NEW_LINE);
		}
		return strBuffer.toString();
	}

	/**
	 * Skips the header line and returns field position (counted from 1) of each remaining line.
	 * For example, "id,name\n0,a\n1,b" with position 2 gives ["a","b"]. A line with fewer fields
	 * than position throws ArrayIndexOutOfBoundsException.
	 */
	private String[] parseOutputString(String outString, int position) {

		final String methodName = "parseOutputString(String outString, int position)'";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] {
				outString, position });

		String[] tokenizedString = outString.split(NEW_LINE);

		String[] tags = new String[tokenizedString.length - 1];
		//skip the first line that contains headers
		for (int i = 1, j = 0; i < tokenizedString.length; i++) {
			String result = tokenizedString[i];
			String[] tokenValues = result.split(DELIM);
			tags[j++] = tokenValues[position - 1];
		}
		
		if(cTraceLogger.isLoggable(Level.DEBUG_MAX))
			cTraceLogger.text(Level.DEBUG_MAX, this, methodName, " Returned tags is:"+Arrays.toString(tags));

		cTraceLogger.exit(Level.INFO, this, methodName);
		return tags;
	}

	/**
	 * Prefixes the header line with addColName and each kept data row with colValue. With a
	 * filter, a row is kept only if its text before the first comma, trimmed, equals the filter.
	 * For example, "id,name\n1,a\n2,b" with column "mdisk_id", value "7" and filter "2" gives
	 * "mdisk_id,id,name\n7,2,b". When no data row is kept, an empty string is returned.
	 */
	private String addColNameNValue(String result, String addColName,
			String colValue, String filterValue) {

		final String methodName = "addColNameNValue(String result, String addColName, String colValue, String filterValue)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { result,
				addColName, colValue, filterValue });

		String[] tokenized = result.split(NEW_LINE);
		StringBuilder sb = new StringBuilder(addColName);
		sb.append(DELIM);
		sb.append(tokenized[0]);

		int dataRowsCount = 0;
		for (int i = 1; i < tokenized.length; i++) {
			if (filterValue != null) {
				int pozDelim = tokenized[i].indexOf(DELIM);
				if (pozDelim < 0)
					continue;
				if (!tokenized[i].substring(0, pozDelim).trim()
						.equals(filterValue))
					continue;
			}

			dataRowsCount++;
			sb.append(NEW_LINE);
			sb.append(colValue);
			sb.append(DELIM);
			sb.append(tokenized[i]);
		}

		cTraceLogger.exit(Level.INFO, this, methodName);
		return (dataRowsCount > 0 ? sb.toString() : "");
	}

	/**
	 * Extracts the text between the first "id," and the first line starting with "name,"; for
	 * example, "id,5\nname,c1" gives "5". It returns null when those bounds are not in order.
	 */
	private String getClusterId(String result) {

		final String id = "id,";
		final String name = "\nname,";

		// start of the value after the first 'id,' - addition of +3 is for 'id,'
		int index1 = result.indexOf(id) + 3;
		// end of the value at the following 'name,' line
		int index2 = result.indexOf(name);

		if (index1 > 0 && index2 > 0 && index2 > index1) {
			return result.substring(index1	, index2);
		}

		return null;
	}

	/**
	 * @param version
	 *            the wanted main version
	 * @param output
	 *            Output of lscluster <clusterId>
	 * @return true if the SVC version is is greater or equal to wanted version
	 * @throw IllegalArgumentException If output is null or empty
	 * @throw RuntimeException 
	 *            If output does not contains Firmware version
	 */
	protected boolean isFirmwareGreaterThanVersion(int version, String output)
			throws IllegalArgumentException {

		final String methodName = "isFirmwareGreaterThanVersion(String output)";
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.entry(Level.INFO, this, methodName,
					new Object[] { output });
		}

		if (output == null || output.length() == 0) {
			throw new IllegalArgumentException("[output] is null");
		}
		// phrase is code_level,version.build_level
		final String codeLevelKey = "code_level,";
		int codeLevelIndex = output.indexOf(codeLevelKey);
		if (codeLevelIndex < 0) {
			throw new RuntimeException("codeLevelIndex is < 0");
		}
		int index = codeLevelIndex + codeLevelKey.length();
		int mainVersion = 0;

		// only the first digit of the version is read
		mainVersion = Integer.parseInt(output.substring(index, index + 1));

		if (mainVersion >= version) {
			cTraceLogger.exit(Level.INFO, this, methodName, true);
			return true;
		} else {
			if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
				cTraceLogger.exit(Level.INFO, this, methodName, false);
			}
			return false;
		}
	}

	/**
	 * Runs the raw shell command "echo $SVC_PRODUCT_ID" without the svctask prefix and appends its
	 * output as a "machine_type," line.
	 */
	protected void appendMachineTypeForSVCVer6(PrintWriter out)
			throws NAPIConnectionException, CommandFailedException {
		
		final String methodName = "appendProductIDForSVCVer6(PrintWriter out)";
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { out,
					clusterId });
		}
		
		String command = "echo $SVC_PRODUCT_ID";
		String[] res = runSVCcommand(command, 1);
		String output = res[1];
		
		out.append("\n"+"machine_type"+","+output);
		
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.exit(Level.INFO, this, methodName);
		}		
	}

	/**
	 * Runs lsclusterip for the cluster and writes the IPv4 and IPv6 values as two lines.
	 */
	protected void appendIpAddressForSVCVer5(PrintWriter out, String clusterId)
			throws NAPIConnectionException, CommandFailedException {
		
		final String methodName = "appendIpAddressForSVCVer5(PrintWriter out, String clusterId)";
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { out,
					clusterId });
		}
		
		String command = "lsclusterip";
		String[] res = runSVCInfo(command, new String[] {clusterId});
		String output = res[1];
		
		// The leading newline anchors each key to the start of a line, so only a field named
		// exactly IP_address or IP_address_6 matches.
		String ipAddressKey = "\nIP_address,";
		String ipAddressV6Key = "\nIP_address_6,";
		out.append("cluster_IP_address"+","+ getValue(ipAddressKey, output));
		out.println();
		out.append("cluster_IP_address_6"+","+ getValue(ipAddressV6Key, output));

		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.exit(Level.INFO, this, methodName);
		}
	}

	/**
	 * Returns the text between the end of the first occurrence of key and the next newline. If no
	 * newline follows the value, substring receives -1 and throws StringIndexOutOfBoundsException.
	 */
	private String getValue(String key, String output) {
		
		final String methodName = "getValue(String key, String output)";
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { key,
					output });
		}
		
		// start of the value after the first occurrence of the key
		int index1 = output.indexOf(key) + key.length();
		key = output.substring(index1);
		
		index1 = key.indexOf(NEW_LINE);
		String value = key.substring(0, index1);
		
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.exit(Level.INFO, this, methodName, value);
		}
		
		return value;
	}

	/**
	 * Prints the result of a command with its header and comment.
	 * 
	 * @param out
	 *            The writer to which the header and result will be printed.
	 * @param result
	 *            The result of the executed command.
	 * @param header
	 *            Part of the header. Should contain the key word. Concrete data
	 *            should be passed in headerValue.
	 * @param headerValue
	 *            Part of the header. Concrete data, preceded by the key word.
	 * @param comment
	 *            A comment to be printed in the file.
	 */
	protected void printResult(PrintWriter out, String result, String header,
			String headerValue, String comment) {

		final String methodName = "printResult(PrintWriter out, String result, String header,String headerValue, String comment)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { out,
				result, header, headerValue, comment });

		out.println();
		out.println(new StringBuilder().append(header).append(" ").append(DELIM)
				.append(" ").append(headerValue).toString());
		out.println("# " + comment);

		// Unlike the runSVCInfo blocks, the comment line here carries the caller's text instead of
		// the command line and a timestamp.
		out.println(result);
		out.flush();
			
		cTraceLogger.exit(Level.INFO, this, methodName);
	}	

	/**
	 * Appends the lsfreeextents output for the mdisk with its header line removed. A CMMVC5753E
	 * failure or empty output appends nothing.
	 */
	private void appendNumberOfExtents(PrintWriter out, String mdiskId)
			throws NAPIConnectionException, CommandFailedException {
		String[] result = safeExecuteSecondCommand("lsfreeextents", mdiskId);
		if (result != null && result.length > 0 && result[1] != null
				&& result[1].length() > 0) {
			out.append(result[1].substring(result[1].indexOf(NEW_LINE)+1));
		}
	}

	protected void appendIsIFSDevice(PrintWriter out)
			throws NAPIConnectionException, CommandFailedException {
		final String methodName = "appendIFSDevice(PrintWriter out)";
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { out,
					clusterId });
		}

		// Written without a trailing newline; the caller's later println ends the line.
		out.append("IsIFSDevice" + DELIM +"true");
		
		if (cTraceLogger.isLoggable(Level.DEBUG_MAX)) {
			cTraceLogger.exit(Level.INFO, this, methodName);
		}	
		
	}	
}
