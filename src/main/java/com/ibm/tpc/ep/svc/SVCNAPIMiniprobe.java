/*
 * Runs a batch of SVC list queries ("miniprobes") over one secure session and writes their
 * formatted results to the handler's output stream. run() parses the properties, including
 * task_total_count, then doMiniprobe opens the session and loops over the task numbers. For each
 * task it reads the DEVICE_TASK and entity_id properties, converts the task to an operation and
 * dispatches it through doPostProcessingMiniprobe. Each probe issues CLI list commands through the
 * inherited runSVCInfo and appendSVCInfo helpers and writes result blocks with printResult.
 * Failures map to status -100 for connection errors and -1 for all others.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.common.NapiUtilities;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class SVCNAPIMiniprobe extends SVCNAPI {
	
	/**
	 * Number of tasks to run, read from task_total_count. It stays -1 until parseArgs sets it, and
	 * it also sizes the progress steps.
	 */
	private int taskCount;
	
	public SVCNAPIMiniprobe() {
		super();
		taskCount = -1;
	}

	@Override
	public void run() throws EPHdlrRunException {
		String methodName = "run()";
		cTraceLogger.entry(Level.INFO, this, methodName);
		try {
			// Status 0 marks the start; Integer.MAX_VALUE below marks completion, reached only if
			// every task ran without throwing.
			updateStatus(0);
			cMsgLogger.message(Level.INFO, this, methodName, "HWNEP0115I", null);
		     
			// This must precede setMaxSteps, because taskCount is still -1 until parseArgs assigns
			// it.
			parseArgs(cProperties);
			setMaxSteps(taskCount);
			doMiniprobe();
			updateStatus(Integer.MAX_VALUE);
		} catch(NAPIConnectionException nce) {
			cTraceLogger.exception(Level.ERROR, this, methodName, nce);
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0111E", nce.getRc());
			// Connection failures report -100, distinct from the -1 used for command and other
			// failures.
			updateStatus(-100);
		} catch (CommandFailedException cfe) {
			cTraceLogger.exception(Level.ERROR, this, methodName, cfe);
			String messageIdentifier = cfe.getMessageIdentifier();				          
			
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0112E", cfe.getMessage());
			// The error code CMMVC6253E gets an extra message naming the display name, but only
			// when one is set.
			if(messageIdentifier.trim().equalsIgnoreCase("CMMVC6253E") && displayName!=null) {
				cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0116E", displayName);
			}
			updateStatus(-1);
		} catch (Exception e) {
			cTraceLogger.exception(Level.ERROR, this, methodName, e);
			updateStatus(-1);
		} catch (Throwable e) {
			cTraceLogger.exception(Level.ERROR, this, methodName, e);
			updateStatus(-1);
		}
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * This overload always includes the cluster block.
	 */
	private void doVolumeMiniprobe(PrintWriter outWriter, String vdiskId)
	throws NAPIConnectionException, CommandFailedException, EPHdlrRunException {
		doVolumeMiniprobe(outWriter, vdiskId, true);
	}
	
	/**
	 * Writes the cluster block if the flag is set, then the I/O groups and pools the vdisk belongs
	 * to, the vdisk itself, and finally its member extents. The flag lets a caller that probes
	 * several vdisks write the cluster block only once.
	 */
	private void doVolumeMiniprobe(PrintWriter outWriter, String vdiskId, boolean doClusterBasicProbe)
	throws NAPIConnectionException, CommandFailedException, EPHdlrRunException {
		
		// Sets the inherited clusterId field from the required DEVICE_IDENTIFIER property before
		// the cluster block is written.
		clusterId = NapiUtilities.retrieveRequiredProperty("DEVICE_IDENTIFIER", cProperties);
		if(doClusterBasicProbe) doClusterBasicMiniprobe(outWriter, clusterId);

		// runSVCInfo returns two strings. Element 1 is scanned line by line below, and both are
		// handed to printResult.
		String[] output = runSVCInfo("lsvdisk ", new String[] {vdiskId});
		// Keys are lower-cased to match the lower-cased lines, so the lookup ignores case.
		String ioGroupIdKey = "IO_group_id".toLowerCase();
		String poolIdKey = "mdisk_grp_id".toLowerCase();
		// TreeSets drop duplicate IDs and sort them, so each I/O group and pool is queried once,
		// in string order.
		Set<String> ioGroupIds = new TreeSet<String>();
		Set<String> poolIds = new TreeSet<String>();
		
		StringTokenizer strTokenizer;
		// Each line is read as key, one separator, then value; substring(key.length()+1) strips
		// both. For example, "mdisk_grp_id 2" has a 12-character key, so substring(13) yields "2".
		strTokenizer = new StringTokenizer(output[1], "\n");

		while(strTokenizer.hasMoreElements()) {
			String currentLine = (String)strTokenizer.nextElement();

			if(currentLine.toLowerCase().indexOf(ioGroupIdKey) >= 0) {
				ioGroupIds.add(currentLine.substring(ioGroupIdKey.length() + 1));  
			} else if(currentLine.toLowerCase().indexOf(poolIdKey) >= 0) {
				// A value containing "many" is not a single pool ID, so no lsmdiskgrp is issued
				// for it.
				if(!currentLine.contains("many")) {
					poolIds.add(currentLine.substring(poolIdKey.length() + 1));
				}
			}
		}

		for(String ioGroupId : ioGroupIds) {
			appendSVCInfo(outWriter, " lsiogrp ", new String[] {ioGroupId}, "Properties", "io_grp");
		}
		for(String poolId : poolIds) {
			appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] {poolId}, "Properties", "mdiskgroup");
		}

		printResult(outWriter, output[1], "Properties", "storagevolume", output[0]);		

		// The vdisk ID is shell-quoted here because it is concatenated into the command string,
		// unlike the array form used above. The later arguments name the follow-up lsmdiskextent
		// command and its output tags.
		runSVCInfo("lsvdiskmember -delim , " + quoteArgument(vdiskId), 1, "lsmdiskextent", "PropertyList",
				"mdiskextent", "mdisk_id", outWriter, vdiskId);
	}
	
	/**
	 * Reads the source and target vdisk IDs from lsfcmap and writes all FlashCopy mappings once if
	 * either ID is found. It then probes each vdisk, writing the cluster block only with the first
	 * vdisk probed.
	 */
	private void doFlashCopyMiniprobe(PrintWriter outWriter, String flashCopyId) throws NAPIConnectionException, CommandFailedException, EPHdlrRunException {
		String vdiskTargetId = null;
		String vdiskSourceId = null;
		String[] outputFC = runSVCInfo("lsfcmap ", new String[] {flashCopyId});
		String sourceKey = "source_vdisk_id".toLowerCase();
		String targetKey = "target_vdisk_id".toLowerCase();

		StringTokenizer strTokenizer = new StringTokenizer(outputFC[1], "\n");
		while(strTokenizer.hasMoreElements()) {
			String currentLine = (String)strTokenizer.nextElement();

			if(currentLine.toLowerCase().indexOf(sourceKey) >= 0) {
				vdiskSourceId = currentLine.substring(sourceKey.length() + 1);
			} else if(currentLine.toLowerCase().indexOf(targetKey) >= 0) {
				vdiskTargetId = currentLine.substring(targetKey.length() + 1);
				// Scanning stops at the target line, so a source line that appears after it is not
				// read.
				break;
			}
		}

		boolean runClusterMiniprobe = true;
		if(vdiskSourceId != null || vdiskTargetId != null) {
			getFlashCopyMappings(outWriter);
		}

		if(vdiskSourceId != null) {
			doVolumeMiniprobe(outWriter, vdiskSourceId, runClusterMiniprobe);
			// The flag is cleared after the source probe so the target probe skips the cluster
			// block already written. If only a target exists, that probe writes the cluster block.
			runClusterMiniprobe = false;
		}

		if(vdiskTargetId != null) {
			doVolumeMiniprobe(outWriter, vdiskTargetId, runClusterMiniprobe);				
		}
	}
	
	private void doPoolBasicMiniprobe(PrintWriter outWriter, String mdiskGroupId) throws NAPIConnectionException, CommandFailedException {
		appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] {mdiskGroupId}, "Properties", "mdiskgroup");
	}
	
    /**
     * Writes the cluster properties, then adds IP address data when the firmware in that output is
     * above version 5 and machine type data when it is above version 6. Both additions can apply.
     */
    private void doClusterBasicMiniprobe(PrintWriter outWriter, String cluster) throws NAPIConnectionException, CommandFailedException {
		
    	String[] result = runSVCInfo("lscluster", new String[] {cluster});
		printResult(outWriter, result[1], "Properties", "cluster", result[0]);
		if(isFirmwareGreaterThanVersion(5, result[1]))	appendIpAddressForSVCVer5(outWriter, cluster);
		if(isFirmwareGreaterThanVersion(6, result[1])) appendMachineTypeForSVCVer6(outWriter);
	}
    
    /**
     * Unlike the basic pool probe, this writes the cluster block first and also lists the pool's
     * mdisks through a filtered lsmdisk.
     */
    private void doPoolExtendedMiniprobe(PrintWriter outWriter, String mdiskGroupId) throws NAPIConnectionException, CommandFailedException, EPHdlrRunException {
    	clusterId = NapiUtilities.retrieveRequiredProperty("DEVICE_IDENTIFIER", cProperties);
    	doClusterBasicMiniprobe(outWriter, clusterId);
    	appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] {mdiskGroupId}, "Properties", "mdiskgroup");
    	// The whole key=value filter is quoted so it reaches the CLI as one argument.
    	runSVCInfo("lsmdisk -filtervalue " + quoteArgument("mdisk_grp_id=" + mdiskGroupId), 1, "lsmdisk",
    			"Properties", "storageextent", outWriter, SVCNAPIProbe.MDISK_MESSAGES);
    }
    
    private void doNodeMiniprobe(PrintWriter outWriter, String nodeId) throws NAPIConnectionException, CommandFailedException {
    	  appendSVCInfo(outWriter, "lsnode", new String[] {nodeId}, "Properties", "node");
    }
    
    private void doDatapathMiniprobe(PrintWriter outWriter, String vdiskId) throws NAPIConnectionException, CommandFailedException {
    	appendSVCInfo(outWriter, " lsvdiskhostmap ", new String[]{vdiskId}, "PropertyList", "datapath");
    }
    
    private void doHostMiniprobe(PrintWriter outWriter, String hostId) throws NAPIConnectionException, CommandFailedException {
    	appendSVCInfo(outWriter, " lshost ", new String[]{hostId}, "Properties", "masking_info");
    }
    
	/**
	 * The output parameter carries the entity ID taken from the task properties, not command
	 * output.
	 */
	public void doPostProcessingMiniprobe(PrintWriter outWriter, ExternalProcessConstants.NapiOperation napiOp, 
			String output) throws EPHdlrRunException, NAPIConnectionException, CommandFailedException {
		final String methodName = "doPostProcessing()";
		cTraceLogger.entry(Level.INFO, this, methodName);
		
		// A null napiOp fails here with NullPointerException; operations outside the eight cases
		// get IllegalArgumentException.
		switch(napiOp) {
		case VOL_MINIPROBE:
			doVolumeMiniprobe(outWriter, output);
			break;
		case SVC_CLUSTER_BASIC_MINIPROBE:
			doClusterBasicMiniprobe(outWriter, output);
			break;
		case POOL_BASIC_MINIPROBE:
			doPoolBasicMiniprobe(outWriter, output);
			break;
		case POOL_EXTENDED_MINIPROBE:
			doPoolExtendedMiniprobe(outWriter, output);
			break;
		case NODE_MINIPROBE:
			doNodeMiniprobe(outWriter, output);
			break;
		case DATAPATH_MINIPROBE:
			doDatapathMiniprobe(outWriter, output);
			break;
		case FLASHCOPY_MINIPROBE:
			doFlashCopyMiniprobe(outWriter, output);
			break;
		case HOST_MINIPROBE:
			doHostMiniprobe(outWriter, output);
			break;
		default:
		    throw new IllegalArgumentException("Unsupported SVC operation:" + napiOp);
		}
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	public void doMiniprobe() throws EPHdlrRunException, NAPIConnectionException, CommandFailedException, Exception {
		final String methodName = "doMiniprobe()";
		cTraceLogger.entry(Level.INFO, this, methodName);
		
		PrintWriter outWriter = new PrintWriter(new BufferedOutputStream(cOutputStream));
		writeMetadata(outWriter);
		try {
			long startTime = System.currentTimeMillis();
			// The session is kept in the inherited ssh field so the finally block can close it.
			ssh = new TPCSecureSession(cTraceLogger);
			ssh.openSession(clusterIP, certFile, userName, passPhrase, serverLocale);
			outWriter = new PrintWriter(new BufferedOutputStream(cOutputStream));

			// Tasks run from 1 to taskCount inclusive, so a count of 0 or less runs none. Each
			// completed task advances the step status; with 3 tasks, steps 1, 2 and 3 are reported
			// in order.
			for(int i = 1; i <= taskCount; i++) {
				runCommand(outWriter, i);
				updateStepStatus(i);
			}
			long endTime = System.currentTimeMillis();
			cTraceLogger.text(Level.INFO, this, methodName, 
				"collectData() start time = " + new Date(startTime));
			cTraceLogger.text(Level.INFO, this, methodName, 
				"collectData() end time = " + new Date(endTime));

			outWriter.flush();
		} finally {
			try {
				if(outWriter != null) outWriter.close();
		    } catch(Exception e) {
		        cTraceLogger.exception(Level.ERROR, this, methodName, e);
		    }
		    if(ssh != null) {
		        cTraceLogger.text(Level.DEBUG_MAX, this, methodName, "Closing secure session.");
		        ssh.closeSecureSession();
		    }
		}
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	private void runCommand(PrintWriter outWriter, int taskNumber) throws EPHdlrRunException, CommandFailedException, NAPIConnectionException {
		final String methodName = "runCommand(PrintWriter outWriter, int taskNumber)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { taskNumber });
		// Both lookups pass taskNumber, so each task reads its own DEVICE_TASK and entity_id
		// entries.
		String strTask = NapiUtilities.retrieveRequiredProperty("DEVICE_TASK", cProperties, taskNumber);
		ExternalProcessConstants.NapiOperation napiOp = NapiUtilities.convertToNapiOp(strTask);
		cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Converted operation is:" + napiOp);
		String objectID = NapiUtilities.retrieveRequiredProperty("entity_id", cProperties, taskNumber);
		doPostProcessingMiniprobe(outWriter, napiOp, objectID);
		cTraceLogger.exit(Level.INFO, this, methodName, new Object[] { taskNumber });
	}
	
	@Override
	protected void parseArgs(Properties properties) throws EPHdlrRunException {
		final String methodName = "parseArgs";
		cTraceLogger.entry(Level.INFO, this, methodName);
		super.parseArgs(properties);
		final String taskCountKey = "task_total_count";
		String strTaskCount = NapiUtilities.retrieveRequiredProperty(taskCountKey, properties, -1);
		// This guards the case where the lookup returns null instead of throwing.
		if(strTaskCount == null)
			throw new EPHdlrRunException("The taskCount read from property key " + taskCountKey + " is null");

		int count = -1;
		// A value that does not parse, such as "3a", becomes an EPHdlrRunException naming the bad
		// value. Negative counts parse and simply mean no tasks run.
		try {
			count = Integer.valueOf(strTaskCount);
			setTaskCount(count);
		} catch(Exception e) {
			throw new EPHdlrRunException("The value, " + strTaskCount + ", associated with the required property key " + taskCountKey + " is not a valid integer.");
		}
		cTraceLogger.exit(Level.INFO, this, methodName);
	}
	
	protected void setTaskCount(int taskCount) {
		this.taskCount = taskCount;
	}
	
	/**
	 * Wraps the value in single quotes and turns each embedded quote into '\'' so it stays one
	 * shell word; for example, a'b becomes 'a'\''b'. A null value becomes the quoted text null.
	 */
	private static String quoteArgument(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}
	
	/**
	 * Calls runSVCInfo with no arguments to list every FlashCopy mapping, and writes them as one
	 * fcmap property list.
	 */
	private void getFlashCopyMappings(PrintWriter out) throws NAPIConnectionException, CommandFailedException {
		final String methodName = "getFlashCopyMappings(PrintWriter out)";
		cTraceLogger.entry(Level.INFO, this, methodName);
		String[] result = runSVCInfo("lsfcmap", null);
		printResult(out, result[1], "PropertyList", "fcmap", result[0]);
		cTraceLogger.exit(Level.INFO, this, methodName);
	}
}
