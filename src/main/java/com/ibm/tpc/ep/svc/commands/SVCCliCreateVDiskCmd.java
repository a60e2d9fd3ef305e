/*
 * Builds and runs the svctask mkvdisk command that creates a volume from a
 * SVCCliVolModificationData model. parseInputParameter turns indexed task properties into a new
 * model, and setParameter stores a model in the shared data field. execute checks the session,
 * logs, and passes the VOL_CREATE operation and the volume name to the inherited executeCommand.
 * generateCliCmd validates the model and then appends options in a fixed order: pool, I/O group,
 * size, thin-provisioning and copy options, node, unit, MDisks, name and cache mode, ending with
 * -nomsg. setParameter must run before execute or generateCliCmd, since both read data, and the
 * synchronized methods share that field under the instance lock.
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
import com.ibm.tpc.ep.svc.model.impl.SVCCliVolModificationData;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * This is the CLI command that creates a volume.
 */
public class SVCCliCreateVDiskCmd extends SVCCliCommand {

    /**
     * Model set by setParameter and read by execute and every generate step. It stays null until
     * setParameter runs, and in that case generateCliCmd throws NullPointerException.
     */
    protected SVCCliVolModificationData data = null;

    /**
     * MKVDISK CLI command.
     */
    public static final String CLI_MKVDISK_CMD = "svctask mkvdisk";

    /**
     * MKVDISK CLI command parameters.
     */
    public static final String CLI_MKVDISK_PARAM_MDISKGRP = "-mdiskgrp";
    public static final String CLI_MKVDISK_PARAM_IOGRP = "-iogrp";
    public static final String CLI_MKVDISK_PARAM_SIZE = "-size";
    public static final String CLI_MKVDISK_PARAM_RSIZE = "-rsize";
    public static final String CLI_MKVDISK_PARAM_WARNING = "-warning";
    public static final String CLI_MKVDISK_PARAM_AUTOEXPAND = "-autoexpand";
    public static final String CLI_MKVDISK_PARAM_GRAINSIZE = "-grainsize";
    public static final String CLI_MKVDISK_PARAM_COPIES = "-copies";
    public static final String CLI_MKVDISK_PARAM_SYNCRATE = "-syncrate";
    public static final String CLI_MKVDISK_PARAM_CREATESYNCH = "-createsynch";
    public static final String CLI_MKVDISK_PARAM_VTYPE = "-vtype";
    public static final String CLI_MKVDISK_PARAM_NODE = "-node";
    public static final String CLI_MKVDISK_PARAM_UNIT = "-unit";
    public static final String CLI_MKVDISK_PARAM_MDISK = "-mdisk";
    public static final String CLI_MKVDISK_PARAM_NAME = "-name";
    public static final String CLI_MKVDISK_PARAM_CACHE = "-cache";
    public static final String CLI_MKVDISK_PARAM_FMTDISK = "-fmtdisk";
    /**
     * Value for -unit. Sizes passed to -size and -rsize are given in bytes, so 268435456 means 256
     * MiB.
     */
    public static final String CLI_MKVDISK_PARAM_UNIT_VALUE_BYTES = "b";

    /*
     * (non-Javadoc) A data model is set as the parameter that is used by this command for executing.
     */
    public synchronized void setParameter(INapiData param) {
        // Any other model type, including null, is refused here, so later casts and getters can
        // assume the volume model.
        if (!(param instanceof SVCCliVolModificationData)) {
            throw new IllegalArgumentException("Data model is not correct:" + param);
        }
        data = (SVCCliVolModificationData) param;
    }

    /*
     * (non-Javadoc) Returns the data model used by this command.
     */
    public synchronized INapiData getParameter(INapiData param) {
        // The argument is ignored. The stored model is returned, or null if setParameter has not
        // run.
        return data;
    }

    /*
     * (non-Javadoc) Before executing this command, isSecureSessionDefined() will be called to check
     * whether the secure session is setup successfully. The command string is generated
     * by generateCliCmd() For example, svctask mkvdisk -mdiskgrp 1:2:3:4:5 -iogrp io_grp1 -size
     * 268435456 -unit b -mdisk 1:2:3:4:5 -name vdisk1 -cache readwrite -nomsg.
     */
    public synchronized String execute() throws NAPIConnectionException,
            CommandFailedException {
        final String methodName = "execute()";
        traceLogger.entry(Level.INFO, this, methodName);

        isSecureSessionDefined();

        // Logs the requested size, pool and display name before the command runs, so the request
        // is in the message log even if executeCommand throws.
        msgLogger
                .message(
                        Level.INFO,
                        this,
                        methodName,
                        "HWNEP0120I",
                        new Object[] {
                                data.getSize(),
                                data.getPoolID(),
                                data.getDisplayName() });
        setAllowRetry(true);
        setAllowOutputStringRetry(true);
        // The volume name is passed as the argument array with the VOL_CREATE operation. It may be
        // null when no name was supplied, and in that case the command output is logged in its
        // place in the completion message.
        String stdOut = executeCommand(ExternalProcessConstants.NapiOperation.VOL_CREATE,
                new String[] { data.getName() });
        msgLogger
                .message(
                        Level.INFO,
                        this,
                        methodName,
                        "HWNEP0121I",
                        new Object[] {
                                data.getName() == null ? stdOut : data.getName(),
                                data.getSize(), data.getPoolID(),
                                data.getDisplayName() });
        traceLogger.exit(Level.INFO, this, methodName, stdOut);
        // The raw command output is returned unchanged to the caller.
        return stdOut;
    }

    /*
     * (non-Javadoc) The CLI command string is generated.
     * 
     * @see com.ibm.tpc.ep.svc.commands.SVCCliCommand#generateCliCmd()
     */
    @Override
    public synchronized String generateCliCmd() {
        final String methodName = "generateCliCmd()";
        traceLogger.entry(Level.INFO, this, methodName);

        // generateCliCmd can be reached without setParameter, so a missing model is reported here
        // with a message rather than through a later getter call.
        if (data == null) {
            throw new NullPointerException("data is null");
        }
        // Validation runs against the VOL_CREATE rules before any text is built, so an invalid
        // model throws without producing a partial command.
        data.validatePreExecution(ExternalProcessConstants.NapiOperation.VOL_CREATE);

        StringBuilder cmd = new StringBuilder();
        cmd.append(CLI_MKVDISK_CMD);

        // The pool list comes first. With several copies it holds the pool of every copy, as built
        // in generateMDiskGrpParam.
        generateMDiskGrpParam(cmd);

        // Required parameter
        SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_IOGRP,
                data.getIOGroupID());

        // Tracks whether a byte-valued size has been appended, so that -unit b is added later only
        // when -size or -rsize is present. generateCommonParam sets it as well when it appends
        // -rsize, and its return value replaces the local one.
        boolean unitParamNeeded = false;
        long size = data.getSize();
        // A negative size leaves out -size, while zero is still sent. For example, size 268435456
        // appends -size 268435456 and sets the flag.
        if (size >= 0L) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_SIZE,
                    Long.valueOf(size));
            unitParamNeeded = true;
        }

        // The rest is optional.

        // Common optional params
        unitParamNeeded = generateCommonParam(cmd, unitParamNeeded, true);

        String nodeId = data.getNodeID();
        if (nodeId != null) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_NODE, nodeId);
        }

        // The "unit" option is specified only if a size is defined.
        if (unitParamNeeded) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_UNIT,
                    CLI_MKVDISK_PARAM_UNIT_VALUE_BYTES);
        }

        // MDisk ids follow the unit, as a colon-delimited -mdisk list when any were parsed.
        generateMDiskParam(cmd);

        String name = data.getName();
        if (name != null) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_NAME, name);
        }

        // Cache mode ("-cache readwrite" or "-cache none")
        SVCCliVolModificationData.CacheMode cacheMode = data.getCacheMode();
        // A null cache mode leaves out -cache entirely. Otherwise convertToString maps the enum to
        // none or readwrite.
        if (cacheMode != null) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_CACHE,
                    convertToString(cacheMode));
        }

        // Suppress verbose message text in the mkvdisk output.
        SVCNAPIUtilities.addParameter(cmd, "-nomsg", false);

        String strCmd = cmd.toString();
        traceLogger.exit(Level.INFO, methodName, strCmd);
        return strCmd;
    }

    /**
     * Converts a SVCCliVolModificationData.CacheMode to a String.
     * 
     * @param cacheMode
     *            The cacheMode to be converted.
     * @return the CLI value of the cache mode
     */
    protected String convertToString(SVCCliVolModificationData.CacheMode cacheMode) {
        String toReturn = null;
        // Only the two constants handled here map to CLI values, and any other constant throws. A
        // null argument would throw NullPointerException from the switch, so callers check for
        // null first, as generateCliCmd does.
        switch (cacheMode) {
            case NONE:
                toReturn = "none";
                break;
            case READ_WRITE:
                toReturn = "readwrite";
                break;
            default:
                throw new IllegalArgumentException("cacheMode incorrect");
        }
        return toReturn;
    }

    /**
     * Reads the task properties that volume creation needs besides size, node and names. Pool and
     * I/O group are required; the rest are optional and copied into the model only when present,
     * so otherwise the model keeps the values it started with. Each key is looked up for the given
     * taskIndex. Enum-valued properties go through Enum.valueOf, so a value that does not match a
     * constant name exactly throws IllegalArgumentException.
     */
    protected void parseCommonInputParameters(
            SVCCliVolModificationData parsedModel, Properties props,
            int taskIndex) throws EPHdlrRunException {

        String poolId = NapiUtilities.retrieveRequiredProperty(
                "task_create_vdisk_pool_id", props,
                taskIndex);
        parsedModel.setPoolID(poolId);

        String ioGroup = NapiUtilities.retrieveRequiredProperty(
                "task_create_vdisk_iogrp", props, taskIndex);
        parsedModel.setIOGroupID(ioGroup);

        Long rsize = NapiUtilities.retrieveOptionalLongProperty(
                "task_create_vdisk_realsize", props,
                taskIndex);
        // Warning limit, autoexpand and grain size are read only when a real size is given.
        // Without task_create_vdisk_realsize they are ignored even if present.
        if (rsize != null) {
            parsedModel.setRealSize(rsize);
            Short warningSize = NapiUtilities.retrieveOptionalShortProperty(
                    "task_create_vdisk_warning", props,
                    taskIndex);
            if (warningSize != null) {
                parsedModel.setWarningLimit(warningSize);
            }
            Boolean autoexpand = NapiUtilities
                    .retrieveOptionalBooleanProperty(
                            "task_create_vdisk_autoexpand",
                            props, taskIndex);
            if (autoexpand != null) {
                parsedModel.setAutoExpand(autoexpand);
            }
            String strGrainSize = NapiUtilities.retrieveOptionalProperty(
                    "task_create_vdisk_grainsize",
                    props, taskIndex);
            if (strGrainSize != null) {
                parsedModel.setGrainSize(SVCCliVolModificationData.GrainSize.valueOf(strGrainSize));
            }
        }

        // Copy-related options are only read when more than one copy is requested.
        Short copies = NapiUtilities.retrieveOptionalShortProperty(
                "task_create_vdisk_copies", props, taskIndex);
        if (copies != null) {
            parsedModel.setNumberOfCopies(copies);
            // A copies value of 1 is stored, but sync rate, create-synch and copy pools are then
            // left unread.
            if (copies > 1) {
                Short synchRate = NapiUtilities
                        .retrieveOptionalShortProperty(
                                "task_create_vdisk_synch_rate",
                                props, taskIndex);
                if (synchRate != null) {
                    parsedModel.setSyncronisationRate(synchRate);
                }
                Boolean createInSynch = NapiUtilities
                        .retrieveOptionalBooleanProperty(
                                "task_create_vdisk_create_synch",
                                props, taskIndex);
                if (createInSynch != null) {
                    parsedModel.setCreateCopiesInSync(createInSynch);
                }
                // NOTE: This is required as it is needed when there are a
                // multiple number of copies specified.
                String strCopyPoolIds = NapiUtilities
                        .retrieveRequiredProperty(
                                "task_create_vdisk_copy_pool_ids",
                                props, taskIndex);
                // The copy pools arrive as one colon-delimited string, for example 2:3.
                // generateMDiskGrpParam later puts the primary pool in front of this list.
                List<String> copyPoolIds = ExternalProcessUtil
                        .convertDelimitedStringToList(strCopyPoolIds,
                                ExternalProcessUtil.Delimiter.COLON);
                parsedModel.setCopiesPoolIds(copyPoolIds);
            }
        }

        // Optional.
        Boolean isFormat = NapiUtilities.retrieveOptionalBooleanProperty(
                "task_create_vdisk_format", props,
                taskIndex);
        if (isFormat != null) {
            parsedModel.setFormat(isFormat);
        }

        String strVirtType = NapiUtilities.retrieveOptionalProperty(
                "task_create_vdisk_virt_type", props,
                taskIndex);
        if (strVirtType != null) {
            parsedModel.setVirtType(SVCCliVolModificationData.VirtualizationType.valueOf(strVirtType));
        }

        // Optional.
        String strMdiskIDList = NapiUtilities.retrieveOptionalProperty(
                "task_create_vdisk_mdisk_ids", props,
                taskIndex);
        // MDisk ids use the same colon-delimited form as the copy pools.
        if (strMdiskIDList != null) {
            parsedModel.setMDiskIDs(ExternalProcessUtil
                    .convertDelimitedStringToList(strMdiskIDList,
                            ExternalProcessUtil.Delimiter.COLON));
        }

        // Optional.
        String strCacheMode = NapiUtilities.retrieveOptionalProperty(
                "task_create_vdisk_cache", props, taskIndex);
        if (strCacheMode != null) {
            parsedModel.setCacheMode(SVCCliVolModificationData.CacheMode.valueOf(strCacheMode));
        }
    }

    /**
     * Parses the task inputs into a data model.
     */
    public INapiData parseInputParameter(Properties props, int taskIndex)
            throws EPHdlrRunException {
        // Create-only keys (size, node, name and display name) are read here, each optional,
        // before the shared keys. A new model is built and returned on each call but not stored,
        // so setParameter must still be called with it.
        final String methodName = "parseInputParameter(Properties props, int taskIndex)";
        traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });
        SVCCliVolModificationData parsedModel = new SVCCliVolModificationData();

        // Optional
        Long size = NapiUtilities.retrieveOptionalLongProperty(
                "task_create_vdisk_size", props, taskIndex);
        // An absent size leaves the size the model starts with. generateCliCmd omits -size when
        // that value is negative.
        if (size != null) {
            parsedModel.setSize(size);
        }

        // Optional
        String nodeId = NapiUtilities.retrieveOptionalProperty(
                "task_create_vdisk_node_id", props, taskIndex);
        if (nodeId != null) {
            parsedModel.setNodeID(nodeId);
        }

        // Optional
        String name = NapiUtilities.retrieveOptionalProperty(
                "task_create_vdisk_name", props, taskIndex);
        if (name != null) {
            parsedModel.setName(name);
        }

        // Optional
        String displayName = NapiUtilities.retrieveOptionalProperty(
                "task_create_vdisk_display_name", props,
                taskIndex);
        if (displayName != null) {
            parsedModel.setDisplayName(displayName);
        }

        parseCommonInputParameters(parsedModel, props, taskIndex);

        traceLogger.exit(Level.INFO, this, methodName, parsedModel);
        return parsedModel;
    }

    /**
     * Appends -mdiskgrp. With more than one copy, the primary pool comes first and the copy pools
     * follow, joined by colons; for example, pool 0 with copy pools [1] gives -mdiskgrp 0:1. With
     * zero or one copy, only the primary pool id is sent.
     */
    private void generateMDiskGrpParam(StringBuilder cmd) {
        // If there are multiple copies, this parameter must be a list of MDisk
        // groups.
        if (data.getNumberOfCopies() > 1) {
            List<String> pools = new ArrayList<String>();
            String primaryPool = data.getPoolID();
            pools.add(primaryPool);
            // parseCommonInputParameters fills this list whenever copies exceeds 1, because the
            // copy pool property is required in that case.
            pools.addAll(data.getCopiesPoolIds());
            String mdiskgroups = ExternalProcessUtil
                    .convertToDelimitedString(pools,
                            ExternalProcessUtil.Delimiter.COLON);
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_MDISKGRP,
                    mdiskgroups);
        } else {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_MDISKGRP,
                    data.getPoolID());
        }
    }

    /**
     * Generates the common optional params as per the CLI command.
     * 
     * @param cmd
     *            The command being built.
     * @param unitParamNeeded
     *            Whether the unit parameter is already needed.
     * @param isVDiskCreation
     *            True if this is generating the params required for VDisk creation.
     * @return whether the unit parameter is needed
     */
    protected boolean generateCommonParam(StringBuilder cmd,
            boolean unitParamNeeded, boolean isVDiskCreation) {
        // A negative real size leaves out -rsize, and with it -warning, -autoexpand and
        // -grainsize, even when the model holds values for them.
        long realSize = data.getRealSize();
        if (realSize >= 0L) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_RSIZE,
                    Long.valueOf(realSize));
            unitParamNeeded = true;

            // These options only apply when a real size is given.
            long warningSize = data.getWarningLimit();
            if (warningSize >= 0L) {
                // The warning limit is sent as a percentage, so 80 becomes 80%. A negative limit
                // leaves it out.
                String strWarning = warningSize + "%";
                SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_WARNING,
                        strWarning);
            }

            // -autoexpand, like -createsynch and -fmtdisk below, is a flag with no value. It is
            // added through the same boolean overload used for -nomsg.
            if (data.isAutoExpand()) {
                SVCNAPIUtilities.addParameter(cmd,
                        CLI_MKVDISK_PARAM_AUTOEXPAND, false);
            }

            SVCCliVolModificationData.GrainSize grainSize = data.getGrainSize();
            if (grainSize != null) {
                SVCNAPIUtilities.addParameter(cmd,
                        CLI_MKVDISK_PARAM_GRAINSIZE, grainSize);
            }
        }

        // The number of copies only applies when creating a vdisk.
        int copiesNumber = data.getNumberOfCopies();
        // A copies count of 0 or less leaves out -copies, -syncrate and -createsynch together.
        // -copies itself is sent only when isVDiskCreation is true, which is what generateCliCmd
        // passes; the sync options are added either way.
        if (copiesNumber > 0) {
            if (isVDiskCreation)
               SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_COPIES,
                    Integer.valueOf(copiesNumber));

            short synchRate = data.getSyncronisationRate();
            // A sync rate of 0 or less is not sent.
            if (synchRate > 0) {
                SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_SYNCRATE,
                        Short.valueOf(synchRate));
            }

            boolean isCreateSynch = data.isCreateCopiesInSync();
            if (isCreateSynch) {
                SVCNAPIUtilities.addParameter(cmd,
                        CLI_MKVDISK_PARAM_CREATESYNCH, false);
            }
        }

        SVCCliVolModificationData.VirtualizationType vType = data.getVirtType();
        if (vType != null) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_VTYPE, vType);
        }

        if (data.isFormat()) {
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_FMTDISK,
                    false);
        }
        // Returns true if the caller's flag was already true or if -rsize was just appended.
        return unitParamNeeded;
    }

    /**
     * A null or empty MDisk list appends nothing. For example, ids [4, 5] become -mdisk 4:5.
     */
    protected void generateMDiskParam(StringBuilder cmd) {
        // Use the mdisks set into the parsed model.
        List<String> mdiskList = data.getMDiskIDs();
        if (mdiskList != null && mdiskList.size() > 0) {
            String strMdisk = ExternalProcessUtil.convertToDelimitedString(
                    mdiskList, ExternalProcessUtil.Delimiter.COLON);
            SVCNAPIUtilities.addParameter(cmd, CLI_MKVDISK_PARAM_MDISK,
                    strMdisk);
        }
    }
}
