/*
 * Deletes a volume with svctask rmvdisk followed by the volume id. parseInputParameter builds a
 * SVCCliVolModificationData holding the volume id, pool id and display name, and setParameter
 * stores it. execute checks the session and passes the VOL_DELETE operation, with the id and
 * display name, to the inherited executeCommand. The setter, getter, execute and generateCliCmd
 * are synchronized on the instance, so they read and replace one shared model under the same lock.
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
import com.ibm.tpc.ep.svc.model.impl.SVCCliVolModificationData;

import java.util.Properties;

/**
 * This is the CLI command that deletes a volume.
 */
public class SVCCliDeleteVDiskCmd extends SVCCliCommand {

    /**
     * RMVDISK CLI command.
     */
    public static final String CLI_RMVDISK_CMD = "svctask rmvdisk";

    /**
     * Package-private model shared by execute and generateCliCmd. It is null until setParameter
     * runs.
     */
    SVCCliVolModificationData data = null;

    public synchronized void setParameter(INapiData param) {
        if (!(param instanceof SVCCliVolModificationData)) {
            throw new IllegalArgumentException(
                    "Data model instance is not SVCCliVolModificationData:" + param);
        }
        data = (SVCCliVolModificationData) param;
    }

    /**
     * The argument is ignored.
     */
    public synchronized INapiData getParameter(INapiData param) {
        return data;
    }

    public synchronized String execute() throws NAPIConnectionException,
            CommandFailedException {
        final String methodName = "execute()";
        traceLogger.entry(Level.INFO, this, methodName);

        isSecureSessionDefined();

        // The start and completion messages both carry the volume id and display name. The
        // completion message is reached only if executeCommand returns without throwing.
        msgLogger.message(Level.INFO, this, methodName, "HWNEP0116I",
                new Object[] { data.getVolumeID(), data.getDisplayName() });

        executeCommand(ExternalProcessConstants.NapiOperation.VOL_DELETE,
                new String[] { data.getVolumeID(), data.getDisplayName() });
        msgLogger.message(Level.INFO, this, methodName, "HWNEP0117I",
                new Object[] { data.getVolumeID(), data.getDisplayName() });

        traceLogger.exit(Level.INFO, this, methodName);
        // Returns null instead of command output, so callers get no text back from a delete.
        return null;
    }

    @Override
    public synchronized String generateCliCmd() {
        final String methodName = "generateCliCmd()";
        traceLogger.entry(Level.INFO, this, methodName);

        if (data == null) {
            throw new NullPointerException("data is null");
        }
        traceLogger.text(Level.INFO, this, methodName,
                "Validating the delete vdisk model.");
        data.validatePreExecution(ExternalProcessConstants.NapiOperation.VOL_DELETE);

        StringBuilder cmd = new StringBuilder();
        cmd.append(CLI_RMVDISK_CMD);
        // The volume id becomes the only argument; for example, id 12 gives svctask rmvdisk 12.
        SVCNAPIUtilities.addParameter(cmd, data.getVolumeID(), false);

        String strCmd = cmd.toString();
        traceLogger.exit(Level.INFO, this, strCmd);
        return strCmd;
    }

    public INapiData parseInputParameter(Properties props, int taskIndex)
            throws EPHdlrRunException {
        final String methodName = "parseInputParameter(Properties props, int taskIndex)";
        traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });

        // A null property set is refused before any lookup.
        if (props == null) {
            throw new NullPointerException("props is null");
        }
        String vdiskID = NapiUtilities.retrieveRequiredProperty(
                "task_delete_vdisk_vdisk_id", props,
                taskIndex);

        SVCCliVolModificationData parsedModel = new SVCCliVolModificationData();
        parsedModel.setVolumeID(vdiskID);

        // The pool id and display name are required too and are read from the create-volume keys.
        // Only the volume id has a delete-specific key.
        String poolID = NapiUtilities
                .retrieveRequiredProperty(
                        "task_create_vdisk_pool_id",
                        props, taskIndex);
        parsedModel.setPoolID(poolID);
        String displayName = NapiUtilities
                .retrieveRequiredProperty(
                        "task_create_vdisk_display_name",
                        props, taskIndex);
        parsedModel.setDisplayName(displayName);

        traceLogger.exit(Level.INFO, this, methodName, parsedModel);
        return parsedModel;
    }
}
