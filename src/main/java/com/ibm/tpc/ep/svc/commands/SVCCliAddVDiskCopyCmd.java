/*
 * Adds a copy to an existing volume, reusing the create-vdisk command's data field, common input
 * parsing and parameter generators. parseInputParameter fills a volume-modification model from the
 * volume ID, the name, an optional display name and size, and the shared parameters.
 * generateCliCmd validates it and builds "svctask addvdiskcopy" with a colon-joined -mdiskgrp
 * list, the common and MDisk parameters, -nomsg, and the volume ID last. execute runs the
 * VDISK_ADD_COPY operation and returns its output flattened onto one line. Both overridden
 * instance methods are synchronized on this object.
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
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class SVCCliAddVDiskCopyCmd extends SVCCliCreateVDiskCmd {

	public static final String CLI_ADDVDISKCOPY_CMD = "svctask addvdiskcopy";

	@Override
	public synchronized String execute() throws NAPIConnectionException, CommandFailedException {
		String methodName = "execute()";
		traceLogger.entry(Level.INFO, this, methodName);
		isSecureSessionDefined();

		String copiesPoolIds = "";
		// The pool list is joined only for logging; a null list logs as empty, and pools "0" and
		// "1" give "0 ; 1 ; ".
		if (null != data.getCopiesPoolIds()) {
			Iterator<String> copiesPoolIdsListIterator = data.getCopiesPoolIds().iterator();
			while (copiesPoolIdsListIterator.hasNext()) {
				copiesPoolIds = copiesPoolIds + copiesPoolIdsListIterator.next() + " ; ";
			}
		}

		msgLogger.message(Level.INFO, this, methodName, "HWNEP0139I",
				new Object[] { data.getName(), data.getSize(), copiesPoolIds, data.getDisplayName() });
		// The returned standard output is kept because it is both logged and returned to the
		// caller.
		String stdOut = executeCommand(ExternalProcessConstants.NapiOperation.VDISK_ADD_COPY,
				new String[] { data.getPoolID(), data.getDisplayName() });

		// Report the command output on a single line
		stdOut = stdOut.replace("\n", "");
		msgLogger.message(Level.INFO, this, methodName, "HWNEP0140I", new Object[] { data.getName(), stdOut,
				data.getSize(), copiesPoolIds, data.getDisplayName() });
		traceLogger.exit(Level.INFO, this, methodName, stdOut);

		return stdOut;
	}

	@Override
	public synchronized String generateCliCmd() {
		String methodName = "generateCliCmd()";
		traceLogger.entry(Level.INFO, this, methodName);

		if (data == null) {
			throw new NullPointerException("data is null");
		}
		data.validatePreExecution(ExternalProcessConstants.NapiOperation.VDISK_ADD_COPY);

		StringBuilder cmd = new StringBuilder();
		cmd.append(CLI_ADDVDISKCOPY_CMD);

		List<String> pools = new ArrayList<String>();
		// The pools are copied into a new list and joined with colons, e.g. pools 0 and 1 give
		// "-mdiskgrp 0:1".
		pools.addAll(data.getCopiesPoolIds());
		String mdiskgroups = ExternalProcessUtil.convertToDelimitedString(pools, ExternalProcessUtil.Delimiter.COLON);
		SVCNAPIUtilities.addParameter(cmd, "-mdiskgrp", mdiskgroups);
		boolean unitParamNeeded = false;
		// The shared generator appends common parameters and reports whether a byte unit must
		// follow.
		unitParamNeeded = generateCommonParam(cmd, unitParamNeeded, false);
		if (unitParamNeeded) {
			SVCNAPIUtilities.addParameter(cmd, "-unit", "b");
		}
		generateMDiskParam(cmd);
		SVCNAPIUtilities.addParameter(cmd, "-nomsg", false);
		// The volume ID goes last as the positional target of the copy.
		SVCNAPIUtilities.addParameter(cmd, data.getVolumeID(), false);

		String strCmd = cmd.toString();
		traceLogger.exit(Level.INFO, methodName, strCmd);
		return strCmd;
	}

	@Override
	public INapiData parseInputParameter(Properties props, int taskIndex) throws EPHdlrRunException {
		String methodName = "parseInputParameter(Properties props, int taskIndex)";
		traceLogger.entry(Level.INFO, this, methodName, new Object[] { taskIndex });

		SVCCliVolModificationData parsedModel = new SVCCliVolModificationData();

		// Volume ID
		String vdiskID = NapiUtilities.retrieveRequiredProperty(
				"task_delete_vdisk_vdisk_id", props, taskIndex);
		parsedModel.setVolumeID(vdiskID);

		// Name
		String pName = NapiUtilities.retrieveRequiredProperty(
				"task_create_vdisk_name", props, taskIndex);
		parsedModel.setName(pName);

		// display name
		String displayName = NapiUtilities.retrieveOptionalProperty(
				"task_create_vdisk_display_name", props, taskIndex);
		// Optional values that are absent are left unset on the model, not set to null.
		if (displayName != null) {
			parsedModel.setDisplayName(displayName);
		}

		// Size
		Long size = NapiUtilities.retrieveOptionalLongProperty(
				"task_create_vdisk_size", props, taskIndex);
		if (size != null) {
			parsedModel.setSize(size);
		}

		// The shared parameters are parsed into the same model after the copy-specific ones.
		parseCommonInputParameters(parsedModel, props, taskIndex);

		traceLogger.exit(Level.INFO, this, methodName, parsedModel);
		return parsedModel;
	}


}
