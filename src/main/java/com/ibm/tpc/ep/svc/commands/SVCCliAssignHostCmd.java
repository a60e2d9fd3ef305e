/*
 * Maps a volume to a host through the SVC command line. parseInputParameter delegates to
 * SVCNAPIUtilities.parseAssignmentParam and then adds a required display name. setParameter
 * installs the assignment model and unformats its display name. When the model has a host type,
 * execute first runs "svctask chhost -type". It then either runs the VOL_ASSIGN operation or only
 * records its sub-result status, depending on the model's executeCommand flag. generateCliCmd
 * validates the model and builds "svctask mkvdiskhostmap -host <host> -force <vdisk>".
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
import com.ibm.tpc.ep.svc.model.impl.SVCCliVolAssignmentData;

import java.util.Properties;

public class SVCCliAssignHostCmd extends SVCCliCommand {

	public static final String CLI_MKVDISKHOSTMAP_CMD = "svctask mkvdiskhostmap";
	public static final String CLI_MKVDISKHOSTMAP_PARAM_HOST = "-host";
	public static final String CLI_CHHOST_CMD = "svctask chhost";
	public static final String CLI_CHHOST_PARAM_TYPE = "-type";
	public static final String CLI_LSHOST_CMD = "svcinfo lshost";

	public SVCCliVolAssignmentData data = null;

	public INapiData getParameter(INapiData param) {
		return data;
	}

	public INapiData parseInputParameter(Properties props, int taskIndex) throws EPHdlrRunException {
		String methodName = "parseInputParameter(Properties props, int taskIndex)";
		traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });

		// The cast below requires parseAssignmentParam to return an SVCCliVolAssignmentData; any
		// other type throws ClassCastException.
		INapiData parsedModel = SVCNAPIUtilities.parseAssignmentParam(props, taskIndex);
		String displayName = NapiUtilities.retrieveRequiredProperty(
				"task_create_vdisk_display_name", props, taskIndex);

		((SVCCliVolAssignmentData) parsedModel).setDisplayName(displayName);

		traceLogger.exit(Level.INFO, this, methodName, parsedModel);

		return parsedModel;
	}

	public void setParameter(INapiData param) {
		if (!(param instanceof SVCCliVolAssignmentData)) {
			throw new IllegalArgumentException(
					"Data model instance is not SVCCliAddMDiskToMDiskgroupData:" + param);
		}
		data = (SVCCliVolAssignmentData) param;
		// The display name is unformatted once at install time, so every later log message uses
		// the unformatted value.
		data.setDisplayName(SVCNAPIUtilities.unformatStringValue(data.getDisplayName()));
	}

	public String execute() throws CommandFailedException, NAPIConnectionException {
		String methodName = "execute()";
		traceLogger.entry(Level.INFO, this, methodName);

		if (data == null) {
			throw new IllegalArgumentException("data is null");
		}

		String vDiskId = data.getVdiskId();
		String displayName = data.getDisplayName();
		String host = data.getHost();
		String wwpn = data.getWwpn();
		isSecureSessionDefined();

		msgLogger.message(Level.INFO, this, methodName, "HWNEP0122I",
				new Object[] { vDiskId, displayName, host, wwpn });

		// The host-type change runs before the mapping; its standard error is handed to
		// processCmdErrString before the mapping is attempted.
		if (data.getHostType() != null) {
			String changeHostCmd = generateChangeHostCmd();
			secureSession.executeCommand(changeHostCmd, null, false);
			String stdErr = secureSession.getStdErrString();
			SVCNAPIUtilities.processCmdErrString(changeHostCmd, stdErr);
		}

		setAllowOutputStringRetry(true);

		// When the model's flag is false, no CLI command runs; the same arguments are recorded as
		// the VOL_ASSIGN sub-result with null output and 0.
		if (data.executeCommand()) {
			executeCommand(ExternalProcessConstants.NapiOperation.VOL_ASSIGN,
					new String[] { vDiskId, host, wwpn, Boolean.toString(data.executeCommand()),
							data.getDuplicateWWPN() });
		} else {
			setSubResultsStatus(ExternalProcessConstants.NapiOperation.VOL_ASSIGN,
					new String[] { vDiskId, host, wwpn, Boolean.toString(data.executeCommand()),
							data.getDuplicateWWPN() },
					null, 0);
		}

		msgLogger.message(Level.INFO, this, methodName, "HWNEP0123I",
				new Object[] { vDiskId, displayName, host });
		host = null;
		displayName = null;
		vDiskId = null;
		traceLogger.exit(Level.INFO, this, methodName);

		return null;
	}

	@Override
	public String generateCliCmd() {
		String methodName = "generateCliCmd()";
		traceLogger.entry(Level.INFO, this, methodName);

		if (data == null) {
			throw new NullPointerException("data is null");
		}

		data.validatePreExecution(ExternalProcessConstants.NapiOperation.VOL_ASSIGN);

		StringBuilder cmd = new StringBuilder();

		cmd.append(CLI_MKVDISKHOSTMAP_CMD);
		SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISKHOSTMAP_PARAM_HOST, data.getHost());
		// -force is always added to the mapping command.
		SVCNAPIUtilities.addParameter(cmd, "-force", false);
		SVCNAPIUtilities.addParameter(cmd, data.getVdiskId(), false);

		String strCmd = cmd.toString();
		traceLogger.exit(Level.INFO, methodName, strCmd);
		return strCmd;
	}

	private String generateChangeHostCmd() {
		String methodName = "generateCliCmd()";
		traceLogger.entry(Level.INFO, this, methodName);

		if (data == null) {
			throw new NullPointerException("data is null");
		}

		StringBuilder cmd = new StringBuilder();

		cmd.append(CLI_CHHOST_CMD);
		// Builds "svctask chhost -type <type> <host>", with the host name as the positional
		// target.
		SVCNAPIUtilities.addParameter(cmd, CLI_CHHOST_PARAM_TYPE, data.getHostType());
		SVCNAPIUtilities.addParameter(cmd, data.getHost(), false);

		String strCmd = cmd.toString();
		traceLogger.exit(Level.INFO, methodName, strCmd);
		return strCmd;
	}
}
