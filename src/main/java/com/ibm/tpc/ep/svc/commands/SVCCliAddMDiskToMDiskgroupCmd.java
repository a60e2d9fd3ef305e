/*
 * Adds MDisks to an MDisk group through the SVC command line. parseInputParameter builds a new
 * data model from the group ID, a colon-delimited MDisk ID list and a display name. setParameter
 * must install that model in data before generateCliCmd or execute run, since both read it.
 * generateCliCmd validates the model and builds "svctask addmdisk -mdisk <ids> <group>". execute
 * logs before and after handing the operation to the inherited executeCommand.
 */
package com.ibm.tpc.ep.svc.commands;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;
import com.ibm.tpc.ep.svc.common.SVCNAPIUtilities;
import com.ibm.tpc.ep.svc.model.impl.SVCCliAddMDiskToMDiskgroupData;

import java.util.Properties;

public class SVCCliAddMDiskToMDiskgroupCmd extends SVCCliCommand {

    public static final String CLI_ADD_MDISK_CMD = "svctask addmdisk";
    public static final String CLI_ADD_MDISK_PARAM_MDISK = "-mdisk";

    public SVCCliAddMDiskToMDiskgroupData data = null;

    /**
     * Ignores its argument and returns the installed model, which is null until setParameter runs.
     */
    public INapiData getParameter(INapiData param) {
        return data;
    }

    public INapiData parseInputParameter(Properties props, int taskIndex) throws EPHdlrRunException {
    	String methodName = "parseInputParameter(Properties props, int taskIndex)";
    	traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });
        
        // A null property set is rejected before any lookup.
        if (props == null) {
            throw new NullPointerException("props is null");
        }

        String mdiskgroupID = NapiUtilities.retrieveRequiredProperty(
                "task_add_mdisk_mdiskgroup_id", props,
                taskIndex);
        
        String strMdiskIDList = NapiUtilities.retrieveRequiredProperty(
                "task_add_mdisk_mdisk_id_list", props,
                taskIndex);
        
        // The display name is read from the create-vdisk key, not from an add-mdisk key.
        String displayName = NapiUtilities.retrieveRequiredProperty(
				"task_create_vdisk_display_name", props, taskIndex);

        SVCCliAddMDiskToMDiskgroupData parsedModel = new SVCCliAddMDiskToMDiskgroupData();
        parsedModel.setMDiskgroupID(mdiskgroupID);
        // The colon-separated ID text, such as "4:7", becomes a list of IDs for the model.
        parsedModel.setMDiskIDs(ExternalProcessUtil.convertDelimitedStringToList(
                strMdiskIDList, ExternalProcessUtil.Delimiter.COLON));
        parsedModel.setDisplayName(displayName);

        traceLogger.exit(Level.INFO, this, methodName, parsedModel);

        return parsedModel;
    }

    public void setParameter(INapiData param) {
        // The instanceof test also rejects null, so data is never set to null through this method.
        if (!(param instanceof SVCCliAddMDiskToMDiskgroupData)) {
            throw new IllegalArgumentException(
                    "Data model instance is not SVCCliAddMDiskToMDiskgroupData:" + param);
        }
        data = (SVCCliAddMDiskToMDiskgroupData) param;

    }

    public String execute() throws CommandFailedException, NAPIConnectionException {
    	String methodName = "execute()";
    	traceLogger.entry(Level.INFO, this, methodName);
    	isSecureSessionDefined();
    	
    	msgLogger.message(Level.INFO, this, methodName, "HWNEP0118I",
    	new Object[] { data.getMDiskIDs().toString(), data.getMDiskgroupID(), data.getDisplayName() });

        // The MDisk IDs are passed in the list's toString form, not the colon-joined form used on
        // the CLI.
        executeCommand(ExternalProcessConstants.NapiOperation.ADD_MDISK_TO_MDISKGROUP,
                new String[] { data.getMDiskIDs().toString(), data.getMDiskgroupID() });

    	msgLogger.message(Level.INFO, this, methodName, "HWNEP0119I",
    	new Object[] { data.getMDiskIDs().toString(), data.getMDiskgroupID(), data.getDisplayName() });

    	traceLogger.exit(Level.INFO, this, methodName);

        // Always returns null; the command output is not passed back to the caller.
        return null;
    }

    @Override
    public String generateCliCmd() {
        String methodName = "generateCliCmd()";
        traceLogger.entry(Level.INFO, this, methodName);

        if (data == null) {
            throw new NullPointerException("data is null");
        }

        traceLogger.text(Level.INFO, this, methodName,
                "Validating the add mdisk model.");
        // Validation runs before any text is built, so an invalid model never yields a command
        // string.
        data.validatePreExecution(ExternalProcessConstants.NapiOperation.ADD_MDISK_TO_MDISKGROUP);

        StringBuilder cmd = new StringBuilder();

        cmd.append(CLI_ADD_MDISK_CMD);
        // The ID list is joined back with colons, e.g. IDs 4 and 7 give "-mdisk 4:7".
        SVCNAPIUtilities.addParameter(cmd, CLI_ADD_MDISK_PARAM_MDISK, 
                ExternalProcessUtil.convertToDelimitedString(data.getMDiskIDs(),
                        ExternalProcessUtil.Delimiter.COLON));
        // The group ID is added as the last positional argument.
        SVCNAPIUtilities.addParameter(cmd, data.getMDiskgroupID(), false);

        String strCmd = cmd.toString();
        traceLogger.exit(Level.INFO, this, methodName, strCmd);
        return strCmd;
    }
}
