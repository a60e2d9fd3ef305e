/*
 * Runs a numbered list of provisioning tasks from the job properties against an SVC cluster over
 * one secure session, then records the objects each task touched and a per-task result. run parses
 * the task count and display name, sets the step maximum and calls doProvisioning. doProvisioning
 * opens the session and runs each task in order through runCommand, which builds a command,
 * executes it and hands its output to doPostProcessing to append listings. On failure, the finally
 * block pads subResults with failed entries before storing them, and run maps the exception to a
 * negative status.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;
import com.ibm.tpc.ep.svc.commands.SVCCliCommand;
import com.ibm.tpc.ep.svc.common.SVCNAPIUtilities;
import com.ibm.tpc.ep.svc.model.impl.SVCCliAddMDiskToMDiskgroupData;
import com.ibm.tpc.ep.svc.model.impl.SVCCliCreateHostData;
import com.ibm.tpc.ep.svc.model.impl.SVCCliVolAssignmentData;
import com.ibm.tpc.ep.svc.model.impl.SVCCliVolModificationData;

import java.io.BufferedOutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.Properties;

/**
 * This EP implements all the Commands
 *
 */
public class SVCNAPIProvisioning extends SVCNAPI {

    /**
     * Stays -1 until parseArgs sets it from task_total_count; task indexes run from 1 to this
     * value, so with -1 none of the task loops execute.
     */
    private int taskCount = -1;
    /**
     * Starts empty and is replaced only when the last task carries a create-vdisk display name; it
     * appears in the start message and in the messages added by processDetailedErrors.
     */
    private String displayName = "";

    public SVCNAPIProvisioning() {
        super();
    }

    @Override
    public void run() throws EPHdlrRunException {

        final String methodName = "run()";

        cTraceLogger.entry(Level.INFO, this, methodName);
        try {

            // Status 0 marks the start; the job then ends with Integer.MAX_VALUE on success, -100
            // on a connection failure, or -1 on any other failure.
            updateStatus(0);

            /*
             * parse the arguments - instance variables are set
             */
            parseArgs(cProperties);
            
            cMsgLogger.message(Level.INFO, this, methodName, "HWNEP0115I", //$NON-NLS-1$
                    new Object[] { getDisplayName() });

            // Set before doProvisioning because each finished task reports its step through
            // updateStepStatus with its 1-based index, so the last step equals taskCount.
            setMaxSteps(taskCount);

            doProvisioning();

            updateStatus(Integer.MAX_VALUE);
        } catch (NAPIConnectionException e) {
            // The connection failure's return code is logged with HWNEP0111E, and status -100
            // keeps it apart from command failures.
            cTraceLogger.exception(Level.ERROR, this, methodName, e);
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0111E", Short.valueOf(e.getRc())); //$NON-NLS-1$
            updateStatus(-100);
        } catch(CommandFailedException e) {
            cTraceLogger.exception(Level.ERROR, this, methodName, e);
            // CLI failures get a message chosen by the CLI message identifier before the status
            // becomes -1.
            processDetailedErrors(e);
            updateStatus(-1);
         } catch (Exception e) {
            cTraceLogger.exception(Level.ERROR, this, methodName, e);
            // catch all errors here and call updateStatus
            updateStatus(-1);
        } catch (Throwable t) {
            // Catching Throwable also covers Errors raised by the tasks, so these end with status
            // -1 and the exit trace as well.
            cTraceLogger.exception(Level.ERROR, this, methodName, t);
            // catch all errors here and call updateStatus
            updateStatus(-1);
        }

        cTraceLogger.exit(Level.INFO, this, methodName);
    }
    
    /**
     * Logs the CLI message with HWNEP0112E, then compares the trimmed identifier
     * case-insensitively. CMMVC6035E, CMMVC5758E and CMMVC5754E add HWNEP0115E with the display
     * name. CMMVC6253E adds HWNEP0116E. CMMVC5878E adds HWNEP0117E with the exception's object ids
     * appended to the display name, followed by HWNEP0115E. The last two branches require a
     * non-null display name, and any other identifier adds nothing.
     */
    private void processDetailedErrors(CommandFailedException e) {
        final String methodName = "processDetailedErrors()";
        cTraceLogger.entry(Level.INFO, this, methodName);
        String messageIdentifier = e.getMessageIdentifier().trim();
        cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0112E", e.getMessage());  //$NON-NLS-1$
        if (messageIdentifier.equalsIgnoreCase("CMMVC6035E") ||  //$NON-NLS-1$
            messageIdentifier.equalsIgnoreCase("CMMVC5758E") ||  //$NON-NLS-1$
            messageIdentifier.equalsIgnoreCase("CMMVC5754E")) {  //$NON-NLS-1$
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0115E", displayName); 
        } else if (messageIdentifier.equalsIgnoreCase("CMMVC6253E") && displayName != null) {
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0116E", displayName); 
        } else if (messageIdentifier.equalsIgnoreCase("CMMVC5878E") && displayName != null) {
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0117E", e.appendObjectIds(displayName)); 
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0115E"); 
        }
        cTraceLogger.exit(Level.INFO, this, methodName);
    }
    
    /**
     * Appends listings for the I/O group, the primary pool, each copy pool that differs from the
     * primary, and the vdisk itself, then the vdisk member listing. Example: primary pool 2 with
     * copies in pools 2 and 5 lists pool 2 once and pool 5 once.
     */
    private void doPostProcessingVolumeCreation(PrintWriter outWriter, SVCCliVolModificationData data, String vdiskId)
            throws NAPIConnectionException, CommandFailedException {

        /*
         * Print out the I/O group details associated with the VDisk
         */
        appendSVCInfo(outWriter, " lsiogrp ", new String[] { data.getIOGroupID() }, //$NON-NLS-1$
                      "Properties", "io_grp"); //$NON-NLS-1$ //$NON-NLS-2$

        String primaryPool = data.getPoolID();
        appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] { primaryPool }, //$NON-NLS-1$
                      "Properties", "mdiskgroup"); //$NON-NLS-1$ //$NON-NLS-2$

        List<String> copiesPoolIds = data.getCopiesPoolIds();
        if ((copiesPoolIds != null) && (copiesPoolIds.size() > 0)) {
            for (String pool : copiesPoolIds) {
                if (!pool.equals(primaryPool)) {
                    appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] { pool }, //$NON-NLS-1$
                                  "Properties", "mdiskgroup"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }

        appendSVCInfo(outWriter, " lsvdisk ", new String[] { vdiskId }, //$NON-NLS-1$
                "Properties", "storagevolume");  //$NON-NLS-1$//$NON-NLS-2$
        
        // Runs lsvdiskmember with comma delimiters for the vdisk and passes lsmdiskextent, the
        // mdisk_id column name and the vdisk id on to runSVCInfo, which writes under the
        // mdiskextent tag of the same output.
        runSVCInfo("lsvdiskmember -delim , " + vdiskId, 1, "lsmdiskextent", "PropertyList", "mdiskextent", "mdisk_id", outWriter, vdiskId); //$NON-NLS-2$
    }
    
    /**
     * Lists the target pool once, then each added mdisk in the order getMDiskIDs returns them.
     */
    private void doPostProcessingAddMdisk(PrintWriter outWriter, SVCCliAddMDiskToMDiskgroupData data) 
            throws NAPIConnectionException, CommandFailedException {
        appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] { data.getMDiskgroupID() }, //$NON-NLS-1$
                      "Properties", "mdiskgroup");  //$NON-NLS-1$//$NON-NLS-2$
        for (String mDiskId : data.getMDiskIDs()) {
            appendSVCInfo(outWriter, " lsmdisk ", new String[] { mDiskId }, //$NON-NLS-1$
                    "Properties", "storageextent");  //$NON-NLS-1$//$NON-NLS-2$
        }
    }
    
    /**
     * Both listings are keyed by the host name held in the creation data.
     */
    private void doPostProcessingCreateHost(PrintWriter outWriter, SVCCliCreateHostData data) 
        throws NAPIConnectionException, CommandFailedException {
        appendSVCInfo(outWriter, " lshost ", new String[] { data.getHostName() }, //$NON-NLS-1$
                      "Properties", "masking_info");  //$NON-NLS-1$//$NON-NLS-2$
        appendSVCInfo(outWriter, " lshostiogrp ", new String[] { data.getHostName() }, //$NON-NLS-1$
                      "PropertyList", "hostiogrp");  //$NON-NLS-1$//$NON-NLS-2$
    }
    
    /**
     * A null primary pool or a null copy list is skipped, and unlike volume creation the copy
     * pools are listed even when they equal the primary pool.
     */
    private void doPostProcessingDeleteVDisk(PrintWriter outWriter, SVCCliVolModificationData data, String output) 
        throws NAPIConnectionException, CommandFailedException {
        //capture the mdiskgroup details of the pools that held the deleted vdisk.
        
        String poolId = data.getPoolID();
        if (poolId != null) {
            appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] { poolId }, //$NON-NLS-1$
                          "Properties", "mdiskgroup");  //$NON-NLS-1$//$NON-NLS-2$
        }
        
        List<String> copies = data.getCopiesPoolIds();
        if (copies != null) {
            for (String id : data.getCopiesPoolIds()) {
                appendSVCInfo(outWriter, " lsmdiskgrp ", new String[] { id }, //$NON-NLS-1$
                              "Properties", "mdiskgroup");  //$NON-NLS-1$//$NON-NLS-2$
            }
        }
    }
    
    /**
     * Shared by assign and unassign: both end by listing the vdisk's host mappings, so the output
     * shows the mapping state after the change.
     */
    private void doPostProcessingAssignUnassignHost(PrintWriter outWriter, SVCCliVolAssignmentData data) 
        throws NAPIConnectionException, CommandFailedException  {
        appendSVCInfo(outWriter, " lsvdiskhostmap ", new String[] { data.getVdiskId() },
                "PropertyList", "datapath");  //$NON-NLS-1$//$NON-NLS-2$
     }
    
    /**
     * Dispatches on the operation, casting param to the data type that operation's command
     * produces; a param of another type throws ClassCastException. HOST_DELETE writes nothing. Any
     * other operation throws IllegalArgumentException, which reaches run's generic catch and gives
     * status -1.
     */
    public void doPostProcessing(PrintWriter outWriter, INapiData param, 
                                 ExternalProcessConstants.NapiOperation napiOp, String output) 
        throws EPHdlrRunException, NAPIConnectionException, CommandFailedException {

        final String methodName = "doPostProcessing()";
        cTraceLogger.entry(Level.INFO, this, methodName);
        
        switch (napiOp) {
            case VOL_CREATE:
                // The command output is passed as the vdisk id, so the lsvdisk and member listings
                // are keyed by what the create command printed.
                doPostProcessingVolumeCreation(outWriter, (SVCCliVolModificationData)param, output);
                break;
            case VOL_DELETE:
                doPostProcessingDeleteVDisk(outWriter, (SVCCliVolModificationData)param, output);
                break;
            case VOL_ASSIGN:
                doPostProcessingAssignUnassignHost(outWriter, (SVCCliVolAssignmentData)param);
                break;
            case HOST_CREATE:
                doPostProcessingCreateHost(outWriter, (SVCCliCreateHostData)param);
                break;
            case VOL_UNASSIGN:
                doPostProcessingAssignUnassignHost(outWriter, (SVCCliVolAssignmentData)param);
                break;
            case ADD_MDISK_TO_MDISKGROUP:
                doPostProcessingAddMdisk(outWriter, (SVCCliAddMDiskToMDiskgroupData)param);
                break;
            case VDISK_ADD_COPY: {
                SVCCliVolModificationData data = (SVCCliVolModificationData) param;
                // An added copy creates no new vdisk, so the existing volume id from the input
                // drives the same listings as creation.
                String vdiskID = data.getVolumeID();
                doPostProcessingVolumeCreation(outWriter, data, vdiskID);
                break;
            }
            case HOST_DELETE: {
                //don't do anything here
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported SVC operation:" + napiOp);
        }
        cTraceLogger.exit(Level.INFO, this, methodName);
    }
    
    /**
     * Adds a failed entry with code -1 for one task that produced no result of its own. VOL_CREATE
     * uses the optional vdisk name, or failed_volume_name when that is missing or empty.
     * VOL_DELETE uses the required vdisk id. Assign and unassign record the vdisk, the host and
     * any WWPNs through SVCCliCommand.addPortToSubResults. Every other operation adds nothing,
     * which matches the four operations counted in doProvisioning.
     */
    private void updateFailedSubresults(int taskIndex) throws EPHdlrRunException {
        String volName = ""; //$NON-NLS-1$
        String hostName = ""; //$NON-NLS-1$
        SubResult subResult = null;
        ExternalProcessConstants.NapiOperation napiOp = getNapiOperation(taskIndex);
        switch (napiOp) {
            case VOL_CREATE: {
                volName = NapiUtilities.retrieveOptionalProperty("task_create_vdisk_name",  //$NON-NLS-1$
                                                                 cProperties, taskIndex);
                if (volName == null || volName.length() == 0)
                    volName = "failed_volume_name"; //$NON-NLS-1$
                subResult = new SubResult(volName, -1);
                subResults.add(subResult);
                break;
            }
            case VOL_DELETE: {
                volName = NapiUtilities.retrieveRequiredProperty("task_delete_vdisk_vdisk_id",  //$NON-NLS-1$
                                                                 cProperties, taskIndex);
                subResult = new SubResult(volName, -1);
                subResults.add(subResult);
                break;
            }
            case VOL_ASSIGN:
            case VOL_UNASSIGN: {
                volName = NapiUtilities.retrieveRequiredProperty("task_assign_host_vdisk_id",  //$NON-NLS-1$
                                                                 cProperties, taskIndex);
                hostName = NapiUtilities.retrieveRequiredProperty("task_assign_host_host_id",  //$NON-NLS-1$
                                                                  cProperties, taskIndex);
                String wwpn = NapiUtilities.retrieveOptionalProperty("task_assign_host_hbawwpns",  //$NON-NLS-1$
                                                                     cProperties, taskIndex);
                SVCCliCommand.addPortToSubResults(volName, hostName, wwpn, subResults, -1);
                break;
            }
            default:
                break;
        }
    }
        
    /**
     * Task indexes are 1-based here, matching the loops in doProvisioning; DEVICE_TASK holds the
     * operation name of that task.
     */
    private ExternalProcessConstants.NapiOperation getNapiOperation(int taskIndex) throws EPHdlrRunException {
        String strTask = NapiUtilities.retrieveRequiredProperty("DEVICE_TASK", cProperties, taskIndex);
        ExternalProcessConstants.NapiOperation napiOp = NapiUtilities.convertToNapiOp(strTask);
        return napiOp;
    }

    /**
     * NAPI SVC Provisioning
     *
     */
    public void doProvisioning() throws EPHdlrRunException, 
                                        NAPIConnectionException,
                                        CommandFailedException, Exception {

        final String methodName = "doProvisioning()";
        cTraceLogger.entry(Level.INFO, this, methodName);
        ExternalProcessConstants.NapiOperation napiOp;
        
        // This writer carries the metadata; the writer created after the session opens wraps the
        // same cOutputStream and is used for the task output.
        PrintWriter outWriter = new PrintWriter(new BufferedOutputStream(
                cOutputStream));

        // persist extra metadata and then subResults
        writeMetadata(outWriter);
        // These feed the repair in the finally block: commandsCount counts tasks whose operation
        // yields a subresult, tasksDone is the last task that returned normally, and resultsBefore
        // is the subresult count before the current command.
        int commandsCount = 0;
        int tasksDone = 0;
        int resultsBefore = 0;
        
        try {
            /*
             * Open the secure session
             */
            ssh = new TPCSecureSession(cTraceLogger);
            // If the session cannot open, the counting loop below never runs and commandsCount
            // stays 0, so the finally block stores subResults without adding failed entries.
            ssh.openSession(clusterIP, certFile, userName, passPhrase, serverLocale);
            //create buffer for output
            outWriter = new PrintWriter(new BufferedOutputStream(cOutputStream));
            // Only VOL_CREATE, VOL_DELETE, VOL_ASSIGN and VOL_UNASSIGN are counted, the same
            // operations for which updateFailedSubresults can add an entry.
            for(int i = 1; i <= taskCount; i++) {
                napiOp = getNapiOperation(i);
                switch(napiOp) {
                case VOL_CREATE:
                case VOL_DELETE:
                case VOL_ASSIGN:
                case VOL_UNASSIGN:
                    commandsCount++;
                    break;
                default:
                        break;
                }
            }

            for(int i = 1; i <= taskCount; i++) {
                napiOp = getNapiOperation(i);
                cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Converted operation is:" + napiOp);
                // Taken before the command so that, if it throws, the finally block can tell
                // whether the failing task already added its own subresult.
                resultsBefore = subResults.size();
                runCommand(outWriter, i, napiOp);
                tasksDone = i;
                // Refreshed after a successful command, so after the last task firstFailed becomes
                // taskCount + 1 and nothing is added. Example: three tasks succeed, tasksDone is 3
                // and the size equals resultsBefore, so firstFailed is 4 and the repair loop does
                // not run.
                resultsBefore = subResults.size();
                // increment a visible step since we just completed it.
                updateStepStatus(i);
            }
            outWriter.flush();
        } finally {
            
            try {
                // Repair the subresults only when fewer were recorded than the tasks that should
                // yield one. Failed entries are added for the tasks after the last finished one,
                // from the task after the failed one when that task recorded its own entry. Example:
                // four VOL_CREATE tasks where the command of task 3 fails, so i runs 4..4 and adds a
                // failed entry for task 4.
                if (subResults.size() < commandsCount) {
                    // Example: tasks 1 and 2 succeed and task 3 throws without adding a result, so
                    // tasksDone is 2 and firstFailed is 3. Had task 3 added its own result before
                    // throwing, firstFailed would be 4.
                    int firstFailed = subResults.size() > resultsBefore ? tasksDone + 2 : tasksDone + 1;
                    for(int i = firstFailed; i <= taskCount; i++) {
                        updateFailedSubresults(i);
                    }
                }
                // Stored even after a failure, so the job keeps the results of the finished tasks
                // together with the padded failed entries.
                cBaseLayer.updateSubJobResultStatus(cSubResultsFilename, subResults);
            } catch (Exception e) {
                cTraceLogger.exception(Level.ERROR, this, methodName, e );
            }
            
            // Closing in its own try keeps a failed close from skipping the session shutdown
            // below.
            try {
                if (outWriter != null) {
                    outWriter.close();
                }
            } catch (Exception e) {
                cTraceLogger.exception(Level.ERROR, this, methodName, e );
            }
            
            // ssh is assigned before openSession, so closeSecureSession is called even when
            // opening the session threw.
            if (ssh != null) {
                cTraceLogger.text(Level.DEBUG_MAX, this, methodName,
                        "Closing secure session.");
                ssh.closeSecureSession();
            }
        }

        cTraceLogger.exit(Level.INFO, this, methodName);
    }
    
    /**
     * Each task gets a fresh command from the factory, wired to the shared session and to the
     * subResults list so it can append its own results. It parses the properties of its own task
     * index, executes, and passes the raw CLI output to doPostProcessing. Any exception leaves the
     * remaining tasks unrun.
     */
    private void runCommand(PrintWriter outWriter, int taskNumber, ExternalProcessConstants.NapiOperation napiOp) 
        throws EPHdlrRunException, CommandFailedException, NAPIConnectionException {
            final String methodName = "runCommand(PrintWriter outWriter, int taskNumber)";

        cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { taskNumber });

            SVCCliCommand cmd = SVCCommandFactory.getCommand(napiOp);
            cmd.setTraceLogger(cTraceLogger);
            cmd.setMsgLogger(cMsgLogger);
            cmd.setSession(ssh);
            cmd.setSubResultList(subResults);
            INapiData param = cmd.parseInputParameter(cProperties, taskNumber);
            cmd.setParameter(param);
            String out = cmd.execute();
            doPostProcessing(outWriter, param, napiOp, out);

            cTraceLogger.exit(Level.INFO, this, methodName, new Object[] { taskNumber });
    }

    /* (non-Javadoc)
     * @see com.ibm.tpc.ep.svc.SVCNAPI#parseArgs(java.util.Properties)
     */
    @Override
    protected void parseArgs(Properties properties) throws EPHdlrRunException {

        final String methodName = "parseArgs";
        cTraceLogger.entry(Level.INFO, this, methodName);

        super.parseArgs(properties);
        // The total is a job-level property, so it is read with index -1 rather than a task index.
        String taskCountKey = "task_total_count";
        String strTaskCount = 
            NapiUtilities.retrieveRequiredProperty(taskCountKey, properties, -1);
        if(strTaskCount == null) {
            throw new EPHdlrRunException("The taskCount read from property key " + 
                    taskCountKey + " is null");
        }
        int count = -1;
        try {
            // setTaskCount sits inside the try, so a non-integer value leaves taskCount at -1 and
            // surfaces as an EPHdlrRunException that names the bad value.
            count = Integer.valueOf(strTaskCount);
            setTaskCount(count);
        }
        catch(Exception e) {
            throw new EPHdlrRunException("The value, " + strTaskCount + 
                    ", associated with the required property key " + taskCountKey +
                    " is not a valid integer.");
        }
        
        //need to store the display name of the vdisk that is being created for error processing.
        String displayName = NapiUtilities.retrieveOptionalProperty("task_create_vdisk_display_name", properties, count);
        // The name is read with index count, so it comes from the last task, and it is unformatted
        // before use; when that task has none, the earlier value is kept. Example: with
        // task_total_count 3, only the third task's task_create_vdisk_display_name is read.
        displayName = (displayName == null) ? null : SVCNAPIUtilities.unformatStringValue(displayName);
        if (displayName != null) {
            setDisplayName(displayName);
        }
        cTraceLogger.exit(Level.INFO, this, methodName);
    } 

    /**
     * @param taskCount the taskCount to set
     */
    protected void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
