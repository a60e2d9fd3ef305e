/*
 * Deletes a host with svctask rmhost. parseInputParameter reads the host name and a display name
 * from the task properties, and setParameter stores the resulting model. execute builds the
 * command with generateCliCmd, runs it on the inherited secureSession and returns the lowercased
 * standard output. Because the command is built before the session check, a missing or invalid
 * model fails first.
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
import com.ibm.tpc.ep.svc.model.impl.SVCCliDeleteHostData;

import java.util.Properties;

public class SVCCliDeleteHostCmd extends SVCCliCommand {
    /**
     * Model from setParameter. It is null until then, and generateCliCmd throws in that case.
     */
    private SVCCliDeleteHostData data = null;

    /** DELETE HOST CLI command. */
    public static final String CLI_RMHOST_CMD = "svctask rmhost";

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.tpc.ep.svc.commands.SVCCliCommand#generateCliCmd()
     */

    @Override
    public String generateCliCmd() {
        // Delete a Host cmd example:
        // svctask rmhost name
        final String methodName = "generateCliCmd()";
        traceLogger.entry(Level.INFO, this, methodName);

        // Validate the data
        if (data == null) {
            throw new NullPointerException("data is null");
        }
        traceLogger.text(Level.INFO, this, methodName,
                "Validating the deletion host model.");
        data.validatePreExecution(ExternalProcessConstants.NapiOperation.HOST_DELETE);

        StringBuilder cmd = new StringBuilder();

        cmd.append(CLI_RMHOST_CMD);
        // The host name is appended as a bare argument, giving for example svctask rmhost host1.
        SVCNAPIUtilities.addParameter(cmd, data.getHostName(), false);

        String strCmd = cmd.toString();
        traceLogger.text(Level.INFO, this, methodName, methodName);
        traceLogger.exit(Level.INFO, this, methodName, strCmd);
        return strCmd;
    }

    /*
     * (non-Javadoc) Deletes the host described by the data model and returns the lower-cased
     * standard output.
     */

    public String execute() throws CommandFailedException,
            NAPIConnectionException {
        final String methodName = "execute()";
        // Building the command first runs the HOST_DELETE validation, so a bad model throws before
        // any session is checked or used.
        String deleteHostCmd = generateCliCmd();

        String hostName = (data.getHostName());
        String displayName = (data.getDisplayName());

        // Sessions must be set before the execute method is called
        isSecureSessionDefined();

        // Execute the command and gather its output
        secureSession.executeCommand(deleteHostCmd, null, false);
        // Standard error is kept as returned, while standard output is lowercased before it is
        // returned.
        String stdErr = secureSession.getStdErrString();
        String stdOut = secureSession.getStdOutString().toLowerCase();
        // A refused rmhost (for example a host that still has mappings) fails the task.
        SVCNAPIUtilities.processCmdErrString(deleteHostCmd, stdErr);
        // The two completion messages are logged only when stdErr is null or does not contain
        // CMMV; otherwise nothing is logged here.
        if (stdErr == null || stdErr.indexOf("CMMV") == -1) {
            msgLogger.message(Level.INFO, this, methodName, "HWNEP0213I",
                    new Object[] { hostName, displayName });
            msgLogger.message(Level.INFO, this, methodName, "HWNEP0214I",
                    new Object[] { hostName, displayName });
        }

        // Clean up
        hostName = null;
        displayName = null;

        traceLogger.exit(Level.INFO, this, methodName);
        return stdOut;
    }

    /**
     * Ignores its argument and returns the stored model.
     */
    public INapiData getParameter(INapiData inParamData) {
        return data;
    }

    /**
     * Parses the task inputs into a data model.
     */
    public INapiData parseInputParameter(Properties props, int taskIndex)
            throws EPHdlrRunException {

        final String methodName = "parseInputParameter(Properties props, int taskIndex)";
        traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });
        SVCCliDeleteHostData parsedModel = new SVCCliDeleteHostData();

        // Both keys are required. The display name is read from task_create_vdisk_display_name,
        // the same key the volume commands use.
        String hostName = NapiUtilities.retrieveRequiredProperty(
                "task_delete_host_hostname", props, taskIndex);
        parsedModel.setHostName(hostName);

        String displayName = NapiUtilities.retrieveRequiredProperty(
                "task_create_vdisk_display_name", props,
                taskIndex);
        parsedModel.setDisplayName(displayName);

        traceLogger.exit(Level.INFO, this, methodName, parsedModel);

        return parsedModel;
    }

    /**
     * Rejects null and any other model type before replacing the stored model.
     */
    public void setParameter(INapiData inParamData) {
        if (!(inParamData instanceof SVCCliDeleteHostData)) {
            throw new IllegalArgumentException(
                    "Data model instance is not SVCCliDeleteHostData:"
                            + inParamData);
        }
        data = (SVCCliDeleteHostData) inParamData;
    }

}
