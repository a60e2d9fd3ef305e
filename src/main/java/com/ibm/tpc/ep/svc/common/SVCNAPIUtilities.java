/*
 * Static helpers shared by the SVC command classes, with no state kept between calls. They turn a
 * non-empty stderr into CommandFailedException, append parameters to a command line held in a
 * StringBuilder, and read a value from comma-separated command output. parseAssignmentParam reads
 * the numbered properties of the current task, then uses the private getNapiOperation to scan
 * earlier tasks and flag a duplicate. unformatStringValue undoes escaped spaces.
 */
package com.ibm.tpc.ep.svc.common;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.svc.model.impl.SVCCliVolAssignmentData;

import java.util.Properties;

public class SVCNAPIUtilities {

    /**
     * Any non-empty stderr counts as failure, even if it is only whitespace; the message is
     * trimmed and the object ids are passed on to the exception.
     */
    public static void processCmdErrString(String completeCmd, String stdErrString,
            String... objectIds) throws CommandFailedException {

        if (stdErrString != null && stdErrString.length() > 0)

            throw new CommandFailedException(stdErrString.trim(), objectIds);

        return;
    }

    public static void processCmdErrString(String completeCmd, String stdErrString)
            throws CommandFailedException {

        if (stdErrString != null && stdErrString.length() > 0)

            throw new CommandFailedException(stdErrString.trim());

        return;
    }

    /**
     * Appends a space, then an optional dash, then the value's string form; e.g. force with
     * includeDash true adds " -force". A null cmd or value throws IllegalArgumentException.
     */
    public static void addParameter(StringBuilder cmd, Object value, boolean includeDash) {

        if (cmd == null) {
            throw new IllegalArgumentException("cmd is null");
        }

        if (value == null) {
            throw new IllegalArgumentException("value is null");
        }

        cmd.append(" ");

        if (includeDash)
            cmd.append("-");

        cmd.append(value);

        return;
    }

    /**
     * Dash-prefixed form of the method above.
     */
    public static void addParameter(StringBuilder cmd, Object value) {
        addParameter(cmd, value, true);
    }

    /**
     * Appends " name value" with no added dash, because paramName carries its own; e.g. -host and
     * 'h1' add " -host 'h1'".
     */
    public static void addParameter(StringBuilder cmd, String paramName, Object value) {

        if (cmd == null) {
            throw new IllegalArgumentException("cmd is null");
        }

        if (paramName == null) {
            throw new IllegalArgumentException("paramName is null.");
        }

        if (value == null) {
            throw new IllegalArgumentException("value is null");
        }

        cmd.append(" ");
        cmd.append(paramName);
        cmd.append(" ");
        cmd.append(value);

    }

    public static SVCCliVolAssignmentData parseAssignmentParam(Properties props, int taskIndex)
            throws EPHdlrRunException {

        // Rejects null props up front with NullPointerException.
        if (props == null)
            throw new NullPointerException("props is null");

        String vdiskId = NapiUtilities.retrieveRequiredProperty(
                "task_assign_host_vdisk_id", props, taskIndex);
        String host = NapiUtilities.retrieveRequiredProperty(
                "task_assign_host_host_id", props, taskIndex);
        String hostType = NapiUtilities.retrieveOptionalProperty(
                "task_create_host_hosttype", props, taskIndex);
        String wwpn = NapiUtilities.retrieveOptionalProperty(
                "task_assign_host_hbawwpns", props, taskIndex);

        SVCCliVolAssignmentData parsedModel = new SVCCliVolAssignmentData();
        parsedModel.setVdiskId(vdiskId);
        parsedModel.setHost(host);
        parsedModel.setHostType(hostType);
        parsedModel.setWwpn(wwpn);

        // An earlier assign/unassign task for the same host and vdisk makes this one a duplicate
        for (int i = 1; i < taskIndex; i++) {
            if (getNapiOperation(props, i) == ExternalProcessConstants.NapiOperation.VOL_ASSIGN
                    || getNapiOperation(props, i) == ExternalProcessConstants.NapiOperation.VOL_UNASSIGN) {
                String assignedHosts = NapiUtilities.retrieveRequiredProperty(
                        "task_assign_host_host_id", props, i);
                String vdiskID = NapiUtilities.retrieveRequiredProperty(
                        "task_assign_host_vdisk_id", props, i);
                // Host and vdisk must match exactly. On a match, the earlier task's optional WWPNs
                // are kept as duplicateWWPN.
                if (assignedHosts.equals(host) && vdiskID.equals(vdiskId)) {
                    parsedModel.setDuplicateWWPN(NapiUtilities.retrieveOptionalProperty(
                            "task_assign_host_hbawwpns", props, i));
                    // A false flag makes SVCCliUnassignHostCmd.execute record a sub-result instead
                    // of sending the command.
                    parsedModel.setExecuteCommand(false);
                    return parsedModel;
                }
            }
        }

        return parsedModel;

    }

    /**
     * Returns the second comma-separated field of the first line containing parameterName followed
     * by a comma, or null if no line does; e.g. output "id,5\nname,v1" with name id gives 5. The
     * match is a substring test, and output must not be null.
     */
    public static String getParameterValueFromCLICmdOutput(String output, String parameterName) {

        String[] lines = output.split("\n");
        String lineWithId = null;

        for (String line : lines) {
            if (line.indexOf(parameterName + ",") >= 0) {
                lineWithId = line;
                break;
            }

        }

        if (lineWithId != null) {
            return lineWithId.split(",")[1];
        } else {
            return null;
        }

    }

    /**
     * Reads DEVICE_TASK for the given task number and maps it to an operation with
     * NapiUtilities.convertToNapiOp.
     */
    private static ExternalProcessConstants.NapiOperation getNapiOperation(Properties props, int taskIndex)
            throws EPHdlrRunException {
        String strTask = NapiUtilities.retrieveRequiredProperty("DEVICE_TASK", props,
                taskIndex);
        ExternalProcessConstants.NapiOperation napiOp = NapiUtilities.convertToNapiOp(strTask);

        return napiOp;
    }

    /**
     * Replaces every backslash-space pair with a plain space; null is returned unchanged.
     */
    public static String unformatStringValue(String formattedName) {
        if (null != formattedName) {
            formattedName = formattedName.replace("\\ ", " ");
        }

        return formattedName;
    }

}
