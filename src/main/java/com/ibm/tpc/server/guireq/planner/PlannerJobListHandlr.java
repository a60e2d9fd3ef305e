package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.logging.TraceLoggerFactory;
import com.syrerio.itsrm.repository.TPlanInputs;
import com.syrerio.itsrm.server.VMJobResults;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Server job that reads the saved planner inputs for the job's schedule and applies the zone and
 * then disk actions. It returns 0 on success, a value below 8 when there are warnings, and 8 or
 * more on errors.
 */
public class PlannerJobListHandlr implements ServerJob
{
    private Connection con;
    private ResultSet resultSet = null;
    private PreparedStatement selectStmt = null;

    private VMJobResults job;
    private JobRun jobRun;

    private IFabricManagerService fmService = null;
    private IDiskManagerService dmService = null;
    private IJobMgmtService iJob = null;

    private DeviceRequest dr = null;

    private static PDLogger traceLogger = null;
    private static boolean traceLogging = false;

    private static final String className = "PlannerJobListHandler";

    private static HashMap<String, String> volIdMap = null;

    private boolean virtualizedStorage = false;       // TRUE if storage virtualizers and virtualized storage are present

// Block of code to handle ServerJob interface
    public PlannerJobListHandlr(Connection con)
    {
        this.con    = con;
        // The logger and trace flag are static, so every instance shares them. The flag is only
        // ever set to true here and is never reset.
        traceLogger = TraceLoggerFactory.getLogger("planner.logger");
        if (traceLogger != null && traceLogger.isLogging()) {
            traceLogging = true;
        }

        ReplicationManager.isReplicationManagerInstalled();
    }

    public int run(VMJobResults job, String[] parms)
    {
        String method = "run";

        if ( traceLogging ) {
            traceLogger.text ( IRecordType.TYPE_INFO, className, method, "------------------------------");
        }
        if ( traceLogging ) {
            traceLogger.entry( IRecordType.TYPE_ENTRY, className, method);
        }

        this.job = job;
        jobRun = job.getJobRun();  // get the object with job info

        if ( traceLogging ) {
            traceLogger.text ( IRecordType.TYPE_INFO, className, method, "Starting the SAN Planner deployment job with name " + jobRun.getSchedName());
        }

        MessageLog.logMessage("HWNLM0001I", jobRun.schedCreator, jobRun.getSchedName());

        // Starts at the error level so that any exception from doPlannerJobList is reported as a
        // major failure.
        int completionCode = 8;
        try {
            completionCode = doPlannerJobList();
        } catch (Exception e) {
            MessageLog.logMessage("HWNLM0002E", e.getMessage());
            if ( traceLogging ) {
                traceLogger.exception ( IRecordType.TYPE_ERR, className, method, e );
            }
        } finally {
            // A close failure is only traced, so it never changes the completion code.
            try {
                if (selectStmt != null) { selectStmt.close(); }
                if (resultSet  != null) { resultSet.close();  }
            }
            catch (SQLException e) {
                if ( traceLogging ) {
                    traceLogger.exception ( IRecordType.TYPE_ERR, className, method, e );
                }
            }
        }

        if (completionCode == 0) {  // success
            MessageLog.logMessage("HWNLM0003I");
        }
        else if (completionCode < 8) { // There were some problems but not SO Critical. User might wanna view it
            MessageLog.logMessage("HWNLM0004W");
        }
        else { // Major Issues
            MessageLog.logMessage("HWNLM0005E");
        }
        if ( traceLogging ) {
           traceLogger.text ( IRecordType.TYPE_INFO, className, method, "Finished running the SAN Planner deployment job with completion code of " + completionCode);
        }
        if ( traceLogging ) {
            traceLogger.exit ( IRecordType.TYPE_EXIT, className, method, completionCode);
        }
        return completionCode;

    }

    // Main method to run the SAN Planner
    private int doPlannerJobList() throws GeneralException
    {

        if (traceLogging) traceLogger.entry ( IRecordType.TYPE_ENTRY, className, "doPlannerJobList");
         int rc = 0;

        TPlanInputs accessor = new TPlanInputs(con);
        IntegratedPlannerInvoker invoker;

        // The planner advice and storage for this schedule ID drive both action steps below.
        invoker = accessor.getByID(jobRun.schedID);
        // The select is closed right after the lookup, since the accessor is not used again.
        accessor.closeSelect();
        accessor = null;

        // do zones operations, if any
        rc = doZoneActionJob(invoker.advise);

        // do disk operations, if any
        if (rc == 0) {   // disk depends on zones success
            rc = doDiskActionJob(invoker.advise, invoker.storage);
        }

        if (traceLogging)  traceLogger.exit(IRecordType.TYPE_EXIT,className,"doPlannerJobList",rc);

        return rc;
    }


}
