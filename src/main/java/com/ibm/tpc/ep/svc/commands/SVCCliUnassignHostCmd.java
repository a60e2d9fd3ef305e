/*
 * Builds and runs the step that removes a vdisk-to-host mapping. parseInputParameter turns a
 * task's properties into an SVCCliVolAssignmentData, and setParameter stores that object in the
 * data field. execute then either runs the VOL_UNASSIGN operation or, when an earlier task already
 * named the same host and vdisk, only records a sub-result. generateCliCmd renders the stored data
 * as a line such as svctask rmvdiskhostmap -host 'h1' '7'. setParameter must be called before
 * execute or generateCliCmd, because both read data.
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

public class SVCCliUnassignHostCmd extends SVCCliCommand {

    public static final String CLI_RMVDISKHOSTMAP_CMD = "svctask rmvdiskhostmap";
    public static final String CLI_RMVDISKHOSTMAP_PARAM_HOST = "-host";

    /**
     * Set only through setParameter in the shown code; execute dereferences it with no null check,
     * so it must be set before that call.
     */
    public SVCCliVolAssignmentData data = null;

    /**
     * Ignores its argument and returns whatever setParameter last stored, which is null until
     * then.
     */
    public INapiData getParameter(INapiData param) {
        return data;
    }

    public INapiData parseInputParameter(Properties props, int taskIndex) throws EPHdlrRunException {

        String methodName = "parseInputParameter(Properties props, int taskIndex)";

        traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });

        // Host, vdisk, host type, WWPNs and the duplicate check all come from the shared
        // assignment parser; the display name is the one extra required property this command
        // reads.
        SVCCliVolAssignmentData parsedModel = SVCNAPIUtilities
                .parseAssignmentParam(props, taskIndex);
        String displayName = NapiUtilities.retrieveRequiredProperty(
                "task_create_vdisk_display_name", props, taskIndex);

        // Turns escaped spaces back into plain ones, e.g. My\ Vol becomes My Vol.
        displayName = SVCNAPIUtilities.unformatStringValue(displayName);
        parsedModel.setDisplayName(displayName);

        traceLogger.exit(Level.INFO, this, methodName, parsedModel);

        return parsedModel;
    }

    public void setParameter(INapiData param) {
        // Also rejects null, since instanceof is false for null.
        if (!(param instanceof SVCCliVolAssignmentData))
            throw new IllegalArgumentException("Data model is not correct:" + param);
        this.data = (SVCCliVolAssignmentData) param;
    }

    public String execute() throws CommandFailedException, NAPIConnectionException {

        final String methodName = "execute()";

        traceLogger.entry(Level.INFO, this, methodName);

        isSecureSessionDefined();

        msgLogger.message(Level.INFO, this, methodName, "HWNEP0124I",
                new Object[] { data.getVdiskId(), data.getDisplayName(), data.getHost() });

        // False only when parseAssignmentParam found an earlier assign or unassign task for the
        // same host and vdisk; then nothing is sent and only the sub-result status is set, with
        // the same argument array.
        if (data.executeCommand()) {
            executeCommand(
                    ExternalProcessConstants.NapiOperation.VOL_UNASSIGN,
                    new String[] { data.getVdiskId(), data.getHost(), data.getWwpn(),
                            Boolean.toString(data.executeCommand()), data.getDuplicateWWPN() });
        } else {
            setSubResultsStatus(ExternalProcessConstants.NapiOperation.VOL_UNASSIGN, new String[] {
                    data.getVdiskId(), data.getHost(), data.getWwpn(),
                    Boolean.toString(data.executeCommand()), data.getDuplicateWWPN() }, null, 0);
        }

        msgLogger.message(Level.INFO, this, methodName, "HWNEP0125I",
                new Object[] { data.getVdiskId(), data.getDisplayName(), data.getHost() });

        traceLogger.exit(Level.INFO, this, methodName);

        // Callers get no output string from this method.
        return null;

    }

    @Override
    public String generateCliCmd() {

        final String methodName = "generateCliCmd()";

        traceLogger.entry(Level.INFO, this, methodName);

        if (data == null) {
            throw new IllegalArgumentException("data is null");
        }

        // Fails before any text is built if host or vdiskId is missing; the shown validator does
        // not look at the operation it is given.
        data.validatePreExecution(ExternalProcessConstants.NapiOperation.VOL_ASSIGN);

        StringBuilder cmd = new StringBuilder();
        cmd.append(CLI_RMVDISKHOSTMAP_CMD);
        // The host follows -host, and the vdisk id is appended bare with includeDash false, so
        // host h1 and vdisk 7 give svctask rmvdiskhostmap -host 'h1' '7'.
        SVCNAPIUtilities.addParameter(cmd, CLI_RMVDISKHOSTMAP_PARAM_HOST, quoteArgument(data.getHost()));
        SVCNAPIUtilities.addParameter(cmd, quoteArgument(data.getVdiskId()), false);

        String strCmd = cmd.toString();

        traceLogger.exit(Level.INFO, methodName, strCmd);

        return strCmd;

    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so a shell-style parser reads it as one literal argument; e.g. a'b becomes
     * 'a'\''b'. Null is returned as null, which addParameter then rejects.
     */
    private static String quoteArgument(String value) {
        if (value == null) {
            return null;
        }
        return "'" + value.replace("'", "'\\''") + "'";
    }

}
