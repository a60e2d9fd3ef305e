/*
 * Creates a host on an SVC system for a set of WWPNs, but first lists any existing host of the
 * same name. parseInputParameter reads four required properties into an SVCCliCreateHostData, and
 * setParameter installs it as the model for the two command generators. execute decides from the
 * lshost output whether to run mkhost, run addhostport on an existing host with no ports, or fail
 * with CMMVC6035E. It talks to the session directly instead of using executeCommand, so no
 * sub-results are recorded. Session, loggers and model must all be set before execute.
 */
package com.ibm.tpc.ep.svc.commands;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;
import com.ibm.tpc.ep.svc.common.SVCNAPIUtilities;
import com.ibm.tpc.ep.svc.model.impl.SVCCliCreateHostData;

import java.util.Properties;

public class SVCCliCreateHostCmd extends SVCCliCommand
{
	/**
	 * Set only by setParameter; both generators throw NullPointerException when it is missing, and
	 * execute reads it directly.
	 */
	private SVCCliCreateHostData data = null;

	public final static String CLI_MKHOST_CMD = "svctask mkhost";
	public final static String CLI_MKHOST_PARAM_HBAWWPN="-hbawwpn";
	public final static String CLI_MKVDISK_PARAM_NAME = "-name";
	public final static String CLI_MKVDISK_PARAM_TYPE = "-type";
	
	public final static String CLI_ADDHOSTPORT_CMD = "svctask addhostport";
	public final static String CLI_ADDHOSTPORT_PARAM_HBAWWPN = "-hbawwpn";
	
	@Override
	public String generateCliCmd()
	{
		final String methodName = "generateCliCmd()";
		traceLogger.entry(Level.INFO, this, methodName);
		if(data == null)
		{
			throw new NullPointerException("data is null");
		}
		traceLogger.text(Level.INFO, this, methodName, "Validating the create host model.");

		// Validation runs on every call, so the add-port path in execute validates the model a
		// second time.
		data.validatePreExecution(ExternalProcessConstants.NapiOperation.HOST_CREATE);
		
		StringBuilder cmd = new StringBuilder();
		cmd.append(CLI_MKHOST_CMD);
		// Parameter order is the WWPNs, then -name if a host name is defined, then -force, then
		// -type if a host type is defined, then -nomsg.
		SVCNAPIUtilities.addParameter(cmd, CLI_MKHOST_PARAM_HBAWWPN, data.getHbaWWPNs());
		String hostName = data.getHostName();
		if (NapiUtilities.isParameterDefined(hostName))
		{
			SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_NAME, hostName);
		}
		// Add the -force flag
		SVCNAPIUtilities.addParameter(cmd, "-force", false);
		String hostType = data.getHostType();
		if (NapiUtilities.isParameterDefined(hostType))
		{
			SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_TYPE, hostType);
		}
		// Suppress CLI messages
		SVCNAPIUtilities.addParameter(cmd, "-nomsg", false);

		String strCmd = cmd.toString();
		traceLogger.text(Level.INFO, this, methodName, methodName);
		traceLogger.exit(Level.INFO, this, methodName, strCmd);
		return strCmd;
	}

	public String generateAddHostPortCliCmd()
	{
		final String methodName = "generateAddHostPortCliCmd()";
		traceLogger.entry(Level.INFO, this, methodName);
		if(data == null)
		{
			throw new NullPointerException("data is null");
		}
		traceLogger.text(Level.INFO, this, methodName, "Validating the create host model.");

		data.validatePreExecution(ExternalProcessConstants.NapiOperation.HOST_CREATE);
		
		StringBuilder cmd = new StringBuilder();
		cmd.append(CLI_ADDHOSTPORT_CMD);
		SVCNAPIUtilities.addParameter(cmd, CLI_ADDHOSTPORT_PARAM_HBAWWPN, data.getHbaWWPNs());
		// Add the -force flag
		SVCNAPIUtilities.addParameter(cmd, "-force", false);
		// Suppress CLI messages
		SVCNAPIUtilities.addParameter(cmd, "-nomsg", false);
		String hostName = data.getHostName();
		if (NapiUtilities.isParameterDefined(hostName))
		{
			// The host name goes last, as a bare argument with no flag, after the options.
			SVCNAPIUtilities.addParameter(cmd, hostName, false);
		}

		String strCmd = cmd.toString();
		traceLogger.text(Level.INFO, this, methodName, methodName);
		traceLogger.exit(Level.INFO, this, methodName, strCmd);
		return strCmd;
	}

	public String execute() throws CommandFailedException,
			NAPIConnectionException
	{
		final String methodName = "execute()";
		// The command is built, and the model validated, before the session check, so a bad model
		// fails before any CLI call is sent.
		final String createHostCmd = generateCliCmd();
		String stdErr = null;
		String stdOut = null;
		String hostName = data.getHostName();
		String displayName = data.getDisplayName();
		// Lowercased to match the lowercased lshost output; for example "ABCD" becomes "abcd".
		String wwpns = data.getHbaWWPNs().trim().toLowerCase();// the returned WWPNs are all lowercase
		StringBuilder checkHostCmdBuilder = new StringBuilder("svcinfo lshost  -delim ,");
		// The host name is added as a bare argument after the -delim option.
		SVCNAPIUtilities.addParameter(checkHostCmdBuilder, hostName, false);
		String checkHostCmd = checkHostCmdBuilder.toString();
		// ensure that we have a valid session
		isSecureSessionDefined();

		msgLogger.message(Level.INFO, this, methodName, "HWNEP0126I", new Object[]{hostName, displayName, wwpns});
		
		// the new host may exist on the SVC system already
		secureSession.executeCommand(checkHostCmd, null, false);
		stdErr = secureSession.getStdErrString();
		// Lowercasing the whole output makes the later WWPN comparison case-insensitive.
		stdOut = secureSession.getStdOutString().toLowerCase();
		StringBuffer strBuffer = new StringBuffer().append("The hostname: ")
				.append(hostName).append(" on the storage subsystem: ")
				.append(displayName);
		// Get the hostWwpns from the cli output
		String assignedWwpns = null;
		if (stdOut != null && stdOut.length() > 0) {
			String mCLIOutputWWPNs = SVCNAPIUtilities
					.getParameterValueFromCLICmdOutput(stdOut, "wwpn");
			if (mCLIOutputWWPNs != null) {
				assignedWwpns = mCLIOutputWWPNs.trim().toLowerCase();
			}
		}
		
		// Get the hostiscsi from the cli output
		String assignedISCSIs = null;
		if (stdOut != null && stdOut.length() > 0) {
			String mCLIOutputISCSIs = SVCNAPIUtilities
					.getParameterValueFromCLICmdOutput(stdOut, "iscsi_name");
			if (mCLIOutputISCSIs != null) {
				assignedISCSIs = mCLIOutputISCSIs.trim().toLowerCase();
			}
		}

		traceLogger.message(Level.INFO, this, methodName, "stdOut = " + stdOut + ", assignedWwpns = " + assignedWwpns);
				
		// The host doesn't exist if the error code CMMVC5754E is included or
		// the returned hostWwpns does not match with the input value
		if ((stdErr.indexOf("CMMVC5754E") >= 0)
				|| ( assignedWwpns != null && (assignedWwpns.indexOf(wwpns) == -1)) )
		{
			// host is not existent or does not have the port assigned,
			// so a new host with the port gets created
			traceLogger.message(Level.INFO, this, methodName, strBuffer.append(
					" is not an existent one and will be created.").toString());
			secureSession.executeCommand(createHostCmd, null, false);
			stdErr = secureSession.getStdErrString();
			stdOut = secureSession.getStdOutString();
			// process the error string
			SVCNAPIUtilities.processCmdErrString(createHostCmd, stdErr);
		} 
		else if (assignedWwpns != null && (assignedWwpns.indexOf(wwpns) >= 0))
		{
			// host exists with the port assigned, return SVC error message
			msgLogger.message(Level.INFO, this, methodName, "HWNEP0128I", new Object[]{hostName, wwpns, displayName});
			// Thrown directly instead of through processCmdErrString, so the caller sees the SVC
			// error code even though no CLI command failed.
			throw new CommandFailedException("CMMVC6035E");
		}
		else if ( assignedWwpns == null && assignedISCSIs == null)
		{
		    // host exists but has no port assigned, just add the port to the host
		    traceLogger.message(Level.INFO, this, methodName, strBuffer.append(
		            " is not an existent one and will be created.").toString());
		    final String addHostWWPNCmd = generateAddHostPortCliCmd();
		    secureSession.executeCommand(addHostWWPNCmd, null, false);
            stdErr = secureSession.getStdErrString();
            stdOut = secureSession.getStdOutString();
            // process the error string
            SVCNAPIUtilities.processCmdErrString(addHostWWPNCmd, stdErr);
		}
		else
		{
			// Reached when the host exists with iSCSI names but no WWPNs.
			throw new CommandFailedException("CMMVC6035E");
		}
		msgLogger.message(Level.INFO, this, methodName, "HWNEP0127I",  new Object[]{hostName, displayName, wwpns});
		stdErr = null;		
		checkHostCmd = null;
		wwpns = null;
		displayName = null;
		hostName = null;
		strBuffer = null;
		traceLogger.exit(Level.INFO, this, methodName);
		// Returns the stdout of whichever of mkhost or addhostport ran.
		return stdOut;
	}

	public INapiData getParameter(final INapiData param)
	{
		// Ignores the argument and returns the installed model, or null if setParameter has not
		// been called.
		return data;
	}

	public INapiData parseInputParameter(final Properties props, final int taskIndex) throws
	EPHdlrRunException
	{
		final String methodName = "parseInputParameter(Properties props, int taskIndex)";
		traceLogger.entry(Level.INFO, this, methodName, new Object[]{Integer.valueOf(taskIndex)});

		final SVCCliCreateHostData parsedModel = new SVCCliCreateHostData();

		// All four properties are required, and each is looked up for the given task index.
		String hostName = NapiUtilities.retrieveRequiredProperty("task_create_host_hostname", props, taskIndex);
		parsedModel.setHostName(hostName);
		String hbaWWPNs = NapiUtilities.retrieveRequiredProperty("task_create_host_hbawwpns", props, taskIndex);
		parsedModel.setHbaWWPNs(hbaWWPNs);
		String hostType = NapiUtilities.retrieveRequiredProperty("task_create_host_hosttype", props, taskIndex);
		parsedModel.setHostType(hostType);
		String displayName = NapiUtilities.retrieveRequiredProperty("task_create_vdisk_display_name", props, taskIndex);
		parsedModel.setDisplayName(displayName);

		traceLogger.exit(Level.INFO, this, methodName, parsedModel);
		return parsedModel;
	}

	public void setParameter(final INapiData param)
	{
		// A null argument also fails this check, so data can never be set back to null here.
		if (!(param instanceof SVCCliCreateHostData))
		{
			throw new IllegalArgumentException(
					"Data model instance is not SVCCliCreateHostData:" + param);
		}
		data = (SVCCliCreateHostData) param;
	}

}
