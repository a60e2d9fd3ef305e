package com.ibm.tpc.server.guireq.planner;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.CopySet;
import com.ibm.csm.common.hw.results.ServerMappingResult;
import com.ibm.csm.common.results.RMCmdResult;
import com.ibm.csm.common.results.query.SessionInfo;
import com.ibm.log.PDLogger;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCKeyedInsertsMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.fabric.api.TransactionExpiredException;
import com.ibm.tpc.fabric.api.TransactionInProgressException;
import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.ResiliencyPlannerInput;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_ReplicationSession;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageResourceGroup;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_WedgeDriver;
import com.ibm.tpc.planner.data.spec.Planner_Zone;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet2Zone;
import com.ibm.tpc.planner.storage.StorageVolumeIDAllocationUtil;
import com.ibm.tpc.planner.storage.resiliency.common.ResiliencyPlannerUtils;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.ReplicationManager;
import com.syrerio.itsrm.TStorm.multipath.MultipathService;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group;
import com.syrerio.itsrm.common.Group2Res;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.logging.TraceLoggerFactory;
import com.syrerio.itsrm.repository.TGroup;
import com.syrerio.itsrm.repository.TGroup2Profile;
import com.syrerio.itsrm.repository.TGroup2Res;
import com.syrerio.itsrm.repository.TPlanInputs;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.VMJobResults;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneCapabilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Server job that reads the saved planner inputs for the job's schedule and applies the zone and
 * then disk actions. It returns 0 on success, a value below 8 when there are warnings, and 8 or
 * more on errors.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class PlannerJobListHandlr implements ServerJob
{
    /**
     *  define a variable to keep connection
     *
     * Every query helper in this class reuses these connection, statement and result set fields.
     * Each helper reassigns them and closes the statement and result set in its finally block.
     * con, dmService, iJob, jobRun and dr must be set before the methods that use them run.
     */
    private Connection con;
    /**
     * These two fields are reassigned by each query in this class, and each finally block closes
     * whatever they last hold.
     */
    private ResultSet resultSet = null;
    private PreparedStatement selectStmt = null;

    private VMJobResults job;
    /**
     * Read only at job completion, for the schedule ID and run number, so it must be set before the
     * zone action job runs.
     */
    private JobRun jobRun;

    /**
     * Bound again on every zone action job and also kept as iJob, so it holds the service from the
     * latest run.
     */
    private IFabricManagerService fmService = null;
    private IDiskManagerService dmService = null;
    // for keeping track of the async action for the device job
    private IJobMgmtService iJob = null;

    /**
     * Filled by initDeviceServerComm. Its host and port pick the fabric manager to bind, and its
     * device server ID is passed at job completion.
     */
    private DeviceRequest dr = null;

    /**
     * Logger used for debugging Trace.
     *
     * Trace variables:
     *
     * Trace logging fields
     *
     * Every use of traceLogger is guarded by traceLogging, so the logger may stay null while
     * tracing is off.
     *
     * Tracing is off unless traceLogging is set, and every trace call in this class checks it
     * first, except the exception log in getHostTypeForHost.
     *
     * Every use of traceLogger sits behind a traceLogging check, so it can stay null while tracing
     * is off.
     */
    private static PDLogger traceLogger = null;
    // Set to 'true' if debug is enabled.
    private static boolean traceLogging = false;

    private static final String className = "PlannerJobListHandler";

    /**
     * Static, so it is shared by all instances. It supplies the serial used when the subsystem
     * format is not recognised.
     *
     * Map of volume id's (from planner) and distinguishing vpd page data
     */
    private static HashMap<String, String> volIdMap = null;

    // flag that is used to decide whether to add the volume or not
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

  /*
   * Server job that carries out planner actions, such as the zone action job
   * that binds the fabric manager, validates the zone control capabilities,
   * and runs the zone set, zone and port transactions for a plan.
   */
  /**
   * Do the zone action job.
   * 
   * @param plan
   *          the plan
   * @return job status, 0 on success, 8 on failure
   */
  private int doZoneActionJob(PlannerData plan) {
    // The first failing zone set ends the whole job with 8, so later zone sets are not tried while
    // earlier ones stay committed. Early returns also skip the exit trace at the end.
    String method = "doZoneActionJob";

    // for the device job
    TPCAsyncResult tar = null;

    // Stays 0 when the plan has no zone sets, so an empty plan reports success. After a full run
    // it holds the completion result of the last zone set.
    int rc = 0;
    String zoneSetName = null;

    if (traceLogging) {
      traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);
    }
    try {
      // get access to the FabricManager

      dr = new DeviceRequest();

      // Must run before the bind, since it sets the host and port read there.
      DeviceRequestHndlr.initDeviceServerComm(dr);
      fmService = (IFabricManagerService) ServiceRegistry.bind(dr.deviceServerHost,
                                                               dr.deviceServerPort,
                                                               "FabricManagerService", //$NON-NLS-1$
                                                               IFabricManagerService.class);

      // Nothing has been started yet, so the job returns without cleanup.
      if (fmService == null) {
        MessageLog.logMessage("SRV0450E", //$NON-NLS-1$
                              new Object[] { IFabricManagerService.class.getName() });
        return 8;
      }

      // get an iJob to handle the device asyncs
      iJob = fmService;

      // get all zone sets from the plan
      Planner_ZoneSet[] zsetArr = plan.getAllZoneSets();

      // Each zone set gets its own transaction keyed by its fabric WWN, committed and completed
      // before the next zone set begins.
      for (int k = 0; k < zsetArr.length; k++) {

        // for each zone set of the plan
        Planner_ZoneSet zoneSet = zsetArr[k];

        // Key for every fabric manager call below, including rollback.
        String fabricWWN = zoneSet.getFabricWWN();
        // The stem is the same for every step. The specific code differs per step, so the log
        // shows whether start, create, add, activate or commit failed.
        String stem = "SRV085400E"; //$NON-NLS-1$
        String specific = "SRV085547L"; //$NON-NLS-1$
        try {
          try {
            // Checked before any transaction starts, so a failure here returns 8 with no rollback.
            ZoneCapabilities zc = FabricDbAccess.getZoneControlCapabilities(fabricWWN);
            if (zc == null) {
              // error
              if (traceLogging) {
                traceLogger.text(IRecordType.TYPE_ERR,
                                 "PlannerJobListHandler", //$NON-NLS-1$
                                 method, "No zone agent found for " + fabricWWN); //$NON-NLS-1$
              }
              MessageLog.logMessage("HWNLM812E", new Object[] { fabricWWN }); //$NON-NLS-1$
              // Returning here stops the whole job, not only this zone set.
              return 8;
            }

            // got ZoneCapabilities - should see what's in it
            if (traceLogging) {
              traceLogger.text(IRecordType.TYPE_ERR,
                               "PlannerJobListHandler", //$NON-NLS-1$
                               method, zc.toString());
            }
          }
          catch (Exception e) {
            // Caught here rather than by the per-fabric catch, so no rollback is tried for a
            // transaction that never began.
            if (traceLogging) {
              traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
            }
            return 8;
          }

          // begin transaction

          try {
            // From here on, exceptions rethrown by the step catches reach the per-fabric catch
            // below, which rolls this fabric back.
            rc = fmService.startTransaction(fabricWWN);
          }
          catch (TPCServerException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
            throw e;
          }
          catch (TPCRemoteException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
            throw e;
          }
          catch (InvalidParameterException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
            throw e;
          }
          catch (MissingParameterException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(stem, e, specific);
            throw e;
          }
          catch (Throwable t) {
            if (traceLogging) {
              traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
            }

            MessageLog.logThrowableWithStackAndKeyedInserts(stem, t, specific);
            // Any other throwable is logged with its stack, then replaced by an exception that
            // carries only the stem and specific code, so the original cause is not passed on.
            throw new TPCRuntimeException(new TPCKeyedInsertsMessage(stem, specific));
          }
          // A non-zero status is treated as no transaction opened, so there is no rollback here.
          if (rc != 0) {
            // error
            MessageLog.logMessage("HWNLM0021E", new Object[] { fabricWWN, String.valueOf(rc) }); //$NON-NLS-1$
            return 8;

          }
          MessageLog.logMessage("HWNLM0019I", new Object[] { fabricWWN }); //$NON-NLS-1$

          // is that zoneSet active?
          boolean isActive = zoneSet.isActive();

          // get its name
          zoneSetName = zoneSet.getName();

          // action 0 means create
          if ((zoneSet.getAction() == 0)) {
            // The zone set is created only for action 0. For any other action its name is used as
            // it stands and only its zones are processed.
            String creatingZoneStem = "SRV085400E"; //$NON-NLS-1$
            String creatingZoneSetSpecific = "SRV085548L"; //$NON-NLS-1$
            // create the zone set in the fabric
            try {
              rc = fmService.createZoneSet(fabricWWN,
                                           zoneSetName);
            }
            catch (TPCServerException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSetSpecific);
              throw e;
            }
            catch (TPCRemoteException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSetSpecific);
              throw e;
            }
            catch (InvalidParameterException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSetSpecific);
              throw e;
            }
            catch (MissingParameterException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSetSpecific);
              throw e;
            }
            catch (TransactionExpiredException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSetSpecific);
              throw e;
            }
            catch (TransactionInProgressException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSetSpecific);
              throw e;
            }
            catch (Throwable t) {
              if (traceLogging) {
                traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
              }
              MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, t, creatingZoneSetSpecific);
              throw new TPCRuntimeException(new TPCKeyedInsertsMessage(creatingZoneStem, creatingZoneSetSpecific));
            }
            if (rc != 0) {
              // error creating zone set
              MessageLog.logMessage("HWNLM0022E", new Object[] { zoneSetName, //$NON-NLS-1$	
                                                                 fabricWWN,
                                                                 String.valueOf(rc) });
              // Rollback errors are only traced, so the create failure stays the reported cause
              // and the job still returns 8.
              try {
                fmService.rollbackTransaction(fabricWWN);
              }
              catch (Exception e) {
                if (traceLogging) {
                  traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
                }
              }
              return 8;
            }
            MessageLog.logMessage("HWNLM0006I", new Object[] { zoneSetName, //$NON-NLS-1$
                                                               fabricWWN });
          }

          // get the zones that are in this zone set
          Planner_Zone[] prtZones = plan.getAssociatedZones(zoneSet);

          // for each zone - go to all the ports associated with it. Add the ports to the zone
          for (int i = 0; i < prtZones.length; i++) {
            // Zones are handled whatever the action of their zone set.
            Planner_Zone zone = prtZones[i];

            // if this zone is to be created - then do that now
            if (zone.getAction() == 0) {
              String creatingZoneStem = "SRV085400E"; //$NON-NLS-1$
              String creatingZoneSpecific = "SRV085549L"; //$NON-NLS-1$
              try {
                rc = fmService.createZone(fabricWWN,
                                          zone.getName(),
                                          (short) 0,
                                          (short) 0);
              }
              catch (TPCServerException e) {
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSpecific);
                throw e;
              }
              catch (TPCRemoteException e) {
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSpecific);
                throw e;
              }
              catch (InvalidParameterException e) {
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSpecific);
                throw e;
              }
              catch (MissingParameterException e) {
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSpecific);
                throw e;
              }
              catch (TransactionExpiredException e) {
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSpecific);
                throw e;
              }
              catch (TransactionInProgressException e) {
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, e, creatingZoneSpecific);
                throw e;
              }
              catch (Throwable t) {
                if (traceLogging) {
                  traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
                }
                MessageLog.logThrowableWithStackAndKeyedInserts(creatingZoneStem, t, creatingZoneSpecific);
                throw new TPCRuntimeException(new TPCKeyedInsertsMessage(creatingZoneStem, creatingZoneSpecific));
              }
              if (rc != 0) {
                // error
                MessageLog.logMessage("HWNLM0023E", new Object[] { zone.getName(), //$NON-NLS-1$
                                                                   fabricWWN,
                                                                   new Integer(rc) });
                try {
                  fmService.rollbackTransaction(fabricWWN);
                }
                catch (Exception e) {
                  if (traceLogging) {
                    traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
                  }
                }
                return 8;
              }
              MessageLog.logMessage("HWNLM0007I", new Object[] { zone.getName(), fabricWWN }); //$NON-NLS-1$
            } // if create zone

            // If the zone is to be added to the zoneset then do that (first -
            // before adding any zone/port
            // relationships)
            Planner_ZoneSet2Zone[] prtZoneSetToZones = plan.getAllZoneSet2Zones();
            // The whole plan's relationship list is scanned again for every zone, so cost grows
            // with zones times relationships. Only action 2 rows naming both this zone and this
            // zone set are applied.
            for (int j = 0; j < prtZoneSetToZones.length; j++) {
              Planner_ZoneSet2Zone zoneSet2Zone = prtZoneSetToZones[j];
              // action 2 means add
              if (zoneSet2Zone.getAction() == 2) {
                // relationship is to be added - but only if it is relationship to this zone
                // and to this zone set
                String tempZoneName = zoneSet2Zone.getZone().getName();
                String tempZoneSetName = zoneSet2Zone.getZoneSet().getName();
                // Matching is by name only, so a relationship is applied for every zone and zone
                // set sharing these names.
                if ((tempZoneName.equals(zone.getName())) && (tempZoneSetName.equals(zoneSetName))) {
                  String addingZoneToZoneSetStem = "SRV085400E"; //$NON-NLS-1$
                  String addingZoneToZoneSetSpecific = "SRV085550L"; //$NON-NLS-1$
                  try {
                    rc = fmService.addZoneToZoneSet(fabricWWN, zoneSetName, zone.getName());
                  }
                  catch (TPCServerException e) {
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
                    throw e;
                  }
                  catch (TPCRemoteException e) {
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
                    throw e;
                  }
                  catch (InvalidParameterException e) {
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
                    throw e;
                  }
                  catch (MissingParameterException e) {
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
                    throw e;
                  }
                  catch (TransactionExpiredException e) {
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
                    throw e;
                  }
                  catch (TransactionInProgressException e) {
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
                    throw e;
                  }
                  catch (Throwable t) {
                    if (traceLogging) {
                      traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
                    }
                    MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, t, addingZoneToZoneSetSpecific);
                    throw new TPCRuntimeException(new TPCKeyedInsertsMessage(addingZoneToZoneSetStem, addingZoneToZoneSetSpecific));
                  }
                  if (rc != 0) {
                    // error
                    MessageLog.logMessage("HWNLM0024E", new String[] { zone.getName(), //$NON-NLS-1$
                                                                       zoneSetName,
                                                                       fabricWWN,
                                                                       String.valueOf(rc) });
                    try {
                      fmService.rollbackTransaction(fabricWWN);
                    }
                    catch (Exception e) {
                      if (traceLogging) {
                        traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
                      }
                    }
                    return 8;
                  }
                  MessageLog.logMessage("HWNLM0008I", new String[] { zone.getName(), //$NON-NLS-1$
                                                                     zoneSetName, fabricWWN });
                } // if zone and zoneset names match for this relationship
              } // if relationship is being added
            } // for each zoneset to zone relationhip

            // for each port to this zone - associate the port to the zone
            // get all ports associated with this zone
            Planner_Port[] ports = plan.getAssociatedPorts(zone);
            // get the 'type' and member (wwpn) info for all ports - so that then they can be
            // added in one 'async' to fabric manager
            short[] zoneTypes = new short[ports.length];
            // Both arrays stay index-aligned with ports, and every member gets the same type code
            // 11. A zone with no ports still sends two empty arrays.
            String[] portsWwpns = new String[ports.length];
            for (int m = 0; m < ports.length; m++) {
              Planner_Port port = ports[m];
              portsWwpns[m] = port.getWWN();
              zoneTypes[m]  = 11;
            }

            // add all ports this zone
            String addingZoneToZoneSetStem = "SRV085400E"; //$NON-NLS-1$
            String addingZoneToZoneSetSpecific = "SRV085551L"; //$NON-NLS-1$
            try {
              // One call per zone adds all of its members rather than one call per port.
              rc = fmService.addZoneMembersToZone(fabricWWN, zone.getName(), portsWwpns, zoneTypes);
            }
            catch (TPCServerException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
              throw e;
            }
            catch (TPCRemoteException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
              throw e;
            }
            catch (InvalidParameterException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
              throw e;
            }
            catch (MissingParameterException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
              throw e;
            }
            catch (TransactionExpiredException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
              throw e;
            }
            catch (TransactionInProgressException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, e, addingZoneToZoneSetSpecific);
              throw e;
            }
            catch (Throwable t) {
              if (traceLogging) {
                traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
              }
              MessageLog.logThrowableWithStackAndKeyedInserts(addingZoneToZoneSetStem, t, addingZoneToZoneSetSpecific);
              throw new TPCRuntimeException(new TPCKeyedInsertsMessage(addingZoneToZoneSetStem, addingZoneToZoneSetSpecific));
            }
            if (rc != 0) {
              // error
              MessageLog.logMessage("HWNLM0025E", new String[] { zone.getName(), //$NON-NLS-1$
                                                                 zoneSetName,
                                                                 fabricWWN, String.valueOf(rc) });
              try {
                fmService.rollbackTransaction(fabricWWN);
              }
              catch (Exception e) {
                if (traceLogging) {
                  traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
                }
              }
              return 8;
            }
            MessageLog.logMessage("HWNLM0009I", new Object[] { zone.getName(), //$NON-NLS-1$
                                                               zoneSetName, fabricWWN });

          } // for each zone this zoneset

          // if the zone set is active then activate it
          if (isActive) {
            // Activation runs only after all zones and members of this zone set are in place, and
            // before the commit.
            String activatingZoneSetStem = "SRV085400E"; //$NON-NLS-1$
            String activatingZoneSetSpecific = "SRV085552L"; //$NON-NLS-1$
            try {
              rc = fmService.activateZoneSet(fabricWWN, zoneSetName);
            }
            catch (TPCServerException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, e, activatingZoneSetSpecific);
              throw e;
            }
            catch (TPCRemoteException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, e, activatingZoneSetSpecific);
              throw e;
            }
            catch (InvalidParameterException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, e, activatingZoneSetSpecific);
              throw e;
            }
            catch (MissingParameterException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, e, activatingZoneSetSpecific);
              throw e;
            }
            catch (TransactionExpiredException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, e, activatingZoneSetSpecific);
              throw e;
            }
            catch (TransactionInProgressException e) {
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, e, activatingZoneSetSpecific);
              throw e;
            }
            catch (Throwable t) {
              if (traceLogging) {
                traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
              }
              MessageLog.logThrowableWithStackAndKeyedInserts(activatingZoneSetStem, t, activatingZoneSetSpecific);
              throw new TPCRuntimeException(new TPCKeyedInsertsMessage(activatingZoneSetStem, activatingZoneSetSpecific));
            }
            if (rc != 0) {
              // error
              MessageLog.logMessage("HWNLM0026E", new String[] { zoneSetName, fabricWWN, //$NON-NLS-1$
                  String.valueOf(rc) });
              try {
                fmService.rollbackTransaction(fabricWWN);
              }
              catch (Exception e) {
                if (traceLogging) {
                  traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
                }
              }
              return 8;
            }
            MessageLog.logMessage("HWNLM0010I", new Object[] { zoneSetName, fabricWWN }); //$NON-NLS-1$
          }

          // commit the transaction
          String committingTransactionStem = "SRV085400E"; //$NON-NLS-1$
          String committingTransactionSpecific = "SRV085553L"; //$NON-NLS-1$
          try {
            // Commit returns an async result instead of a status code. Its outcome is learned only
            // when the device job completes below.
            tar = fmService.commitTransaction(fabricWWN);
          }
          catch (TPCServerException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, e, committingTransactionSpecific);
            throw e;
          }
          catch (TPCRemoteException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, e, committingTransactionSpecific);
            throw e;
          }
          catch (InvalidParameterException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, e, committingTransactionSpecific);
            throw e;
          }
          catch (MissingParameterException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, e, committingTransactionSpecific);
            throw e;
          }
          catch (TransactionExpiredException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, e, committingTransactionSpecific);
            throw e;
          }
          catch (TransactionInProgressException e) {
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, e, committingTransactionSpecific);
            throw e;
          }
          catch (Throwable t) {
            if (traceLogging) {
              traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, t);
            }
            MessageLog.logThrowableWithStackAndKeyedInserts(committingTransactionStem, t, committingTransactionSpecific);
            throw new TPCRuntimeException(new TPCKeyedInsertsMessage(committingTransactionStem, committingTransactionSpecific));
          }
        }
        catch (Exception e) {
          // unexpected exception - rollback this fabric
          if ((fmService != null) && (fabricWWN != null)) {
            // This rollback is not guarded. If it throws, the outer catch logs that exception
            // instead of the original one and the job returns 8.
            fmService.rollbackTransaction(fabricWWN);
          }

          MessageLog.logException("SRV0451E", e); //$NON-NLS-1$
          if (traceLogging) {
            traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
          }
          return 8;
        }

        //
        // handle the job completion
        //
        rc = DeviceJobHndlr.completeDeviceJob(iJob,
                                              tar,
                                              method,
                                              jobRun.schedID,
                                              jobRun.schedRunNumber,
                                              dr.deviceServerID, null, null, fabricWWN);
        // Only 8 counts as failure. Any other value lets the loop go on and, for the last zone
        // set, becomes the method's return value.
        if (rc == 8) {
          MessageLog.logMessage("HWNLM0027E", //$NON-NLS-1$
                                new Object[] { fabricWWN, String.valueOf(rc) });
          return 8;
        }

        MessageLog.logMessage("HWNLM0020I", new Object[] { fabricWWN }); //$NON-NLS-1$
      }
    }
    catch (Exception e) {
      MessageLog.logException("SRV0451E", e); //$NON-NLS-1$
      if (traceLogging) {
        traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler", method, e); //$NON-NLS-1$
      }
      // Reached by failures outside the per-fabric try, such as the bind, reading the plan or job
      // completion, so no rollback is tried from here.
      rc = 8;
    }

    if (traceLogging) {
      traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc); //$NON-NLS-1$
    }
    return rc;

  }

    /*
     * Server job that turns a storage plan into disk manager actions: it creates or mirrors volumes,
     * adds them to resource groups, assigns them to hosts, runs the agent job and then the resiliency
     * deployment. Return codes are 0, 4 or 8, and 8 stops the job.
     */
    // Volumes are sorted by state into oldV (0), existV (1) and newV (2). Only state 2 entries
    // produce create requests; other states are ignored. Returns 8 as soon as a step that must
    // succeed fails, and any exception also yields 8.
    private int doDiskActionJob(PlannerData plan, StoragePlannerInputs spinputs)
    {
        int rc = 0;
        String method = "doDiskActionJob";
        // volIdMap is static and replaced on every call, so entries from an earlier run never
        // carry over.
        volIdMap = new HashMap<>();

        if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        try
        {
            // connect to device server
            dr = new DeviceRequest();
            // This must run before the bind below, because the bind reads dr.deviceServerHost and
            // dr.deviceServerPort.
            DeviceRequestHndlr.initDeviceServerComm(dr);
            // bind to DM service
            dmService = (IDiskManagerService) ServiceRegistry.bind(dr.deviceServerHost, dr.deviceServerPort, "DiskManagerService", IDiskManagerService.class);
            if (dmService == null)
            {
                MessageLog.logMessage("SRV0450E", IDiskManagerService.class.getName());
                return 8;
            }

            // Job management calls go through the same disk manager binding.
            iJob = dmService;

            // Process Block Volumes.
            // lists of requested actions
            Vector oldV = new Vector();
            Vector existV = new Vector();
            Vector newV = new Vector();
            // list of request parms to pass to dm
            ArrayList<VolumeModificationData> volDataList = new ArrayList();
            // items to be deployed
            Planner_StorageVolume[] storageVols = plan.getAllStorageVolumes();
            Planner_Volume2Pool[] prtVolume2Pool = plan.getAllVolume2Pools();

            virtualizedStorage = spinputs.virtualizedStorage;
            ArrayList<SVCVolModificationData> vdisks2Create = new ArrayList<SVCVolModificationData>();         
            ArrayList<SVCVolModificationData> onlyMirrors2Create = new ArrayList<SVCVolModificationData>();
  
            if (virtualizedStorage)
            {
                if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, this.printPlannerData(plan));
                // Names are made unique before any create request is built, because the request
                // copies vol.getName().
                uniqifyVdiskNames(plan, spinputs.userDefinedVolumeLabelPrefix, plan.getMaxVolumeLengthAllowed());
                
                // Only for session type 0x2: existing source vdisks get a two-copy request so a
                // mirror copy is added in the target's mdisk group.
                if (spinputs.resiliencyPlannerInput != null && spinputs.resiliencyPlannerInput.getSessionType() != null &&
                  spinputs.resiliencyPlannerInput.getSessionType().equals(0x2))
                {    
                    // build list of existing HW vdisks that need mirrors
                    Planner_SVCVdisk target = null;
                    Planner_Mdiskgroup targetMdg = null;
                    Planner_SVCVdisk source = null;
                    // get relationships between Vdisks and sync requests
                    Planner_SVCVdiskSynchronized[] vdiskSync = plan.getAllSVCVdiskSynchronized();
                    for (int j = 0; j < vdiskSync.length; j++)
                    {
                        Planner_SVCVdiskSynchronized vsync = vdiskSync[j];
                        // source vdisk is the antecedent -- it should already be defined in the virtualizer
                        source = vsync.getAntecedent();
                        String existingSourceVolumeID = source.getIdStr();
                        // target vdisk is the dependent with an anticipated id in the virtualizer
                        target = vsync.getDependent();
                        // get target vdisk's mdisk group
                        targetMdg = plan.getAssociatedMdiskgroups(target)[0];
                        // Only sources in state 0 or 1 are queued here. A state 2 source gets its
                        // mirror on its create request further down.
                        if (source.getState() == 0 || source.getState() == 1)
                        {
                            SVCVolModificationData mod = new SVCVolModificationData();                           
                            mod.setVolumeID(existingSourceVolumeID);
                            // Two copies means the existing copy plus one in the target mdisk
                            // group.
                            mod.setNumberOfCopies(2);  
                            mod.setSyncronisationRate(vsync.getSyncRate());
                            mod.setVirtType(SVCVolModificationData.VirtualizationType.STRIPED);
                            LinkedList<String> copyPoolIDs = new LinkedList<String>();
                            copyPoolIDs.add(targetMdg.poolDMID);
                            mod.setCopiesPoolIds(copyPoolIDs);
                            onlyMirrors2Create.add(mod);
                            if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method,
                                                                "ADDED vdisk MIRROR requirement for: " + source.getId() + "(" + source.getIdStr() + ")"
                                                                + " with target MDG = " + targetMdg.getDisplayName() + "(" + targetMdg.poolDMID + ")");
                        }
                    }
                }
                Planner_SVCVdisk2Mdiskgroup[] vdisk2mdg = plan.getAllSVCVdisk2Mdiskgroups();
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, ">>>>HERE: " + vdisk2mdg.length);
                if (vdisk2mdg != null && vdisk2mdg.length > 0)
                {
                    for (int i=0; i < vdisk2mdg.length; i++)
                    {
                        Planner_StorageVolume vol = vdisk2mdg[i].getVdisk();
                        // Every vdisk-to-mdisk-group entry must hold a Planner_SVCVdisk, or the
                        // cast throws and the job ends with rc 8.
                        Planner_SVCVdisk vdisk = (Planner_SVCVdisk)vol;
                        Planner_Mdiskgroup mdg = vdisk2mdg[i].getMdiskgroup();
                        
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                           vol.getState() + "|" + vol.getName() + "|" + 2 + "|" + mdg.getPoolDMID() + "|" + vdisk.isMirrored() );
                        // Mirrored vdisks go into no list and get no create request.
                        if (vdisk.isMirrored()) continue;   // mirrored vdisks are skipped here
                        switch (vol.getState())
                        {
                            case 0:
                                oldV.add(vol);
                                break;
                
                            case 1:
                                existV.add(vol);
                                break;
                
                            case 2:
                                // use the first associated node and its io group
                                Planner_SVCNode node = plan.getAssociatedSVCNodes(vdisk)[0];
                                Planner_Iogroup igrp = plan.getAssociatedIogroup(node);
                                // add storage vol to the creation list
                                newV.add(vdisk2mdg[i]);
                                SVCVolModificationData mod = new SVCVolModificationData();
                                mod.setVirtType(SVCVolModificationData.VirtualizationType.STRIPED);
                                mod.setName(vol.getName()); 
                                mod.setSize(vol.getSize());
                                mod.setPoolID(mdg.poolDMID);
                                mod.setIOGroupID(igrp.getTpcId() + "");
                                mod.setNodeID(node.getTpcId() + "");
                                if (vdisk.isThinProvisioned())
                                {
                                    mod.setAutoExpand(vdisk.isAutoexpand());
                                    // Real size is a percentage of the virtual size, truncated by
                                    // the cast. For example, size 1001 with rsize 15 gives 1001 *
                                    // 15 * 0.01 = 150.15, so 150.
                                    mod.setRealSize((long) (vdisk.getSize() * vdisk.getRsizePercent() * 0.01));
                                    mod.setWarningLimit((short)vdisk.getWarningPercent());
                                    // Any grain size other than 32, 64, 128 or 256 leaves the
                                    // grain size unset on the request.
                                    switch (vdisk.getGrainsize())
                                    {
                                        case 32:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_32);
                                            break;
    
                                        case 64:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_64);
                                            break;
    
                                        case 128:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_128);
                                            break;
    
                                        case 256:
                                            mod.setGrainSize(SVCVolModificationData.GrainSize.GS_256);
                                            break;
                                    }                                    
                                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "SET MOD with: rsize: "
                                        + mod.getRealSize());
                                }
                                
                                // Mirror creation process
                                if (spinputs.resiliencyPlannerInput != null && spinputs.resiliencyPlannerInput.getSessionType() != null &&
                                    spinputs.resiliencyPlannerInput.getSessionType().equals(0x2))
                                {
                                    Planner_SVCVdisk target = null;
                                    Planner_Mdiskgroup targetMdg = null;
                                    Planner_SVCVdiskSynchronized[] vdiskSync = plan.getAllSVCVdiskSynchronized();
                                    // A sync entry with this vdisk as antecedent is required.
                                    // Without one, targetMdg stays null, the next use throws, and
                                    // the job ends with rc 8.
                                    short synchRate = -1;
                                    for (int j = 0; j < vdiskSync.length; j++)
                                    {
                                        Planner_SVCVdiskSynchronized vsync = vdiskSync[j];
                                        if (vsync.getAntecedent().getId() == vdisk.getId())
                                        {
                                            // target vdisk will only be created in the associated mdiskgroup candidate request
                                            target = vsync.getDependent();
                                            targetMdg = plan.getAssociatedMdiskgroups(target)[0];
                                            synchRate = vsync.getSyncRate();
                                            break;
                                        }
                                    }
                                    LinkedList<String> copyPoolIDs = new LinkedList<String>();
                                    copyPoolIDs.add(targetMdg.poolDMID);
                                    mod.setNumberOfCopies(2);  // MIRROR CREATION
                                    mod.setSyncronisationRate(synchRate);
                                    mod.setCopiesPoolIds(copyPoolIDs);
                                    if (traceLogging) traceLogger.text(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method,
                                                                       "ADDED vdisk CREATE+MIRROR requirement for: " + vdisk.getId() + "(" + vdisk.getIdStr() + ")"
                                                                       + " on MDG = " + mdg.getDisplayName() + "(" + mdg.poolDMID + ")"
                                                                       + " with target MDG = " + targetMdg.getDisplayName() + "(" + targetMdg.poolDMID + ")");
                                }
                                else
                                {
                                    if (traceLogging) traceLogger.text(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method,
                                                                       "ADDED vdisk CREATE requirement for: " + vdisk.getId() + "(" + vdisk.getIdStr() + ")"
                                                                       + " on MDG = " + mdg.getDisplayName() + "(" + mdg.poolDMID + ")");
                                }
                                vdisks2Create.add(mod);
                                break;
                
                            default:    // do nothing on other state
                        }
                    }
                }
            }
            else  // not virtualizedStorage
            {
                // Assign Device Server Volume ID for deployment
                if (storageVols.length > 0)
                {
                    // IDs must be allocated before the loop, because the DS8000 branch reads
                    // getDsVolumeIDTwoDigitInt().
                    StorageVolumeIDAllocationUtil.allocateDSVolumeID(plan, spinputs);
                    for (int i = 0; i < storageVols.length; i++)
                    {
                        Planner_StorageVolume vol = storageVols[i];
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, "VOLUME role is " +  Planner_StorageVolume.getVolumeRole(vol.getVolumeRole()));
                        // The first associated pool is looked up for every volume, not only those
                        // in state 2, so each volume needs at least one pool.
                        Planner_StoragePool pool = plan.getAssociatedPools(vol)[0];
                        switch (vol.getState())
                        {
                            case 0:
                                oldV.add(vol);
                                break;
                
                            case 1:
                                existV.add(vol);
                                break;
                
                            case 2:
                                // add volume to creation list
                                newV.add(prtVolume2Pool[i]);
                                // modify request for: CIM/NAPI and/or raw/striped/etc
                                Planner_Subsystem aSubsys = plan.getAssociatedSubsystems(vol)[0]; 
                                // The DS8000 type, matched ignoring case, gets an ESSNI request
                                // with LSS and two-digit volume number. Every other subsystem gets
                                // the generic request with pool, size and name only.
                                if(aSubsys.getType().equalsIgnoreCase("DS8000")) {
                                    // ESSNI volume request
                                    ESSNIVolModificationData aESSNIData = new ESSNIVolModificationData(pool.getPoolDMID(), vol.getSize());
                                    aESSNIData.setName(vol.getName());
                                    aESSNIData.setLSS(vol.getLSS());
                                    aESSNIData.setVolumeNumber(vol.getDsVolumeIDTwoDigitInt());
                                    aESSNIData.setUseThinProvisioning(vol.isThinProvisioned());
                                    if(vol.isThinProvisioned())
                                    {
                                        // Thin type 0 maps to extent space efficient and type 1 to
                                        // track space efficient. Any other type only sets the thin
                                        // flag.
                                        if(vol.getThinProvisioningType() == 0)
                                        {
                                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                                                                               "Creating ESE volume");
                                            aESSNIData.setSAM(ESSNIVolModificationData.StorageAllocationMethod.STORAGE_ALLOC_METHOD_EXTENT_SE);
                                        }
                                        else if(vol.getThinProvisioningType() == 1)
                                        {
                                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                                                                               "Creating TSE volume");
                                            aESSNIData.setSAM(ESSNIVolModificationData.StorageAllocationMethod.STORAGE_ALLOC_METHOD_TRACK_SE);
                                            aESSNIData.setEAM(ESSNIVolModificationData.ExtentAllocationMethod.EAM_NOT_APPLICABLE);
                                        }
                                    }
                                    volDataList.add(aESSNIData);
                                }  
                                else {
                                    // Assume only two types of subsystems => CIM Interface devices and NAPI interface devices
                                    VolumeModificationData aCIMData = new VolumeModificationData(pool.getPoolDMID(), vol.getSize());
                                    aCIMData.setName(vol.getName());
                                    volDataList.add(aCIMData);
                                }                  
                                break;
                
                            default:    // do nothing on other state
                        }
                    }
                }
            }

            // VolumeID array for old volumes 
            Vector oldVolumeIDsV = new Vector();  // initially empty
            // VolumeID array for unassigned old volumes 
            Vector oldUnassignVolumeIDsV = new Vector(); // initially empty

            // Old volume IDs are fetched only if some volume is in state 0. oldUnassignVolumeIDsV
            // is the filtered subset of them that is later assigned to hosts.
            if (oldV.size() > 0)
            {
                oldVolumeIDsV = getDMVolumeIDs(plan, 0);
                oldUnassignVolumeIDsV = filterAssignVolumes(plan, oldVolumeIDsV, oldV);
            }

            // get volume ids from DM for existing volume state
            Vector existVolumeIDsV = new Vector();  // initially empty
            if (existV.size() > 0)
                existVolumeIDsV = getDMVolumeIDs(plan, 1);

            // Create new volumes
            // VolumeID array for new volumes 
            Vector newVolumeIDsV = new Vector();// initially empty
            if (newV.size() > 0)
            {
                if (virtualizedStorage)
                {
                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "BEFORE VDISK CREATION : " + printPlannerData(plan));
                    newVolumeIDsV = createNewVdisks(vdisks2Create, onlyMirrors2Create, spinputs.userDefinedVolumeLabelPrefix, plan);
                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "AFTER VDISK CREATION : " + printPlannerData(plan));
                }
                else
                {
                    newVolumeIDsV = createNewVolumesNAPIorCIM(volDataList, spinputs.userDefinedVolumeLabelPrefix, plan);
                }
                // The number of returned IDs must equal the number of create requests. On any
                // shortfall the job stops before any group or host assignment.
                if (newVolumeIDsV == null || newV.size() != newVolumeIDsV.size())
                {
                    return 8;
                }
            }
            else if (virtualizedStorage && onlyMirrors2Create.size() > 0)
            {
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "No new vdisks were to be created, but mirrors need to be created");
                boolean worked = createOnlyMirrors(onlyMirrors2Create);
                if (!worked)
                    return 8;
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "REACHED HERE FINE...");
            // From here existVolumeIDsV includes the new IDs. newVolumeIDsV stays separate,
            // because the mirror step below still needs it.
            existVolumeIDsV.addAll(newVolumeIDsV);
            
            // Build up resiliency request
            Hashtable srgInfo=null;
            // srgInfo stays null when there is no resiliency input.
            if(spinputs.resiliencyPlannerInput!=null)
                // Get SRG/Replication Information
                srgInfo = setupSRGInfo(spinputs.resiliencyPlannerInput);

                   
            Planner_StorageResourceGroup[] plannerSRGs = plan.getAllCoreStorageResourceGroups();
            // Group membership and candidates are written only when the plan has exactly one core
            // group. With more than one only a warning is logged, and with none nothing happens.
            if (plannerSRGs != null && plannerSRGs.length == 1)
            {
                // initialize to the singular SRG
                int srgID = plannerSRGs[0].getGroupID();
                 
                for (int volumeCtr = 0; volumeCtr < existVolumeIDsV.size(); volumeCtr++)
                {
                    String volumeID = (String)existVolumeIDsV.get(volumeCtr);
                    // The default is the single group. With a session name, the volume's role
                    // picks the group instead, and a result of -1 skips the volume.
                    if (spinputs.resiliencyPlannerInput != null &&
                        spinputs.resiliencyPlannerInput.getSessionName() != null)
                    {
                        // determine the role of the volume from the plan
                        int role = getVolumeRole(plan, volumeID);
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "VOLUME ROLE = " + role + " Vol id= " + volumeID);
                        srgID = getSRGByVolumeRole(srgInfo,role);
                    }
                    if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "SRG ID = " + srgID );
                    if (srgID != -1)
                        addVolume2SRG(method, srgID, volumeID);
                }
                // srgInfo is non-null here, because this branch requires resiliency input, which
                // set it above.
                if (virtualizedStorage && spinputs.resiliencyPlannerInput != null &&
                    spinputs.resiliencyPlannerInput.getSessionType() != null &&
                    spinputs.resiliencyPlannerInput.getSessionType().equals(0x2))
                {
                    // add mirrored pairs to the SRG
                    Vector sourceVolumes = new Vector();
                    if (newVolumeIDsV.size() > 0)
                        sourceVolumes.addAll((Vector)newVolumeIDsV.clone());
                    // When only mirrors were created, all old volume IDs are used as sources.
                    if (onlyMirrors2Create.size() > 0)
                        sourceVolumes.addAll((Vector)oldVolumeIDsV.clone());
                    // as there is only one... just get the SRGID from across the sessions for the "S" session
                    int srgId = -1;
                    // Only the "S" entry supplies the group ID. srgId stays -1 if that entry is
                    // missing or has no ID.
                    ResilSRGInfo info1 = (ResilSRGInfo)srgInfo.get("S");
                    if (info1 != null && info1.SRGID != null)
                        srgId = info1.SRGID;
                    for (int volumeCtr = 0; volumeCtr < sourceVolumes.size(); volumeCtr++)
                    {
                        String volumeID = (String)sourceVolumes.get(volumeCtr);
                        addVolume2SRG(method, srgId, volumeID);
                    }
                }
                // Populate candidate SRGs.
                if (srgInfo != null)
                {
                    Enumeration e = srgInfo.elements();
                    while(e.hasMoreElements())
                    {
                        ResilSRGInfo info = (ResilSRGInfo)e.nextElement();
                        // A candidate row is written only when both IDs are present.
                        if(info!=null && info.SRGID!=null && info.CandidateSRGID!=null)
                            insert_Group2Profile_Candidates(info.SRGID, info.CandidateSRGID);
                    }
                }
            }
            else if (plannerSRGs != null && plannerSRGs.length > 1)
            {
                // more than one SRG in the plan: only log a warning
                MessageLog.logMessage("HWNLM0031W");
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "REACHED HERE FINE 2");
            // build up complete array of volume ids to assign
            Vector totalV     = new Vector(existVolumeIDsV);  
            Vector assignV    = new Vector(existVolumeIDsV);
            totalV.addAll(oldVolumeIDsV);
            assignV.addAll(oldUnassignVolumeIDsV);

            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                              "totalV: " + totalV.size() + "|assignV:" + assignV.size() + "|existVolumeIDsV:"+ existVolumeIDsV.size()+ "|newV:" + newV.size() +
                              "|newVolumeIDsV:" + newVolumeIDsV.size());
            
            // totalVolIds is used only to decide whether the resiliency deployment runs.
            String[] totalVolIds = new String[totalV.size()];
            totalV.toArray(totalVolIds);
            // filter the volumes to assign to hosts
            String[] assignVolIds = filterNonH1Volumes(plan, assignV, virtualizedStorage);
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
                                               "totalV: " + totalV.size() + "|assignV:" + assignV.size() + "|existVolumeIDsV:"+ existVolumeIDsV.size()+ "|newV:" + newV.size() + "|newVolumeIDsV:" + newVolumeIDsV.size());
            if (assignVolIds.length > 0)
            {
                rc = assignVolume2Host(plan, assignVolIds);
                // Only rc 8 stops here. Any other value is replaced by the agent job's rc, because
                // both steps run under the same condition.
                if (rc == 8)
                {
                    return 8;
                }
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After assignVolume2Host");

            if (assignVolIds.length > 0)
            {
                // execute data agent only if volumes assigned to the hosts
                rc = doAgentActionJob(plan, getVolSNfromDMVolID(assignVolIds));
            }
            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After doAgentActionJob, RC= " + rc );
            
            // Resilience code
            // Only run resiliency deployment if previous deployment steps were successful.
            if (rc == 0)
            {    
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "Before doResiliencyPlanDeploymentJob, RC= " + rc );
                
                // Resiliency deployment runs only for planning task types 2 and 3.
                if((spinputs.planningTaskType.intValue() == 2) ||
                   (spinputs.planningTaskType.intValue() == 3)) 
                {
                    if (totalVolIds.length > 0)
                    {
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "Calling doResiliencyPlanDeploymentJob");
                        rc = doResiliencyPlanDeploymentJob(spinputs, plan);
                        if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,"Return code from doResiliencyPlanDeploymentJob = " + rc);
                        // No session ID yet: create SRG relationships as created in the resiliency plan.
                        if((rc == 0 || rc == 4) && spinputs.resiliencyPlannerInput.getSessionID()==null) 
                        {
                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "Before populateSRGReplicationAssociation, RC= " + rc );
                            int newRC = populateSRGReplicationAssociation(spinputs, plan);
                            // The worse of the two codes is kept. For example, 4 then 0 stays 4,
                            // and 0 then 8 becomes 8.
                            if (newRC > rc)
                                rc = newRC;                            
                            if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After populateSRGReplicationAssociation, RC= " + rc );
                        }    
                    }
                }
                if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, "After doResiliencyPlanDeploymentJob, RC= " + rc );
            }
        }

        // end of try
        catch (Exception e)
        {
            e.printStackTrace();
            MessageLog.logException("SRV0451E", e); // system error running server jobs
            if (traceLogging) traceLogger.exception(IRecordType.TYPE_ERR, getClass().getName(), method, e);
            // Any exception from any step gives rc 8.
            rc = 8;
        }
        if (traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc);
        return rc;
    }

/*
 * Server job that places planned volumes into storage resource groups and filters out volumes
 * whose host port paths already exist.
 */
	/*
	addVolume2SRG
	
	Adds the volume to the Storage Resource Group unless it is already a member.
	
	method: name of the calling method, used for tracing
	iSRGID: the id of the Storage Resource Group to be added to
	volumeID: volume to add
*/
	
private void addVolume2SRG(String method, int iSRGID, String volumeID) throws TPCRemoteException, GeneralException, SQLException{
	HashMap[] volumeDBIDs = this.dmService.getStorageVolumeAttributes(
			new String[]{volumeID},
			new String[]{"SVID"});
	
	if(volumeDBIDs != null && volumeDBIDs.length>0)
		{
        TGroup2Res g2r = new TGroup2Res(con);
        NameList addList = new NameList();
        // Only the first attribute map is used, since exactly one volume key was requested.
        addList.nlID = ((Integer) volumeDBIDs[0].get("SVID")).intValue();
        addList.nlInfo = 194;
        
        ArrayList childResources = g2r.findChildResources(iSRGID, false, false);
        
        boolean bFound = false;
        // The membership check stops duplicate resource rows when the same volume is added twice.
        for(int j=0;j<childResources.size() && !bFound;j++)
        {
        	Group2Res temp = (Group2Res) childResources.get(j);
        	if(temp.g2resResourceID==addList.nlID)
        	{
        		bFound = true;
        	}
        }
        if(!bFound)
        {
        	g2r.addRemoveResources(iSRGID, (short) 179, addList, null, false);
        	
    		// The commit runs only when a resource was actually added.
    		con.commit();
        }
		}
	else
	{
        if(traceLogging){
			traceLogger.text(IRecordType.TYPE_ERR,"PlannerJobListHandler", method,
		    "Couldn't translate the Volume key to a database ID");
		}
	}
}

	
/*
	filterNonH1Volumes
	
	Removes from the list every volume whose role is neither 0 (undefined) nor 1 (from side).
	
	input: PlannerData plan which is gets extracted from the XML plan
		   assignV - the list of volumes we need to filter out
				 
	output: the filtered list of volumes, only those with role 0 or 1
	
*/
private String[] filterNonH1Volumes(	PlannerData plan, Vector assignV, boolean virtualizedStorage)
{	
	String method = "filterNonH1Volumes";
	if(traceLogging)
	{
		traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "filterNonH1Volumes");
	}
	Vector removeV = new Vector();
	Planner_StorageVolume[] volumes = null;
	
	// The parameter shadows the field of the same name; the parameter decides which volume list is
	// scanned.
	if(virtualizedStorage)
		volumes = plan.getAllSVCVdisks();
	else
		volumes = plan.getAllStorageVolumes();
	
	for(int i=0;i<volumes.length;i++)
	{
		Planner_StorageVolume vol = volumes[i];
		if(vol.getVolumeRole()!=1 && vol.getVolumeRole()!=0 )
		{
			removeV.add(vol.getIdStr());
		}
	}
	// Removes entries from the caller's Vector in place. Ids that match no plan volume are kept.
	assignV.removeAll(removeV);
	String[] totalVolIds = new String[assignV.size()];
	assignV.toArray(totalVolIds);
	
	
	if(traceLogging)
	{
		traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "filterNonH1Volumes", totalVolIds);
	}
	return totalVolIds;	
}
/*
	 
	setupSRGInfo()
		Extract all of the P/S/T SRG information
		from the specified input, and store it in a hashtable.
		Secondary and tertiary SRGs that only have a name are created here.
		
		input: ResiliencyPlannerInput containing the SRG entries
		output: hashtable with entries keyed "P", "S" and "T"
*/

private Hashtable setupSRGInfo( ResiliencyPlannerInput input  )
{
	String method = "setupSRGInfo";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "setupSRGInfo");
	}

	Hashtable srgInfoT = new Hashtable();
	
	if(traceLogging)
	{
		traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler", "setupSRGInfo", 
				input.toString() );
	}
	
	ResilSRGInfo info;
	
	//primary
	info = new ResilSRGInfo();
	// The primary SRG id is taken as given and is never created here.
	info.CandidateSRGID = input.getPrimaryCandidateSRGID();
	info.ProvisioningProfileID = input.getPrimaryProvisioningProfileID();
	info.SRGName = input.getPrimarySRGName();
	info.SRGID = input.getPrimarySRGID();
	srgInfoT.put( "P", info ); 
	
	//secondary
	info = new ResilSRGInfo();
	info.CandidateSRGID = input.getSecondaryCandidateSRGID();
	info.ProvisioningProfileID = input.getSecondaryProvisioningProfileID();
	info.SRGName = input.getSecondarySRGName();
	
	Integer srgIdObj = input.getSecondarySRGID();
	if( srgIdObj==null && info.SRGName != null )
	{
		//only the name is known, so create the SRG now
		
		int profileId = -1;
		if( info.ProvisioningProfileID != null )
		{
			profileId = info.ProvisioningProfileID.intValue();
		}

		// createSRG can return -1, and that value is then stored in the SRG info and written back
		// to input.
		int srgId = createSRG( info.SRGName, profileId );
		srgIdObj = new Integer( srgId );
		// Writing the id back to input means a later setupSRGInfo call finds the id and does not
		// create the group again.
		input.setSecondarySRGID( srgIdObj );
	}
	info.SRGID = srgIdObj;
	srgInfoT.put( "S", info );
	
	
	//tertiary -- the values above will be NULL if not defined
	info = new ResilSRGInfo();
	info.CandidateSRGID = input.getTertiaryCandidateSRGID();
	info.ProvisioningProfileID = input.getTertiaryProvisioningProfileID();
	info.SRGName = input.getTertiarySRGName();
	
	Integer srgIdObj2 = input.getTertiarySRGID(); 
	if( srgIdObj2==null && info.SRGName != null )
	{
		//only the name is known, so create the SRG now
		
		int profileId = -1;
		if( info.ProvisioningProfileID != null )
		{
			profileId = info.ProvisioningProfileID.intValue();
		}

		int srgId = createSRG( info.SRGName, profileId );
		srgIdObj2 = new Integer( srgId );
		input.setTertiarySRGID( srgIdObj2 );
	}
	info.SRGID = srgIdObj2;
	srgInfoT.put( "T", info );

	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", "setupSRGInfo", 
		srgInfoT );
	}		
	return( srgInfoT );
}



/*
 
getSRGByVolumeRole
	
	Determines the SRG which should be associated with a volume based upon
	the role of the volume: roles 1-3 map to the primary SRG, 4-6 and 10 to the
	secondary SRG and 7-9 to the tertiary SRG.
	
	If the role is not handled or the SRG id is missing from the hashtable, -1 is returned.
	
	input: hashtable containing the information on the SRG ids for a specific plan
		   the volume role
		   
	output: the srg id associated with an appropriately matched role
*/

private int getSRGByVolumeRole(Hashtable srgInfo, int role)
{
	String method = "getSRGByVolumeRole";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, Integer.valueOf(role) );
	}
	
	int srgId = -1;
	
	switch( role )
	{
		case 1:
		case 2:
		case 3:
		{
			ResilSRGInfo info = (ResilSRGInfo)srgInfo.get( "P" );
			if( info!=null && info.SRGID != null )
				srgId = info.SRGID;
			break;
		}
		case 4:
		case 5:
		case 6:
		// Role 10 goes to the secondary SRG along with 4-6.
		case 10:
		
		{
			ResilSRGInfo info = (ResilSRGInfo)srgInfo.get( "S" );
			if( info!=null && info.SRGID != null )
				srgId = info.SRGID;
			break;
		}
		case 7:
		case 8:
		case 9:
		{
			ResilSRGInfo info = (ResilSRGInfo)srgInfo.get( "T" );
			if( info!=null && info.SRGID != null )
				srgId = info.SRGID;
			break;
		}
		default:{
			//other roles are not supported
			break;
		}

	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, srgId );
	}
	
	return( srgId );
}

/**
 * Looks up the SRG by name, creating it if it does not exist, and sets its
 * provisioning profile.
 */
private int createSRG( String srgName, int profileId )
{
	int srgId = -1;
	try
	{
		TGroup accessor = new TGroup(con);
		
		srgId = accessor.getIDFromName( jobRun.schedCreator, srgName );
		// getIDFromName signals "no such group" with -1; only then is a new id allocated and the
		// group created.
		if( srgId == -1 )
		{		
			srgId = RepositoryAccess.getIdentifier(1, 1, con);
			Group group = new Group();
			group.grpCreator = jobRun.schedCreator;
			group.setGrpName( srgName );
			group.grpGroupID = srgId;
			group.grpType = 179;
			accessor.createGroup( group );
		}
	
		//Set the provisioning profile of this group per the value supplied in the plan
		TGroup2Profile profileAccessor = new TGroup2Profile( con );
		// Existing profile entries are deleted first, so the group ends up with exactly one
		// profile row.
		profileAccessor.deleteByGroupId( srgId ); //clear out any/all existing entries
		profileAccessor.insert( srgId, (short)1, profileId );
		
		con.commit();
	}
	catch( Exception e )
	{
		// Exceptions are only traced. The returned id is whatever was set before the failure, -1
		// if the lookup itself failed.
		if( traceLogging )
		{
			traceLogger.exception( IRecordType.TYPE_ERROR,
					"PlannerJobListHandler", "createSRG", e );
		}
	}
	
	return( srgId );
}

/*
 
getVolumeRole
	
	Given the plan and the specific volume id find out the volume role.
	
	input: PlannerData plan which is gets extracted from the XML plan,
		   the specific volume id
		   
	output: the volume role for an appropriately matched volume id, 0 if not found
*/

private int getVolumeRole(PlannerData plan, String volumeID)
{
	Planner_StorageVolume[] volumes = null;

	// Must read the same volume list as filterNonH1Volumes, or roles will not be found for the ids
	// that were kept.
	if(virtualizedStorage)
		volumes = plan.getAllSVCVdisks();
	else
		volumes = plan.getAllStorageVolumes( );

	for(int i=0; i<volumes.length; i++)
	{
		Planner_StorageVolume vol = volumes[i];

		if( volumeID.equals(vol.getIdStr()) )
		{
			if( traceLogging )
			{
				traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler", "getVolumeRole", 
						"Volume role = " + vol.getVolumeRole() + " Volume name =" + vol.getName() );
			}
			
			return vol.getVolumeRole();
		}
	}
	if( traceLogging )
	{
		traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler", "getVolumeRole", "Returning default vol role=0 " );
	}	
	// An id not found in the plan gets role 0, the same as an undefined role, so
	// getSRGByVolumeRole returns -1 for it.
	return( 0 );
}



/*
	filterAssignVolumes
	
	Filters the list of volumes which have already been assigned to host ports
	to maintain the path connections that are already defined for those volumes.
	
	input: PlannerData plan which is gets extracted from the XML plan,
		   dmVolIds - the list of volumes we need to filter out
		   oldObjV - list of old storage volume objects associated with the volume keys.
				 
	output: the filtered list of volumes with path connections already configured
			removed.
*/
private Vector filterAssignVolumes(	PlannerData plan, Vector dmVolIds, Vector oldObjV) throws Exception
{
	
	String method="filterAssignVolumes";	
	
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}	
	//Compare the host ports of the planned data paths with the host ports
	//each volume is already assigned to
	
	Vector assignVolIds = new Vector();
	// oldObjV and dmVolIds must be parallel: element i of each describes the same volume, because
	// getAssignments pairs them by index. The plan volumes must also be the same objects used as
	// keys by getHostPortByVolume.
	Planner_StorageVolume[] volObjs = new Planner_StorageVolume[oldObjV.size()];
	
	oldObjV.copyInto(volObjs);
	
	String volumeIds[] = new String[dmVolIds.size()];

	dmVolIds.copyInto(volumeIds);

	//<Planner_StorageVolume, hport1, hport2, hport3>
	
	HashMap volhport = getHostPortByVolume(plan);
	
	//<Planner_StorageVolume dmVolID, hport]> from DM
	HashMap volAssignPort = getAssignments(volumeIds, volObjs);
	
	Set keys = volhport.keySet();
	Iterator si = keys.iterator();
	while(si.hasNext())
	{
		Planner_StorageVolume obj = (Planner_StorageVolume)si.next();
		Set hports1 = (Set)volhport.get(obj);
		HashMap hmap2 = (HashMap)volAssignPort.get(obj);
		// A volume with no assignment entry is left out of the result entirely.
		if(hmap2!=null)
		{
			Set hports2 = (Set)hmap2.get("hport");
			String dmVolId = (String)hmap2.get("dmVolId");
			
			if(hports2!=null)
			{
				// Every planned host port is already assigned, so the volume is skipped and only
				// logged.
				if(hports2.containsAll(hports1))
				{
					//all planned paths already exist, so the volume is not added
					MessageLog.logMessage("HWNLM0030I", dmVolId, hports1);
				}
				else
				{
					// This changes the planned port set in place; only the new ports decide
					// whether the volume is kept.
					hports1.removeAll(hports2);
					if(hports1.size()>0)
					{
						//remove the already existing data paths and keep the volume for the assignment
						removeDataPath(plan, obj, dmVolId, hports2);
						assignVolIds.add(dmVolId);
					}
				}
			}
			else
			{
				assignVolIds.add(dmVolId);
			}
		}
	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, assignVolIds );
	}		
	
	return assignVolIds;
}

private void removeDataPath(	PlannerData plan, Planner_StorageVolume vol, String dmVolId, Set hWWNs)
{
	
	
	String method="removeDataPath";	
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}	
	Planner_DataPath[] temppaths = plan.getAllDataPaths();
	Vector temp = new Vector();
	for(int i=0;i<temppaths.length;i++)
	{
		Planner_DataPath dp = temppaths[i];
		Planner_StorageVolume volume = dp.getVolume();
		// Matching paths are collected first and removed from the plan data in a second loop.
		if(volume.getId()==vol.getId())
		{
			temp.add(dp);
		}
	}
	
	Planner_DataPath[] paths  = new Planner_DataPath[temp.size()];
	for(int i=0;i<temp.size();i++)
	{
		paths[i] = (Planner_DataPath)temp.elementAt(i);
	}
	
	for(int index=0;index<paths.length;index++)
	{
		String tempWWN = paths[index].getHostPort().getWWN();

		// Only paths to host ports that are already assigned are removed; paths to new ports stay
		// in the plan.
		if(hWWNs.contains(tempWWN))
		{
			plan.getData().remove(paths[index]);
				
			MessageLog.logMessage("HWNLM0030I",dmVolId,"[" + tempWWN + "]");
		}	
	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method );
	}		
	
}

private HashMap getHostPortByVolume(PlannerData plan )
{
	/*
	 * Get all the datapaths, from the plan file based on the storage volume
	 * 
	 */
	String method = "getHostPortByVolume";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}

	//get all the datapaths for the volume
	HashMap hmap = new HashMap<Planner_StorageVolume, Set>();
	Planner_DataPath dps[] = plan.getAllDataPaths();
	
	
	for(int index=0;index<dps.length;index++)
	{
	
	Planner_StorageVolume keyVol = dps[index].getVolume();
	String hWWN = dps[index].getHostPort().getWWN();

	// The Set collapses several paths to the same host port into one WWN.
	if(hmap.containsKey(keyVol))
	{
		Set hports1 = (Set)hmap.get(keyVol);
		hports1.add(hWWN);
		hmap.put(keyVol, hports1);
	}
	else
	{
		Set hports2 = new HashSet();
		hports2.add(hWWN);
		
	hmap.put(keyVol, hports2);
	}	
	}

	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method );
	}	
	
	return (hmap);

}

private HashMap getAssignments(	String [] volumeIds, Planner_StorageVolume[] volObjs) throws Exception
{
	String method = "getAssignments";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method );
	}
	
	HashMap volAssignPort = new HashMap<Planner_StorageVolume, HashMap<String, Set>>();
	HashMap[] portAssignMap = dmService.getStorageVolumeAssignments(volumeIds, new HashMap<>());

	// Entries are paired with ids by index, so the map is filled only when the service returns
	// exactly one result per id; otherwise it stays empty and filterAssignVolumes keeps no volume.
	if(portAssignMap!=null && portAssignMap.length==volumeIds.length)
	{
		for(int i=0;i<volumeIds.length;i++)
		{
			HashMap portMap = portAssignMap[i];
			String dmVolId  = volumeIds[i];
			Planner_StorageVolume pVol = volObjs[i];
			
			HashMap assign = new HashMap();
			Set hports2 = null;
			
			if(portMap!=null && portMap.size()>0)
			{  //an assignment exists for this volume
				Iterator wwpnIter = portMap.keySet().iterator();

				while(wwpnIter.hasNext())
				{
					String hport = (String)wwpnIter.next();
					
					//<Vol, HashMap<dmVolId, Set<hport1,hport2>>>
					if(volAssignPort.containsKey(pVol))
					{
						assign = (HashMap)volAssignPort.get(pVol);
						hports2 = (Set)assign.get("hport");
						hports2.add(hport);
						assign.put("hport", hports2);
						volAssignPort.put(pVol, assign);
					}
					else
					{
						assign = new HashMap();
						assign.put("dmVolId",dmVolId);
						hports2 = new HashSet();
						hports2.add(hport);
						assign.put("hport", hports2);
						volAssignPort.put(pVol, assign);
					}
						
				}
			}
			else if(portMap!=null && portMap.size()==0)
			{
				//no assignment exists for this volumes
				assign = new HashMap();
				assign.put("dmVolId",dmVolId);
				
				volAssignPort.put(pVol, assign);
			}
		}
	}
	
	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volAssignPort );
	}	
	
	return(volAssignPort);
}

private String[] getVolSNfromDMVolID(String[] dmVolIds) throws Exception
{
	String method = "getVolSNfromDMVolID";
	if( traceLogging )
	{
		traceLogger.entry( IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, dmVolIds );
	}

	Vector volSerialV = new Vector();
	
	for( int i=0; i < dmVolIds.length; i++ )
	{
		String dmVolId = dmVolIds[i]; 
		
		
		String dmVolIdSplit[] = null;

		try
		{
			dmVolIdSplit = ExternalKeyConverter.obtainStorageVolumeKeyParts( dmVolId, null );
		}
		catch(Exception e)
		{ 
			//the id could not be parsed, so it is kept unchanged
			if(traceLogging)
			{
				traceLogger.text(	IRecordType.TYPE_INFO, "PlannerJobListHandler", method, 
									"Unable to parse vol id:  " + dmVolId + ".  The volume will not be found on the host.");
			}
			// An unparseable id is passed through unchanged, so the result always has one entry
			// per input id, in the same order.
			volSerialV.add( dmVolId );
			continue;				
		}
		String volId = dmVolIdSplit[0];
		String subsystem = dmVolIdSplit[2];
		
		String volSerial = null;
		if( subsystem!=null )
		{
			String delimiter = null;
			// Precedence is ':' over '.' over '-': "-" is kept as the delimiter only when the
			// subsystem holds neither ':' nor '.'.
			if ( subsystem.indexOf ( '-' ) != -1 )
				delimiter = "\\-";
			
			if ( subsystem.indexOf ( ':' ) != -1 )
				delimiter = "\\:";
			else
				if ( subsystem.indexOf ( '.' ) != -1 )
					delimiter = "\\.";
			
			if ( delimiter != null )
			{
				String subsystemSplit[] = subsystem.split(delimiter);
				// split drops trailing empty strings, so a subsystem such as "2105-" yields a
				// single part and is handled like one with no serial.
				if( subsystemSplit.length == 1 )
				{					
					/*
					 * The subsystem has no serial part - punt on this case.
					 */
					volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
					// Falls back to the raw volume id when the map has no entry for this key.
					if( volSerial == null )
					{
						volSerial = volId;
					}
				}
				else
				{
					String subsystemType =  subsystemSplit[0];
					String subsystemSerial = subsystemSplit[1];
					
					if( subsystemType.equals( "2105" ) )
					{
						// Worked example: volId "12345678" with subsystem "2105-ABCDE" gives
						// volSerial "678ABCDE", the last three id characters before the serial.
						// volId needs at least three characters or substring throws.
						volId = volId.substring( volId.length()-3 );
						volSerial = volId + subsystemSerial;
					}
					else if( subsystemType.equals( "2107" ) || subsystemType.equals( "1750" ) )
					{
						// Worked example: volId "12345678" with subsystem "2107-ABCDE" gives
						// "ABCDE5678", the serial followed by the last four id characters.
						volId = volId.substring( volId.length()-4 );
						volSerial = subsystemSerial + volId;
					}
					else							
					{						
						/*
						 * Other subsystem types - punt on this case.
						 */
						volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
						if( volSerial == null )
						{
							volSerial = volId; //id is fine as is
						}
					}
				}
			}
			else
			{		
				/*
				 * The subsystem has no known delimiter - punt on this case.
				 */
				volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
				if( volSerial == null )
				{
					volSerial = volId; //id is fine as is
				}
			}
		}
		else
		{		
			/*
			 * No subsystem part - punt on this case.
			 */
			volSerial = volIdMap.get( dmVolIds[i] ); //use the mapped value if available else the volume id
			if( volSerial == null )
			{
				volSerial = volId; //id is fine as is
			}
		}
		volSerialV.add( volSerial );
	}
	
	String[] volSerials = new String[volSerialV.size()];
	volSerialV.copyInto( volSerials );

	if( traceLogging )
	{
		traceLogger.exit( IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volSerials );
	}	
	
	return( volSerials ); 
}
    
    //Returns a vector of volume ids for job processing, holding the ids of the volumes
    //that are in the given state.
	private Vector getDMVolumeIDs(PlannerData plan, int state) throws Exception {	
		String method = "getVolumeIDs";
	
		// Trace calls are guarded by the static flag so that message strings are only built when
		// tracing is on.
		if(traceLogging){
       		traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler", method, state);
        }
        // Get storage volumes depending on whether the array is virtualized/not virtualized
		Planner_StorageVolume [] tempVols=null;
        // Virtualized storage reads SVC vdisks instead of plain storage volumes; both come back as
        // Planner_StorageVolume and are then filtered by the same state value.
        if(virtualizedStorage) {
        	tempVols = plan.getAllSVCVdisks();
        }
        else {
        	tempVols = plan.getAllStorageVolumes();
        }
		if(traceLogging){
   			traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, 
				"Total vols "+tempVols.length);
		}
		Vector<Planner_StorageVolume> tempV = new Vector<Planner_StorageVolume>();
		for(int i=0;i<tempVols.length;i++){
			Planner_StorageVolume vol = tempVols[i];
			// Only volumes whose state equals the requested state are looked up in the database.
			if(vol.getState()==state){
				tempV.add(vol);
			}			
		}
		Planner_StorageVolume [] storageVols = new Planner_StorageVolume[tempV.size()];
		tempV.copyInto(storageVols);
		Vector volumeVector = new Vector();
		ResultSet resultSet2 = null;
		PreparedStatement selectStmt2 = null;
				
	    String DMVolID = null;
		
	    //Get DiskManager name, name_format based on svids
      	for(int i =0 ;i<storageVols.length;i++){
     		int svid = storageVols[i].getId();
     		String volName = null;
     	    short volNameFormat = -1;
     	    String vpdPage83Data = null;       	    
    	    int sysId = -1;
        	String QUERY_UNIQUEID_BY_SVID = 
       		"Select NAME, NAME_FORMAT, VPD_PAGE83_DATA, SUBSYSTEM_ID from "+
       		"T_RES_STORAGE_VOLUME where SVID ="+ svid;
       		       		          
			try{				
       			selectStmt = con.prepareStatement(QUERY_UNIQUEID_BY_SVID);
            	resultSet = selectStmt.executeQuery();
     			while (resultSet.next()) {
     				volName = resultSet.getString(1);
     				volNameFormat = resultSet.getShort(2);
     				vpdPage83Data = resultSet.getString(3);
    	            sysId = resultSet.getInt(4);     	            
    	           
	     	   	    //Get DiskManager name, name_format based on sysId
	     	   	    String sysName = null;
	               	short sysNameFormat = -1;
	            	String QUERY_SUBSYSTEM_BY_ID ="Select NAME, NAME_FORMAT from "+
	   	        	"T_RES_STORAGE_SUBSYSTEM where SUBSYSTEM_ID = "+
	   	        		sysId;
		 		       		          
	        		try{      
	        			selectStmt2 = con.prepareStatement(QUERY_SUBSYSTEM_BY_ID);
	                	resultSet2 = selectStmt2.executeQuery();
	        			while(resultSet2.next()){
	        				sysName = resultSet2.getString(1);
	        				sysNameFormat = resultSet2.getShort(2);
	        	            volName = ExternalKeyConverter.escapeDelimiter(volName);
	        	            sysName = ExternalKeyConverter.escapeDelimiter(sysName);
	        	            
	        				// The four parts are joined with "+", e.g. volume "v1" with format 3
	        				// on subsystem "ss" with format 2 gives "v1+3+ss+2". Both names go
	        				// through escapeDelimiter first, and the two formats are added as
	        				// plain numbers.
	        				DMVolID = volName+"+"+volNameFormat+"+"+
	        				sysName+"+"+sysNameFormat;
	        				if(traceLogging){
	        	           		traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, "DMVolID = "+DMVolID);  
	        	            }
	        				// One entry is added per subsystem row, not per volume. A svid with no
	        				// matching rows adds nothing, so the result can be shorter than
	        				// storageVols.
	        				volumeVector.add(DMVolID);
	        				// The joined id is written back onto the planner volume. If the
	        				// subsystem query returns several rows, the last row's id is the one
	        				// kept.
	        				storageVols[i].setIdStr(DMVolID);
	        				// The map is static, so entries written here are shared by every
	        				// instance and keyed by the joined id.
	        				volIdMap.put(DMVolID, vpdPage83Data); 
	         	           	
	         	           	 if(traceLogging){
	        	           		traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler", method, "VPD_PAGE83_DATA = "+vpdPage83Data);  
	        	            }
	        			}  //while (resultSet2.next())	
	        		}
	        		finally {
		    	        try {
		                    if (resultSet2 != null) resultSet2.close();
		                } catch (Exception e) {
		                }
		                try {
		                    if (selectStmt2 != null) selectStmt2.close();
		                } catch (Exception e) {
		                }
		            }
     			}// while (resultSet.next())
	    				
			}
			finally {
	            try {
                    if (resultSet != null) resultSet.close();
                } catch (Exception e) {
                }
                try {
                    if (selectStmt != null) selectStmt.close();
                } catch (Exception e) {
                }
	            
            }
		}
	    
		  if(traceLogging){
		       	traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volumeVector);
		  }
		     	
		return volumeVector;
	}	
	
	
	
	/**
     * Returns an existing hashmap in the form:<br>
     * (subsystem/pool name/id, vector of subsystem volume names)
     * @param subsystemIDVector
     * @return existing subsystem volume names
     * @throws SQLException
     */
   private HashMap<String, Vector> getExistingVolumeSubsystemMap(Vector<String> subsystemIDVector) throws SQLException
   {
	   final String method = "getExistingVolumeSubsystemMap";
	   String volQuery = "SELECT VOL.DISPLAY_NAME, VOL.ELEMENT_NAME FROM " +
	   					 "T_RES_STORAGE_VOLUME VOL, T_RES_STORAGE_SUBSYSTEM SUBSYSTEM " +
	   					 "WHERE VOL.SUBSYSTEM_ID=SUBSYSTEM.SUBSYSTEM_ID " +
	   					 "AND VOL.DETECTABLE = 1 " +
	   					 "AND SUBSYSTEM.NAME = ? " +
	   					 "AND SUBSYSTEM.NAME_FORMAT = ?";
	   HashMap<String, Vector> volSSMap = new HashMap<String, Vector>();
	   Iterator ssIDIter = subsystemIDVector.iterator();
	   try
	   {
	   while (ssIDIter.hasNext())
	   {
		   String strEssId = (String) ssIDIter.next();
		   // Get-or-create keeps one vector per key even if the same id appears more than once.
		   Vector<String> volNameVector = volSSMap.get(strEssId);
		   if (volNameVector == null)
		   {
			   volNameVector = new Vector<String>();
			   volSSMap.put(strEssId, volNameVector);
		   }
		   String [] str = null;
		   try
		   {
			   str = ExternalKeyConverter.obtainStorageSubsystemKeyParts(strEssId, null);
		   }
		   catch (Exception e)
		   {
			   if (traceLogging){
            		traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, 
            				"Unable to parse ss id:  " + strEssId + ".  Unable to locate existing volumes on subsystem.");
			   }
		   }
		   // Only keys that split into exactly two parts (name and name format) are queried. A key
		   // that fails to parse keeps its empty vector, so its volumes are treated as having no
		   // existing names.
		   if (str != null && str.length == 2)
		   {
			   selectStmt = con.prepareStatement(volQuery);
			   selectStmt.setString(1, str[0]);
			   selectStmt.setString(2, str[1]);
		       resultSet = selectStmt.executeQuery();
		       while (resultSet.next())
		       {
		    	   String volName = resultSet.getString(1);
		    	   // Both DISPLAY_NAME and ELEMENT_NAME are stored lowercased, so a candidate name
		    	   // collides if it matches either one, ignoring case.
		    	   volNameVector.add(volName.toLowerCase());
		    	   volName = resultSet.getString(2);
		    	   volNameVector.add(volName.toLowerCase());
		       }
		   }
	   }
	   }
	   finally
       {
	   		try {if (resultSet != null) resultSet.close();} 
	   		catch (Exception e) {}
	   		try {if (selectStmt != null) selectStmt.close();} 
	   		catch (Exception e) {}
       }
	   return volSSMap;
   }
   
	/**
	 * Generates new volume names
	 * 
	 * @param ssIDs
	 *            - An array of the subsystem IDs. Used to determine the subsystem or DiskManager pool on
	 *            which the volumes will be allocated. The order of this array
	 *            must match volNames.
	 * @param volNames
	 *            - An array of volume names.
	 * @param prefix
	 *            - Optional parameter to specify a prefix for untitled volume
	 *            names.
	 * @param maxVolLengthAllowed
	 *            - Maximum length of a volume name.
	 * @throws SQLException
	 */
   private String[] generateVolumeList(String[] ssIDs, String[] volNames,
			String prefix,int maxVolLengthAllowed) throws SQLException {
		final String method = "generateVolumeList";
		if(traceLogging){
	   		traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler", "generateVolumeList", volNames);
		}
		Vector<String> subsystemIDVector = new Vector<String>();
		// With no subsystem ids, the names are returned unchanged and the database is never
		// queried.
		if (ssIDs == null || ssIDs.length == 0)
			return volNames;
		String userDefinedVolumeLabelPrefix = prefix;
		// A given prefix is lowercased, as the names it is compared with, and gets "_" appended,
		// e.g. "Data" becomes "data_". A null or empty prefix falls back to "vol_".
		if (prefix != null && prefix.length() > 0)
			userDefinedVolumeLabelPrefix = prefix.toLowerCase() + "_";
		else
			userDefinedVolumeLabelPrefix = "vol_";
		for (int i = 0; i < ssIDs.length; i++) {
			String subsystemID = ssIDs[i];
			if (!subsystemIDVector.contains(subsystemID))
				subsystemIDVector.add(subsystemID);
		}
		HashMap<String, Vector> volSSMap = getExistingVolumeSubsystemMap(subsystemIDVector);
		// Starting at -1 makes the first collision produce suffix 0, e.g. "vol_0". The counter is
		// shared across all volumes in the call, so numbering continues from the last value used.
		int suffix = -1;
		for (int i = 0; i < volNames.length; i++) 
		{
			// ssIDs[i] selects the subsystem for volNames[i], so ssIDs must be at least as long as
			// volNames.
			Vector existingVolNames = volSSMap.get(ssIDs[i]);
			String potentialName = volNames[i].toLowerCase();
			// An over-length name is replaced by the prefix, shortened by one character, plus 0
			// before the collision check. For example, with max 4 and prefix "vol_", the name
			// becomes "vol0".
			if (potentialName.length()>maxVolLengthAllowed) {
				if(traceLogging){
			   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "generateVolumeList", "Potential name "+potentialName+" needs to be truncated.");
				}
				userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
				suffix = 0;
				potentialName = userDefinedVolumeLabelPrefix  + suffix;
			}
			
			//if a vdisk with the same name exists in the storage array make a unique name
			if (existingVolNames != null
					&& (existingVolNames.contains(potentialName) || 
							existingVolNames.contains("*" + potentialName))) {
				while (existingVolNames.contains(potentialName) ||
						existingVolNames.contains("*" + potentialName)) {
					suffix++;
					potentialName = userDefinedVolumeLabelPrefix  + suffix;
					//Make sure that we do not exceed the namelength limit.
					if (potentialName.length()>maxVolLengthAllowed) {
						if(traceLogging){
					   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "generateVolumeList", "Potential name "+potentialName+" needs to be truncated.");
						}
						userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
						suffix = 0;
						potentialName = userDefinedVolumeLabelPrefix + suffix;
					}
				}
				// volNames is changed in place and also returned. Only names that collided with an
				// existing one are written back, in lowercase.
				volNames[i] = potentialName;
				if (traceLogging){
					traceLogger.text(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "generateVolumeList", 
							"Potential name= " + volNames[i]);
				}
			}
		}
		if(traceLogging){
	        traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volNames);
        }
		return volNames;
	}
	
	/**
     * Returns an existing hashmap in the form:<br>
     * (subystem/pool name/id, vector of subsystem vdisk names)
     * @param subsystemIDVector
     * @return existing subsystem vdisk names
     * @throws SQLException
     */
   private HashMap<String, Vector<String>> getExistingVDiskSubsystemMap(Vector<String> subsystemIDVector) throws SQLException
   {
	   final String method = "getExistingVDiskSubsystemMap";
	   // Only DISPLAY_NAME is collected here, unlike the volume map, which also adds ELEMENT_NAME.
	   String volQuery = "SELECT VOL.DISPLAY_NAME FROM " +
	   					 "T_RES_STORAGE_VOLUME VOL, T_RES_STORAGE_SUBSYSTEM SUBSYSTEM " +
	   					 "WHERE VOL.SUBSYSTEM_ID=SUBSYSTEM.SUBSYSTEM_ID " +
	   					 "AND VOL.DETECTABLE = 1 " +
	   					 "AND SUBSYSTEM.NAME = ? " +
	   					 "AND SUBSYSTEM.NAME_FORMAT = ?";
	   HashMap<String, Vector<String>> volSSMap = new HashMap<String, Vector<String>>();
	   Iterator ssIDIter = subsystemIDVector.iterator();
	   try
	   {
	   while (ssIDIter.hasNext())
	   {
		   String strEssId = (String) ssIDIter.next();
		   Vector<String> volNameVector = volSSMap.get(strEssId);
		   if (volNameVector == null)
		   {
			   volNameVector = new Vector<String>();
			   volSSMap.put(strEssId, volNameVector);
		   }
		   String [] str = null;
		   try
		   {
			   str = ExternalKeyConverter.obtainStorageSubsystemKeyParts(strEssId, null);
		   }
		   catch (Exception e)
		   {
			   if (traceLogging){
            		traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method, 
            				"Unable to parse svc id:  " + strEssId + ".  Unable to locate existing virtual disks on svc.");
			   }
		   }
		   if (str != null && str.length == 2)
		   {
			   selectStmt = con.prepareStatement(volQuery);
			   selectStmt.setString(1, str[0]);
			   selectStmt.setString(2, str[1]);
		       resultSet = selectStmt.executeQuery();
		       while (resultSet.next())
		       {
		    	   String volName = resultSet.getString(1);
		    	   volNameVector.add(volName.toLowerCase());
		       }
		   }
	   }
	   }
	   finally
       {
	   		try {if (resultSet != null) resultSet.close();} 
	   		catch (Exception e) {}
	   		try {if (selectStmt != null) selectStmt.close();} 
	   		catch (Exception e) {}
       }
	   return volSSMap;
   }
   
   /**
    * Uniquifies the vdisk names if needed.
    * @param plan PlannerData planner object.
    * @param prefix Prefix used for generated VDisk names.
    * @param maxVolLengthAllowed
    * @throws Exception
    */
   private void uniqifyVdiskNames(PlannerData plan, String prefix, int maxVolLengthAllowed) throws Exception
   {
	   final String method = "uniqifyVdiskNames";
	   if(traceLogging){
	   		traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler", "uniqifyVdiskNames", prefix);
	   }
	   
	   String userDefinedVolumeLabelPrefix = prefix;
		if (prefix != null && prefix.length() > 0)
			userDefinedVolumeLabelPrefix = prefix.toLowerCase() + "_";
		else
			userDefinedVolumeLabelPrefix = "vol_";
		
	   Planner_SVCVdisk[] vdisks = plan.getAllSVCVdisks();
	   ArrayList<Planner_SVCVdisk> newVdisks = new ArrayList<Planner_SVCVdisk>();
	   Vector<String> subsystemIDVector = new Vector<String>();

	   //Get the list of the vdisks in state 2 within the request and the managed disk pools they are
	   //being allocated on.
	   for (int i = 0; i < vdisks.length; i++)
	   {
		   // Only vdisks in state 2 are renamed. All other vdisks are neither checked nor added to
		   // the subsystem list.
		   if (vdisks[i].getState() == 2) 
		   {
			   newVdisks.add(vdisks[i]);
			   // The first associated managed disk group decides which subsystem's existing names
			   // are checked.
			   Planner_Mdiskgroup pool = plan.getAssociatedMdiskgroups(vdisks[i])[0];
			   String subsystemId = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool.poolDMID, null);
			   if (!subsystemIDVector.contains(subsystemId))
			   		subsystemIDVector.add(subsystemId);
		   }
	   }
	   HashMap<String, Vector<String>> volSSMap = getExistingVDiskSubsystemMap(subsystemIDVector);
	   int suffix = -1;
	   for (Planner_SVCVdisk vdisk: newVdisks)
	   {
		   Planner_Mdiskgroup pool = plan.getAssociatedMdiskgroups(vdisk)[0];
		   // The key is framed again the same way as in the first loop, so it matches a key in
		   // volSSMap.
		   String subsystemId = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool.poolDMID, null);
		   Vector<String> existingVolNames = volSSMap.get(subsystemId);
		   String potentialName = vdisk.getName().toLowerCase();
		   
		   if (potentialName.length()>maxVolLengthAllowed) {
				if(traceLogging){
			   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "uniqifyVdiskNames", "Potential name "+potentialName+" needs to be truncated.");
				}
				userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
				suffix = 0;
				potentialName = userDefinedVolumeLabelPrefix  + suffix;
			}
		  
		   //if a vdisk with the same name exists in the storage array make a unique name
		   if (existingVolNames != null
					&& (existingVolNames.contains(potentialName) || 
							existingVolNames.contains("*" + potentialName))) {
				while (existingVolNames.contains(potentialName) ||
						existingVolNames.contains("*" + potentialName)) {
					suffix++;
					potentialName = userDefinedVolumeLabelPrefix  + suffix;
					//Make sure that we do not exceed the namelength limit.
					if (potentialName.length()>maxVolLengthAllowed) {
						if(traceLogging){
					   		traceLogger.text(IRecordType.TYPE_WARN,"PlannerJobListHandler", "uniqifyVdiskNames", "Potential name "+potentialName+" needs to be truncated.");
						}
						userDefinedVolumeLabelPrefix = userDefinedVolumeLabelPrefix.substring(0,userDefinedVolumeLabelPrefix.length()-1); //remove last character
						suffix = 0;
						potentialName = userDefinedVolumeLabelPrefix + suffix;
					}
				}
				// Logged before setName so the message shows the old name.
				if (traceLogging){
					traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", method,
							"Changed name from " + vdisk.getName() + " to " + potentialName);
				}
		        vdisk.setName(potentialName); 
			}
	   }
	   if(traceLogging){
		   traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method);
	   }
   }

	/*
	 * Server job that creates planned volumes, vdisks and mirrors through the disk manager service.
	 * jobRun, dr and iJob must be set before any create method runs, because each device job is
	 * completed with the schedule id, run number and device server id taken from them.
	 */
	/**
	 * Routine to print the plannerdata that is returned from the automation plans.
	 * 
	 * @param pd the planner data to print
	 **/
	public String printPlannerData(PlannerData pd)
	{
		StringBuffer ret = new StringBuffer();
		ret.append("PLANNERDATA IN PJLH: \n\n");

		// For null planner data the header is still returned, followed by "null".
		if (pd == null) {ret.append("null"); return ret.toString();}

		Vector vec = pd.getData();

		// The type checks are separate ifs, not else-if, so an object of more than one listed type
		// is printed once per match.
		for (int i = 0; i < vec.size(); i++) 
		{
			Object obj = vec.get(i);

			if (obj instanceof Planner_SVC) 
			{
				Planner_SVC svc = (Planner_SVC) obj;
				ret.append("SVC: ID = " + svc.getId() + ", Name = " 
						+ svc.getDisplayName() + "\n");			
			}
			if (obj instanceof Planner_Mdiskgroup) 
			{
				Planner_Mdiskgroup mdg = (Planner_Mdiskgroup) obj;
				ret.append("MDG: ID = " 
						+ mdg.getId() + ", DisplayName = " 
						+  mdg.getDisplayName() + ", DMIDStr = " 
						+ mdg.getPoolDMID());

				Planner_SVC svc = pd.getAssociatedSVC(mdg);
				ret.append("\t associated with SVC: ID = " 
						+ svc.getId() + ", Name = " 
						+  svc.getDisplayName() + "\n");
			}
			if (obj instanceof Planner_Iogroup) 
			{
				Planner_Iogroup iogrp = (Planner_Iogroup) obj;
				ret.append("IOG: ID = " + iogrp.getId() +", Name = " +
				iogrp.getName());

				Planner_SVC svc = pd.getAssociatedSVC(iogrp);
				ret.append("\t associated with SVC: ID = " 
						+ svc.getId() + ", Name = " 
						+  svc.getDisplayName() + "\n");
			}
			if (obj instanceof Planner_SVCNode) 
			{
				Planner_SVCNode node  = (Planner_SVCNode) obj;
				ret.append("SVCNode: ID = " + node.getId() +", Name = " + node.getName() + "\n");

				Planner_Iogroup iogrp = pd.getAssociatedIogroup(node);
				if (iogrp != null)
				{
					ret.append("\t associated with IOG: ID = " 
							+ iogrp.getId() + ", Name = " 
							+  iogrp.getName() + "\n");
				}
				else ret.append("\t NULL IOG \n");
			}
			if (obj instanceof Planner_SVCVdisk) 
			{
				Planner_SVCVdisk vdisk  = (Planner_SVCVdisk) obj;
				ret.append("VDISK: ID = " + vdisk.getId() +
						", Name = " + vdisk.getName() 
						+ ", Size = " + vdisk.getSize() 
						+ " Bytes, Role = "
						+ vdisk.getVolumeRole()+ "\n");

				Planner_SVCNode[] nodes = pd.getAssociatedSVCNodes(vdisk);
				if (nodes != null) {
					for (int j=0; j < nodes.length; j++)
					{
						Planner_SVCNode node = nodes[j];
						ret.append("\t associated with Node: ID = " 
								+ node.getId() + ", Name = " 
								+ node.getName() + "\n");
					}
				}

				Planner_Mdiskgroup[] mdiskgroups = pd.getAssociatedMdiskgroups(vdisk);
				if (mdiskgroups != null) {
					for (int j=0; j < mdiskgroups.length; j++)
					{
						Planner_Mdiskgroup mdg = mdiskgroups[j];
						ret.append("\t in MDG: ID = " 
								+ mdg.getId() + ", DisplayName = " 
								+  mdg.getDisplayName() + "\n");
					}
				}
			}
			if (obj instanceof Planner_SVCVdiskSynchronized) 
			{
				Planner_SVCVdiskSynchronized vsyn  = (Planner_SVCVdiskSynchronized) obj;
				ret.append("Mirror relationship between " +vsyn.getAntecedent().getId() 
						+ " (" + vsyn.getAntecedent().getName() + ") and " +
						vsyn.getDependent().getId() 
						+ " (" + vsyn.getDependent().getName() + ")\n");
			}
		}

		return ret.toString();
	}


	// Adds the given mirror copies to existing virtual disks.
	private boolean createOnlyMirrors(ArrayList<SVCVolModificationData> onlyMirrors2Create)
		throws Exception
	{
		final String method = "createOnlyMirrors";
		TPCAsyncResult tar = null;
		TPCAsyncResult tarDone = null;
		if (traceLogging)
		{
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
				"createOnlyMirrors", "");
		}
		MessageLog.logMessage("HWNLM0011I");

		// A null or empty list is never sent to the service and counts as success.
		if (onlyMirrors2Create != null && onlyMirrors2Create.size() > 0)
		{
			if (traceLogging)
			{
				traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler",
					method, "Creating Mirrors ..");
			}
			tar = dmService.addCopyToVDisk(onlyMirrors2Create);
			tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,"createOnlyMirrors", jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID,
				null, onlyMirrors2Create.get(0).getVolumeID(), null);
	
			// A null completion result is treated the same as a nonzero rc.
			if (tarDone==null || tarDone.getRc() != 0)
			{
				MessageLog.logMessage("HWNLM0012E");
				return false;
			}
		}
		return true;
	}


	/**
	 * Creates the given vdisks, links the planner vdisks in state 2 to the new volumes, then adds
	 * the requested mirror copies. Returns the new storage volume id strings, or null if either
	 * device job fails. Exceptions are traced and rethrown.
	 */
	private Vector createNewVdisks(ArrayList<SVCVolModificationData> vdisks2Create,
		ArrayList<SVCVolModificationData> onlyMirrors2Create,
		String prefix, PlannerData plan) throws Exception
	{
		final String method = "createNewVdisks";
		try
		{
			if (traceLogging)
				traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
			   	 "createNewVdisks", prefix);

			TPCAsyncResult tar = null;
			TPCAsyncResult tarDone = null;
			Vector volumeVector = new Vector();
			if (traceLogging)
				traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
				   "createNewVdisks", "");

			MessageLog.logMessage("HWNLM0011I");

			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				   "createNewVdisks", "Creating new VDisks");

			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				   "createNewVdisks", "FINAL VDISKS BEING CREATED");

			for (int i = 0; i < (vdisks2Create).size(); i++)
				if (traceLogging) traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler",
					   "createNewVdisks", i + ":" + (vdisks2Create).get(i).getName());

			// keep only the planner vdisks in state 2
			Planner_SVCVdisk[] tempVols = plan.getAllSVCVdisks();
			Vector tempV = new Vector();
			for (int i=0; i<tempVols.length; i++)
			{
				Planner_SVCVdisk vol = tempVols[i];
				if (vol.getState() == 2)
					tempV.add(vol);
			}
			Planner_SVCVdisk[] storageVols = new Planner_SVCVdisk[tempV.size()];
			tempV.copyInto(storageVols);

			tar = dmService.createStorageVolumes((List)vdisks2Create);
			tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,"createNewVdisks", jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID,
				vdisks2Create.get(0).getPoolID(), null, null);

			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				   "createNewVdisks", "RAN COMMAND");

			// A null result or a nonzero rc ends the method with null before any planner vdisk is
			// updated.
			if ( tarDone==null || tarDone.getRc() != 0) 
			{
				MessageLog.logMessage("HWNLM0012E");
				return null;
			}
			else
			{
				volumeVector = new Vector();
				TPCAsyncResult[] subResults = tarDone.getSubJobResults();
				if (subResults == null) 
				{
					if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
						   "createNewVdisks", "SUBRESULTS IS NULL");
				}
				else
				{
					if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
						   "createNewVdisks", "subResults: " + subResults.length);
				}

				int[] newsvids = new int[storageVols.length];
				ArrayList<Integer> newSVIDs = new ArrayList<Integer>();
				HashMap<Integer, String> idstrMap = new HashMap<Integer, String>();

				for(int i = 0; subResults != null && i < subResults.length; i++)
				{
					if (traceLogging) 
					{
						boolean b = false;
						if (subResults[i].getResults()==null) b = true;
						traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
							"createNewVdisks", "i: " + i + "|" + b + "|" + subResults[i].getRc());
					}
					// A sub-result counts when it has results and its rc is zero or negative.
					// volumeVector collects every returned id, duplicates included.
					if (subResults[i]!=null && subResults[i].getResults()!=null &&  subResults[i].getRc()<=0)
					{
						VolumeID[] volumeIds = (VolumeID[]) subResults[i].getResults();

						if (volumeIds != null)
						{
							for (int j=0; j <volumeIds.length; j++)
							{
								volumeVector.add(volumeIds[j].getStorageVolumeID());
						
								// An auto id returned more than once is recorded once, and the
								// first id string seen for it is the one kept.
								if (!newSVIDs.contains(volumeIds[j].getStorageVolumeAutoID()))
								{
									newSVIDs.add(volumeIds[j].getStorageVolumeAutoID());
									idstrMap.put(volumeIds[j].getStorageVolumeAutoID(), volumeIds[j].getStorageVolumeID());
								}
							}
						}
					}
				}

				// newSVIDs is a list of the new storage volume auto ids
				correlateNewVdiskResults(storageVols, newSVIDs, plan);

				// set the id string of each planner vdisk from its correlated id
				for (int i=0; i<storageVols.length; i++)
				{
					// HashMap.get returns null for a missing key, so a vdisk whose id is not among
					// the new auto ids gets a null id string.
					storageVols[i].setIdStr(idstrMap.get(storageVols[i].getId()));
					if (traceLogging) 
					{
						traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
							"createNewVdisks", storageVols[i].getName() + " ID= " + storageVols[i].getId() + " IDStr= " + storageVols[i].getIdStr());
					}
				}


				if (traceLogging) 
				{
					traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
						"createNewVdisks", "volumeVector: " + volumeVector.size());
				}

				// Create SVC virtual disks mirrors
				if (onlyMirrors2Create != null && onlyMirrors2Create.size()>0)
				{
					// Mirrors are added only after vdisk creation succeeded. If this step fails,
					// null is returned although the new vdisks already exist.
					tar = dmService.addCopyToVDisk(onlyMirrors2Create);
					tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,"createNewVdisks", jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID,
						null, onlyMirrors2Create.get(0).getVolumeID(), null);

					if (tarDone==null || tarDone.getRc() != 0) 
					{
						MessageLog.logMessage("HWNLM0012E");
						return null;
					}
				}

				MessageLog.logMessage("HWNLM0013I");
				if (traceLogging)
					traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					   		"createNewVdisks", volumeVector);
				return volumeVector;
			}
		}
		catch (Exception e)
		{
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERROR, "PlannerJobListHandler",
						"createNewVdisks",e);
			throw e;
		}
	}


	/**
	 * Names and creates the planned storage volumes, then matches the returned ids to the planner
	 * volumes in state 2. Returns the new id strings, or null when the device job fails.
	 */
	private Vector createNewVolumesNAPIorCIM(ArrayList<VolumeModificationData> volDataList,
		String prefix, PlannerData plan) throws Exception
	{
		final String method = "createNewVolumesNAPIorCIM";
		TPCAsyncResult tar = null;
		TPCAsyncResult tarDone = null;
		String stgVolumeIDFromNAPICall = null;
		int volIDIdx,  serialIdx;
		String dsID, subsystemSerial, subsystemIDFromNAPICall, dsIDFromStgVolumeIDFromNAPICall;
		Vector<String> volumeVector = new Vector<String>();
		if (traceLogging)
		{
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);
		}
		MessageLog.logMessage("HWNLM0011I");

		Planner_StorageVolume[] tempVols = plan.getAllStorageVolumes();
		Vector<Planner_StorageVolume> tempV = new Vector<Planner_StorageVolume>();
		for (int i=0; i<tempVols.length; i++)
		{
			Planner_StorageVolume vol = tempVols[i];
			if (vol.getState() == 2)
				tempV.add(vol);
		}
		Planner_StorageVolume[] storageVols = new Planner_StorageVolume[tempV.size()];
		tempV.copyInto(storageVols);

		String[] volNames = new String[storageVols.length];
		String[] ssIds = new String[storageVols.length];
		String[] ssTypes = new String[storageVols.length];
		int idx = 0;
		for (idx=0; idx<storageVols.length; idx++)
		{
			Planner_StorageVolume vol = storageVols[idx];
			volNames[idx] = vol.getName();

			// Only the first associated pool and the first associated subsystem are used for the
			// subsystem key and type.
			Planner_StoragePool pool = plan.getAssociatedPools(vol)[0];
			ssIds[idx] = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(pool.getPoolDMID(), null);
			Planner_Subsystem subsystem = plan.getAssociatedSubsystems(vol)[0];
			ssTypes[idx] = subsystem.getType();
		}
		
		// only generateVolumeList if not null
		boolean nonNullPrefix = false;
		for (int i=0; i<storageVols.length; i++)
		{
			if (volNames[i] != null && (volNames[i]==null || volNames[i].trim().length() != 0)
				&& !ssTypes[i].equalsIgnoreCase("EMC") && !ssTypes[i].equalsIgnoreCase("XP") && !ssTypes[i].equalsIgnoreCase("HDS"))
				nonNullPrefix = true; // the name exists and the subsystem is not EMC, XP or HDS
			else
				// empty names and names on EMC, XP or HDS subsystems are left null
				volNames[i] = null;
		}
		// generateVolumeList runs only when at least one name survived the filter above. It still
		// receives the nulled entries alongside the subsystem keys.
		if (nonNullPrefix)
			volNames = generateVolumeList(ssIds, volNames, prefix, plan.getMaxVolumeLengthAllowed());
	
		// Names are copied by index, so entry idx of volDataList must describe the idx-th planner
		// volume in state 2. volDataList needs at least as many entries as there are such volumes.
		for (idx=0; idx<volNames.length; idx++)
		{
			storageVols[idx].setName(volNames[idx]);
			(volDataList).get(idx).setName(volNames[idx]);
		}

		for (idx=0; idx<storageVols.length; idx++)
		{
			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				method, "BEFORE. PLannerData StgVol: ID=" + storageVols[idx].getId() +  ", IDStr = " + storageVols[idx].getIdStr()
				+  ", DSVolumeID = " + storageVols[idx].getDsVolumeID() + ", Name = " 
				+ storageVols[idx].getName() + ", Size = " + storageVols[idx].getSize() +", Role = " + storageVols[idx].getVolumeRole());
		}

		tar = dmService.createStorageVolumes(volDataList);
		tarDone = DeviceJobHndlr.completeReturnDeviceJob(iJob, tar,method, jobRun.schedID, jobRun.schedRunNumber, dr.deviceServerID,
			volDataList.get(0).getPoolID(), null, null);

		if (tarDone==null || tarDone.getRc() != 0) 
		{
			MessageLog.logMessage("HWNLM0012E");
			return null;
		}

		volumeVector = new Vector<String>();
		TPCAsyncResult[] subResults = tarDone.getSubJobResults();
		for(int i = 0; subResults != null && i < subResults.length; i++)
		{
			if (subResults[i]!=null && subResults[i].getResults()!=null &&  subResults[i].getRc()<=0)
			{
				VolumeID[] volumeIds = (VolumeID[]) subResults[i].getResults();

				if (volumeIds != null)
				{
					for (int j=0; j <volumeIds.length; j++)
					{
						volumeVector.add(volumeIds[j].getStorageVolumeID());

						for (idx=0; idx<storageVols.length; idx++)
						{
							dsID = storageVols[idx].getDsVolumeID();
							stgVolumeIDFromNAPICall = volumeIds[j].getStorageVolumeID();
							if (traceLogging)
								traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
									method, stgVolumeIDFromNAPICall + ", Pool= " + volumeIds[j].getStoragePoolID() + ", ID= " + volumeIds[j].getStorageVolumeAutoID() + ", dsID= " + dsID);

							// match IBM.2107 volume ids to the planner volumes by subsystem serial and ds volume id
							if (stgVolumeIDFromNAPICall.startsWith("IBM.2107"))
							{
								// The search starts at index 9, past "IBM.2107" and the dash after
								// it, so it finds the dash that ends the subsystem part. For
								// "IBM.2107-7512345-1A00" that is index 16.
								volIDIdx = stgVolumeIDFromNAPICall.indexOf("-", 9);
								if (volIDIdx != -1)
								{
									Planner_Subsystem subsystem = plan.getAssociatedSubsystems(storageVols[idx])[0];
									// The subsystem serial is whatever follows the last dash of
									// the subsystem name, e.g. "7512345" from "2107-7512345". A
									// name without a dash skips the match.
									serialIdx = subsystem.getName().lastIndexOf("-");
									if (serialIdx != -1)
									{
										subsystemSerial = subsystem.getName().substring(serialIdx+1);
										subsystemIDFromNAPICall = stgVolumeIDFromNAPICall.substring(0,volIDIdx);
										// The four characters after that dash are taken as the ds
										// volume id, so "IBM.2107-7512345-1A00" gives subsystem
										// part "IBM.2107-7512345" and ds id "1A00". An id with
										// fewer than four characters there throws
										// StringIndexOutOfBoundsException.
										dsIDFromStgVolumeIDFromNAPICall = stgVolumeIDFromNAPICall.substring(volIDIdx+1, volIDIdx + 5);

										// Only a planner volume with the same serial and the same
										// ds volume id, compared ignoring case, takes the new id
										// string and auto id. Other planner volumes are left as
										// they were.
										if (subsystemIDFromNAPICall.endsWith(subsystemSerial) && dsID.equalsIgnoreCase(dsIDFromStgVolumeIDFromNAPICall))
										{
											storageVols[idx].setIdStr(volumeIds[j].getStorageVolumeID());
											storageVols[idx].setId(volumeIds[j].getStorageVolumeAutoID());
										}
									}
								}
							}
						}
					}

					// Runs once per sub-result with that sub-result's volume ids, after the
					// IBM.2107 matching above.
					correlateNewVolumeResults(storageVols, volumeIds, plan);
				}

			}
		}

		for (idx=0; idx<storageVols.length; idx++)
		{
			if (traceLogging) traceLogger.text( IRecordType.TYPE_INFO, "PlannerJobListHandler",
				method, "AFTER. PLannerData StgVol: ID=" + storageVols[idx].getId() + ", IDStr = " + storageVols[idx].getIdStr() 
				+ ", DSVolumeID = " + storageVols[idx].getDsVolumeID() 
				+ ", Name = " + storageVols[idx].getName() 
				+ ", Size = " + storageVols[idx].getSize() 
				+ ", Role = " + storageVols[idx].getVolumeRole());
		}

		MessageLog.logMessage("HWNLM0013I");
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method);
		return volumeVector;
	}


	private String getSubsysNameFromVolId(String volId) throws IDParseException
	{
		String[] mStorageVolumeKeyParts = ExternalKeyConverter.
			obtainStorageVolumeKeyParts(volId, null);

		// the third key part is the subsystem name
		return mStorageVolumeKeyParts[2];
	}

    /*
     * This job handler assigns planned volumes to host ports per subsystem, runs walk-the-bus and sets
     * multipath policy on plan hosts, and looks up names and types in the repository tables.
     */
    /**
     * <pre>
     * This method assigns the given volumes to the host WWPNs of the plan's data paths.
     * For each storage subsystem it sends assignStorageVolumesToWWPNs with all
     * subsystem ports, host ports and host names found for that subsystem.   </pre>
     *
     * @param plan planner data
     * @param volIds
     * @return return code of the last device job
     * @throws Exception
     */
    private int assignVolume2Host(PlannerData plan, String[] volIds) throws Exception
    {
        int rc = 0;
        TPCAsyncResult tarDone = null;
        String method = "assignVolume2Host";
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volIds);

        // Get all data paths from plan.  If no data path then there is nothing to do.
        Planner_DataPath[] prtDataPath = plan.getAllDataPaths();
        // A plan with no data paths makes no device calls and returns 0.
        if(prtDataPath.length > 0)
        {

            // Perform following action for each storage subsystem we have paths to
            HashMap subsysPorts = new HashMap(); 
            HashMap subsysVols  = new HashMap();
           
            // Build a Map of subsystem name to vol ids
            for(int v=0; v< volIds.length; v++)
            {
            	// Volumes are grouped by subsystem name so that one assign call is made per
            	// subsystem. The HashSet drops duplicate volume IDs.
            	String subSystemName = getSubsysNameFromVolId(volIds[v]);
                if (subsysVols.containsKey(subSystemName))  // if subsystem already exists in hash map
                {
                    Set vols = (Set)subsysVols.get(subSystemName);
                    vols.add(volIds[v]);
                    subsysVols.put(subSystemName,vols);
                }
                else                                       // if this is first time subsystem encountered
                {
                    // Create set from the array for easy use in call to assignStorageVolumesToWWPNs
                    Set vols = new HashSet();
                    vols.add(volIds[v]);
                    subsysVols.put(subSystemName,vols);
                }
            }
           
            // Create a HashMap using SubsystemName as the key to retrieve HashMaps of HostPorts, Host Names and SSPorts
            // for the given subsystem.    subsysPorts -> subsystemname ->PathData --> ssPorts/hPorts/hNames          
            String thisSubsys   = null;
            String thisSsPort   = null;
            String thisHPort    = null;
            String thisHName    = null;
            Planner_Host[] hosts  = null;
            for (int i=0; i<prtDataPath.length; i++)
            {
                Planner_DataPath dp = prtDataPath[i];
                thisSsPort = dp.getSsPort().getWWN();
                thisHPort  = dp.getHostPort().getWWN();
                // The Planner_Host may not be available in the plan -- hence need to query the Database
                
            	hosts = new Planner_Host[0];
            	// Only the first associated host's name is used. A null result falls back to a
            	// database lookup by host port ID.
            	hosts = plan.getAssociatedHosts(dp.getHostPort());
            	if(hosts!= null)
                {
            		thisHName = hosts[0].getName();
                }
            	else
            	{
            		// This gives null when the port has no host row, and that null is then added
            		// to hNames like any other name.
            		thisHName =  getHostNameByHostPort(dp.getHostPort().getPortID());
            	}
                // Get subsystem name for the given SSPort
                thisSubsys =  getSubsystemNameBySsPort(dp.getSsPort().getPortID());
                 
                // Add a HashSet of the data path's SsPorts,host ports and host names to a Hashmap keyed by the SS's name
                HashMap  path   = new HashMap();
                Set      ssPorts = new HashSet();
                Set      hPorts  = new HashSet();
                Set      hNames  = new HashSet();
                
                // Paths to the same subsystem accumulate in the sets already stored for it. The
                // fresh sets above are used only the first time a subsystem is seen.
                if (subsysPorts.containsKey(thisSubsys))
                {
                    path = (HashMap) subsysPorts.get(thisSubsys);
                    ssPorts = (Set) path.get("ssPorts");
                    hPorts  = (Set) path.get("hPorts");
                    hNames  = (Set) path.get("hNames");
                }
                
                // Add all HPorts and hostNames to corresponding Sets while removing duplicates.
                ssPorts.add(thisSsPort);
                hPorts.add(thisHPort);
                hNames.add(thisHName);
                
                path.put("ssPorts",ssPorts);
                path.put("hPorts",hPorts);
                path.put("hNames",hNames);
                
                subsysPorts.put(thisSubsys,path);
             }                     
                      
            Set assignedVols = new HashSet();
    
            // For each subsystem determine the correct set of SS and Host ports and call assignStorageVolumesToWWPNs.
            Set subsystems = subsysVols.keySet();
            Iterator si    = subsystems.iterator();
            while (si.hasNext())
            {
                thisSubsys = (String)si.next();               
                // Retrieve the set of vol ids for the current subsystem using subsystem as the key
                Set ssVols = (Set)subsysVols.get(thisSubsys);
                // HashSet order is not defined, so the volume order in the device call can differ
                // from the order in volIds.
                String[] ssVolIds = (String[])ssVols.toArray(new String[ssVols.size()]);
             
                // Retrieve the pathData for current subsystem 
                HashMap pathData = (HashMap)subsysPorts.get(thisSubsys);
                // A subsystem that has volumes but no data path in the plan is skipped without any
                // device call, and rc keeps its previous value.
                if (pathData != null)
                {
                    // pathData was found so retrieve the following values
                    Set    ssPorts = (Set)pathData.get("ssPorts");
                    Set    hPorts  = (Set)pathData.get("hPorts");
                    Set    hNames  = (Set)pathData.get("hNames");
             
                    String[] ssPortIds   = (String[])ssPorts.toArray(new String[ssPorts.size()]);
                    String[] hostWWPNs = (String[]) hPorts.toArray(new String[hPorts.size()]);
                    // The array is sized by the number of host ports, not host names. With 3 ports
                    // and 2 distinct names, slots 0 and 1 hold names and slot 2 is left null for
                    // the loop below to fill. With more names than ports, toArray allocates a new
                    // array sized to the names instead.
                    String[] hostNames = (String[]) hNames.toArray(new String[hPorts.size()]);
                    if( hNames.size() != hPorts.size())     // fill up host names based on hosts
                    {
                    	// Each slot past the real names gets a copy of the first name, so
                    	// hostNames is never shorter than hostWWPNs. With 3 ports and 2 names,
                    	// slot 2 receives hostNames[0].
                    	for(int j = hNames.size(); j<  hPorts.size(); j++)
                    	{
                    		hostNames[j] = hostNames[0];
                    	}
                    }
                    int  hostType = -1;
                    String hostTypeDescr = null;
    
                    // For now assume the hosts we allocating to are a single type so get this type info
                    // from first volume and use it                    
                    if( (ssVolIds!=null) && (ssVolIds[0]!=null)  )
                    {
                    	HostType[] hostTypes = dmService.getHostTypes(ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(ssVolIds[0],null));
                        // thisHName still holds the host name from the last data path processed in
                        // the loop above. That one name decides the host type used for every host
                        // of this subsystem.
                        String hostTypeID = getHostTypeForHost(thisHName, hostTypes);
                    	
                        // The host type string is either "id" or "id,description". For example,
                        // "7,aix" gives hostType 7 and description "aix", and "7" gives hostType 7
                        // with a null description. The id part must parse as an int.
                        int indexColon = hostTypeID.indexOf(",");
                        if(indexColon!= -1)
                    	{
                    		hostType 	 = Integer.parseInt(hostTypeID.substring(0,indexColon));
                            hostTypeDescr = hostTypeID.substring((indexColon+1), hostTypeID.length());               
                    	}
                    	else
                    	{                    		
                    		hostType 	 = Integer.parseInt(hostTypeID);
                    		hostTypeDescr = null;
                    	}                    
                    }
    
                    // Log message about the volume mapping work                    
                    MessageLog.logMessage("HWNLM0014I");
                    tarDone = this.dmService.assignStorageVolumesToWWPNs(ssVolIds,ssPortIds,null,hostWWPNs,hostType,hostTypeDescr,
                            hostNames,null,true);
                    
                    // Check status of async job                    
                    rc = DeviceJobHndlr.completeDeviceJob(this.iJob,tarDone,method,this.jobRun.schedID,jobRun.schedRunNumber,dr.deviceServerID,
                        null, ssVolIds[0], null);
                    // A return code of 8 stops the loop. Subsystems already handled keep their
                    // assignments, and the rest are not attempted.
                    if(rc == 8)
                    {
                        MessageLog.logMessage("HWNLM0015E");
                        return 8;
                    }
                    MessageLog.logMessage("HWNLM0016I");
                }                
            } //Loop for each subsystem found in plan
            
        }  // Endif plan has data paths            
            
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc);
        return rc;

    }

    /**
     * <pre>
     * This method is for running walk-the-bus on all hosts 
     *                            set policy for each hosts involved in the plan.
     * All planned LUNs will be visible to the each host after the steps are performed.
     * <pre>     
     * @param plan planner data
     * @param assignVolSerials
     * @return 0 on success, 4 on warnings, 12 on errors
     * @throws Exception
     */
    private int doAgentActionJob(PlannerData plan, String[] assignVolSerials) throws Exception
    {
        final String method = "doAgentActionJob";
        boolean bError      = false;
        boolean bWarning    = false;
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        int rc = 0;   
        Planner_Host[]       hosts      = null;

        // This value is used only after a wedge driver's mode replaces it.
        int   multipathMode     = 2;
        
        //Process walk-the-bus agent action first
        MultipathService service = new MultipathService();
        hosts = getWalkTheBusHosts(plan,assignVolSerials);
        // Walk-the-bus stops at the first host that returns a non-zero status, so later hosts are
        // not walked. The set-policy pass below still runs for all hosts.
        for(int i=0; i<hosts.length; i++)
        {
            Planner_Host host = hosts[i];
            MessageLog.logMessage("HWNLM0028I", host.getName());
            Response response = service.walkTheBus(host.getHostID());
            if(response.status==0)
            {
                MessageLog.logMessage("HWNLM0029I", host.getName());
            }
            else
            {
                // Status 36 logs an extra message before the general warning.
                if(response.status==36){
                    MessageLog.logMessage("NAD0055E", host.getName());
                }
                MessageLog.logMessage("HWNLM0017W", host.getName(), String.valueOf(response.status));
                // Log warning
                rc = response.status;
                bWarning = true;
                 break;
            }
        }
        
        hosts = plan.getAllHosts();
        //Process set-policy agent action second
        for(int h=0; h<hosts.length; h++)
        {
            Planner_Host host = hosts[h];
            Planner_WedgeDriver[] wd = plan.getAssociatedWedgeDriver(host);
            // Hosts without a wedge driver in the plan get no policy call. Only the first wedge
            // driver's multipath mode is used.
            if (wd.length>0)
            {
                multipathMode = wd[0].getMultipathMode();
                // The policy is requested for every assigned volume serial on each host.
                Response response = service.setMultipathPolicy(host.getHostID(),multipathMode,assignVolSerials);
                // Statuses 169 to 173 log a specific message in addition to the general warning
                // below.
                if(response.status!=0)
                {
                    if(response.status==169){
                        MessageLog.logMessage("HWNLM0307W", host.getName());
                    }
                    else if(response.status==170){
                        MessageLog.logMessage("HWNLM0308W");
                    }
                    else if(response.status==171){
                        MessageLog.logMessage("HWNLM0309W", host.getName());
                    }
                    else if(response.status==172){
                        MessageLog.logMessage("HWNLM0310W");
                    }
                    else if(response.status==173){
                        MessageLog.logMessage("HWNLM0311W");
                    }
                    MessageLog.logMessage("HWNLM0018W", host.getName(), String.valueOf(response.status));
                    // Log warning
                    rc = response.status;
                    bWarning = true;
                }
                else // set success
                    bWarning = false;
            }
            // end setting policy
        }
        
        
        if(bError)
            rc = 12;
        else if(bWarning)
            rc = 4;

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, rc);
        return rc;
    }
    /**
     * <pre>
     * This method is find out  the list of host to be sent the walk-the-bus agent commands.
     * Currently all Hosts in the plan are invloved.
     * <pre>     
     * @param plan
     * @param assignVolIds
     * @return array of Planner_Host
     * @throws Exception
     */
    private Planner_Host[] getWalkTheBusHosts(PlannerData plan, String[] assignVolIds) throws Exception
    {
        final String method = "getWalkTheBusHosts";
        Planner_Host[] hosts = new Planner_Host[0];

        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, assignVolIds);

        // An empty volume list yields no hosts, so no walk-the-bus runs. Otherwise every host in
        // the plan is included.
        if (assignVolIds.length>0)
            hosts = plan.getAllHosts();

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, hosts);
        return hosts;
    }

    /**
     * <pre>
     * This method is for querying correct Storage Volume ID on the database.
     * It gets the SVIDs of all volumes whose serial numbers are in the given array. </pre>
     *
     * @param volIds volume serial numbers
     * @return Vector of Integer SVIDs
     * @throws Exception
     */
    private Vector getSVIDsByVolumeIDs(String[] volIds) throws Exception
    {
        String method = "getSVIDsByVolumeIDs";
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method, volIds);
        
        Vector volumeVector = new Vector();
        // Build a comma-delimited list of one parameter marker per volume ID. 
        String volIdSet = new String();
        for(int i=0;i<volIds.length;i++){volIdSet=volIdSet+"?,";}
        // This turns n markers into a list without a trailing comma. For 3 IDs, "?,?,?," becomes
        // "?,?,?". volIds must hold at least one ID: with none, lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        volIdSet=volIdSet.substring(0,volIdSet.lastIndexOf(",")); 
        
        String QUERY_SVID_BY_VOLIDSET = "Select SVID "+
                                        " from T_RES_STORAGE_VOLUME "+
                                        "where SERIAL_NUMBER in ( " + volIdSet + " ) ";

        try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_SVID_BY_VOLIDSET);
            // JDBC parameter indexes start at 1, so volume i is bound to marker i+1.
            for(int i=0;i<volIds.length;i++){selectStmt.setString(i+1,volIds[i]);}
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            while (resultSet.next())
            {
               volumeVector.add(new Integer(resultSet.getInt(1)));
            }
        }finally {
            // Close failures are ignored so they cannot replace an exception thrown by the query
            // itself.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, volumeVector);
        return volumeVector;
    }

    /**
     * Gets the fabric WWN of the first zone set in the plan.
     * 
     * @param plan planner data
     * @return fabric WWN, or null if the plan has no zone sets
     */
    private String getFabricWWN(PlannerData plan)
    {
        String fabricWWN = null;
        String method = "getFabricWWN";
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        // because createZone returns a zoneset with a single fabric , retrieve first one
        Planner_ZoneSet[] prtZoneSets  = plan.getAllZoneSets();
        // Only the first zone set is read. When one exists, the early return skips the exit trace.
        if (prtZoneSets.length>0)
        {            
            return (prtZoneSets[0].getFabricWWN());
        }

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, fabricWWN);
        return fabricWWN;
    }

    /**
     * Tells whether the first zone set in the plan is active.
     * 
     * @param plan planner data
     * @return true if the first zone set is active, false if not or if the plan has no zone sets
     */
    private boolean isActiveZoneSet(PlannerData plan)
    {
        // initialize output
        boolean isActive = false;
        String method = "isActiveZoneSet";
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", method);

        // because createZone returns a zoneset with a single fabric , retrieve first one
        Planner_ZoneSet[] prtZoneSets  = plan.getAllZoneSets();
        // Only the first zone set's state is returned. When one exists, the early return skips the
        // exit trace.
        if (prtZoneSets.length>0)
        {            
            return (prtZoneSets[0].isActive());
        }

        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", method, String.valueOf(isActive));
        return isActive;
    }

    /**
     * <pre>
     * This method is for finding correct host name for given the host port ID.
     * It finds the host for the first matching SANPort Id passed to it. </pre>
     *
     * @param int
     * @return String containing host name.
     * @throws Exception
     */
    private String getHostNameByHostPort(int hostID) throws Exception
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getHostNameByHostPort", String.valueOf(hostID));
        
        String hostName = null;
        
        // Get the host name given the host port id
        String QUERY_HOST_BY_PORT = "SELECT HOST.HOST_NAME"+
                                      " FROM T_RES_HOST HOST, T_RES_HBA HBA, T_RES_PORT PORT"+
                                      " WHERE (HOST.COMPUTER_ID = HBA.HOST_ID) and (HBA.HBA_ID = PORT.HBA_ID)"+
                                      " AND (PORT_ID = ? )";
                                     
         try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_HOST_BY_PORT);
            selectStmt.setInt(1,hostID);
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            if (resultSet.next())
            {
               hostName = resultSet.getString(1);
            }
        }finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getHostNameByHostPort", hostName);
        return hostName;
    }
    
    /**
     * <pre>
     * This method is for finding correct subsystem name for given the S/S port ID.
     * It finds the subsystem for the S/S port Id passed to it. </pre>
     *
     * @param int
     * @return String containing subsystem name.
     * @throws Exception
     */
    private String getSubsystemNameBySsPort(int portID) throws Exception
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getSubsystemNameBySsPort", String.valueOf(portID));
        
        String SubsysName = null;
        // Get the subsystem name given the subsystem port id
        String QUERY_SUBSYSTEM_BY_PORT = "SELECT SUBSYS.NAME"+
                " FROM T_RES_PORT AS PORT, T_RES_STORAGE_SUBSYSTEM AS SUBSYS" +
                " WHERE PORT.SUBSYSTEM_ID = SUBSYS.SUBSYSTEM_ID" +
                " AND PORT.PORT_ID = ?";

         try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_SUBSYSTEM_BY_PORT);
            selectStmt.setInt(1,portID);
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            if (resultSet.next())
            {
               SubsysName = resultSet.getString(1);
            }
        }finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getSubsystemNameBySsPort", SubsysName);
        return SubsysName;
    }
    
    /**
     * <pre>
     * This method is for finding OS type for host name provided.
     * It finds the OS Type for the host name passed to it. </pre>
     *
     * @param String for host name.
     * @return int containing OS Type
     * @throws Exception
     */
    private int getOSTypeByHostName(String hostName) throws Exception
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getOSTypeByHostName", hostName);
        
        String QUERY_OSTYPE_BY_HOSTNAME = "SELECT OS_TYPE FROM T_RES_HOST WHERE HOST_NAME = ? ";
        int osType = 0;

         try{                                                   
            selectStmt = this.con.prepareStatement(QUERY_OSTYPE_BY_HOSTNAME);
            selectStmt.setString(1,hostName);
            //
            // Execute the query
            // Get the resultSet Information
            //
            resultSet = selectStmt.executeQuery();
            // This stays 0 when no host of that name exists.
            if (resultSet.next())
            {
               osType = resultSet.getInt(1);
            }
        }finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (Exception e) {
                }
            }  
            if (selectStmt != null)
                try {
                    selectStmt.close();
                } catch (Exception e) {
                }
        }
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getOSTypeByHostName", String.valueOf(osType));
        return osType;
    }

    /**
     * <pre>
     * This method is for querying correct Host Type ID when assigning volume to host
     * It finds the matching list of host types received from the storage subsystem. 
     * Algorithm :   1. find OS type from T_RES_HOST
     *               2. pick the host types whose element name matches the OS type
     *               3. choose the client type whose description is accepted for the OS type
     *               4. otherwise the last client type of the matching element is used
     * 
     * <pre>
     * @param hostName host name
     * @param hostTypes host types of the storage subsystem
     * @return host type ID, followed by "," and its description if one was found
     */
    private String getHostTypeForHost(String hostName, HostType[] hostTypes)
    {
        if(traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler", "getHostTypeForHost", hostName);

        int osType = 0;
        int hostType = -1;
        String elementNamePattern = null;
        // These are compared with equalsIgnoreCase against the element's client descriptions. The
        // first accepted match ends all loops.
        String[] acceptTypeDesc = null;    //case-insensitive client type descriptions accepted for the OS
        String hostTypeDescription = null;
        
        // Get the OS type of the host
        try
        {
            // Any exception from the lookup is only logged. osType then stays 0.
            if(hostName!=null)
                osType = getOSTypeByHostName(hostName);
        }
        catch(Exception ex)
        {
            traceLogger.exception(IRecordType.TYPE_ERR, "PlannerJobListHandler","getHostTypeForHost",ex);               
        }
        
        // choose the element name pattern and accepted descriptions based on OS type
        switch (osType){
            case 1:  // Linux
                elementNamePattern = "(.)*linux(.)*";
                acceptTypeDesc = new String[]{"linux", "linuxrhel"};
                break;
            case 2:  // Aix
                elementNamePattern = "(.)*aix(.)*";
                acceptTypeDesc = new String[]{"aix"};
                break;
            case 3: //Hp-ux
                // The optional hyphen makes both "hpux" and "hp-ux" match.
                elementNamePattern = "(.)*hp(-)?ux(.)*";
                acceptTypeDesc = new String[]{"hpux"};
                break;
            // OS types 4 and 5 share the Windows pattern and descriptions.
            case 4:
            case 5: //Windows
                elementNamePattern = "(.)*windows(.)*";
                acceptTypeDesc = new String[]{"nt4", "win2000"};
                break;
            case 6: //Solaris
                elementNamePattern = "(.)*solaris(.)*";
                acceptTypeDesc = new String[]{"solaris26","solaris251"};
                break;
            // Any other OS type, including 0 from a failed or empty lookup, leaves the pattern
            // null. In that case no element is searched and the result is "-1".
            default:
                break;
        }
        boolean bFound = false;  // set to "true" when found matching acceptTypeDesc
        if (elementNamePattern!=null)  // elementNamePattern found from osType
        {
            if (hostTypes!=null)
            {
                for(int s=0;s<hostTypes.length; s++)
                {
                    HostType type = hostTypes[s];
                    if ((type!=null)&&(type.getElementName()!=null))
                    {
                        // String.matches must match the whole element name. The "(.)*" on each
                        // side lets the OS word appear anywhere in it, and both sides are
                        // lower-cased, so case is ignored.
                        if(type.getElementName().toLowerCase().matches(elementNamePattern.toLowerCase()))
                        {
                            // element matches
                            if (type.getClientTypes()!=null)  // if no error
                            {
                                int nNumTypes = hostTypes[s].getClientTypes().length;
                                for (int t=0;t<nNumTypes;t++)
                                {
                                    // Each client type is stored as it is visited. If no accepted
                                    // description is found, the last client type of the last
                                    // matching element is the one returned, with no description.
                                    hostType = type.getClientTypes()[t]; // save the last to be default
                                    String[] desc = type.getClientDescriptions();
                                    if(desc!=null)
                                    { //array of description tied to clients IDs are not null
                                        if(acceptTypeDesc!=null) //array of accepted OS type maybe null for unknown OS
                                        {
                                            // match any descriptions with accepted OS type
                                            for(int d=0;d<desc.length;d++)
                                            {
                                                for(int i=0;i<acceptTypeDesc.length;i++)
                                                {
                                                    if ((desc[d]).equalsIgnoreCase(acceptTypeDesc[i]))
                                                    {   //found accepted OS type
                                                        hostType = type.getClientTypes()[t];
                                                        hostTypeDescription = desc[d];
                                                        bFound = true;
                                                    }
                                                    // found spec host type for OS
                                                    if (bFound) break;
                                                }
                                                // found spec host type for OS
                                                if (bFound) break;
                                            }
                                        }
                                    }
                                    else //no description and thus no acceptType defined.
                                    {
                                        // When an element has no descriptions, its first client
                                        // type is taken and the search ends.
                                        hostType            = type.getClientTypes()[t];
                                        hostTypeDescription = null;
                                        bFound              = true;
                                    }
                                    // found spec host type for OS
                                    if(bFound)
                                    {
                                        break;
                                    }
                                }
                            }  // end case no error
                        } //end element matches  
                    }                        
                    // found spec host type for OS
                    if (bFound) break;
                }     // find for this element
            }
        }
                
        // This builds the "id" or "id,description" form that assignVolume2Host splits on the first
        // comma. If no element matched, or the OS type is unknown, the result is "-1".
        if(hostTypeDescription!=null)
            hostTypeDescription = String.valueOf(hostType) +","+hostTypeDescription;
        else
        	hostTypeDescription = String.valueOf(hostType);
        if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler", "getHostTypeForHost", hostTypeDescription);
        return hostTypeDescription;
    }

	/*
	 * Server job that deploys a storage resiliency plan through the Replication Manager. Results use a
	 * 0 / 4 / 12 code: success, success with a warning, failure.
	 */
	/**
	 * @Name : insert_Group2Profile_Candidates
	 * @Description : Inserts a group to profile candidate entry that links the
	 *              type 1 profile of the core group with the candidate group.
	 */
	private void insert_Group2Profile_Candidates(int core_group_id,
			int candidate_group_id) {
		String methodName = "insert_Group2Profile_Candidates";

		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
					methodName);
		}

		DBConnection con = null;
		con = ServiceUtils.getConnection();
		try {
			final String GET_GROUP2PROFILE = "select profile_type, profile_id from t_group2profile where group_id = ? and profile_type = 1 ";

			// retrieve the profile of the core group
			DBPreparedStatement ps = con.prepareStatement(GET_GROUP2PROFILE);
			ps.setInt(1, core_group_id);

			DBResultSet rs = ps.executeQuery();
			// Only the first matching row is read. When the core group has no type 1 profile, the
			// candidate row is inserted with profile_id 0.
			int profile_id = 0;
			if (rs.next()) {
				profile_id = rs.getInt("PROFILE_ID");
			}

			final String INSERT_GROUP2PROFILE_CANDIDATES = "insert into t_group2profile_candidates (group_id, profile_type, profile_id, candidate_group_id ) values (?, 1, ?, ?)";
			ps = con.prepareStatement(INSERT_GROUP2PROFILE_CANDIDATES);
			ps.setInt(1, core_group_id);
			ps.setInt(2, profile_id);
			ps.setInt(3, candidate_group_id);
			ps.executeUpdate();
			// There is one commit, after the insert. If either statement fails, the SQLException
			// is caught below and nothing is committed.
			con.commit();
		} catch (SQLException sqlErr) {
			// An SQL failure is not rethrown, so the caller gets no sign of it. It is recorded
			// only when tracing is on.
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", methodName, sqlErr);
			}
		} finally {
			try {
				con.close();
			} catch (SQLException closingError) {
				closingError.printStackTrace();
			}
		}

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					methodName);
		}
	}

	/**
	 * Refreshes the configuration of every storage system the plan touches, then deploys the
	 * replication session. Returns 12 if any refresh fails or a CSM, RM, SQL or TPC server
	 * exception is caught. Otherwise it returns the code from deployResiliencySession, or 0 on the
	 * vDisk mirror path. Other exceptions propagate after the connection is closed.
	 */
	private int doResiliencyPlanDeploymentJob(StoragePlannerInputs spi,
			PlannerData plan) throws Exception {

		String method = "doResiliencyDeploymentJob";
		boolean bError = false;
		boolean vdiskMirror = false;

		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
					method);
		}

		DBConnection con = null;

		int rc = 0;

		try {
			con = ServiceUtils.getConnection();

			if (spi.virtualizedStorage) {
				// session type 2 is a vDisk mirror session
				if (spi.resiliencyPlannerInput.getSessionType().equals(2)) {
					vdiskMirror = true;
					// A vDisk mirror session is handled entirely here. No refresh runs, and
					// deployResiliencySession is skipped below.
					bError = createOrUpdatevDiskMirrorSession(spi, plan);
				} else {
					// Get all distinct SVCs from the Planner Data object
					Planner_SVC[] svcs = getAllDistinctSVCsFromVDisks(plan);
					// The loop does not stop at the first failure, so every SVC gets a refresh
					// attempt and its own message. Any single failure blocks deployment.
					for (int idx = 0; idx < svcs.length; idx++) {
						// refresh configuration information for SVCs
						ServerMappingResult res = ReplicationManager
								.refreshStorageSubsystemConfigurationInfo(svcs[idx]
										.getId());
						if (res.isSuccessful()) {
							MessageLog.logMessage("HWNLM810I", "SVC="
									+ svcs[idx].getName());
						} else {
							// Build error msg to be appended to HWNLM811E
							String rmMsg = ReplicationManagerMessageHelper
									.getLocalizedReplicationManagerMsg(res);
							MessageLog.logMessage("HWNLM811E", "SVC="
									+ svcs[idx].getName() + " " + rmMsg);
							bError = true;
						}
					}
				}
			} else {
				// Get all distinct Subsystems from the Planner Data object
				Planner_Subsystem[] subsystems = getAllDistinctSubsystemsFromVolumes(plan);
				// Same rule as for SVCs: all subsystems are tried, and one failure is enough to
				// skip deployment.
				for (int idx = 0; idx < subsystems.length; idx++) {
					// refresh configuration information for Subsystems
					ServerMappingResult res = ReplicationManager
							.refreshStorageSubsystemConfigurationInfo(subsystems[idx]
									.getId());
					if (res.isSuccessful()) {
						MessageLog.logMessage("HWNLM810I", "Subsystem="
								+ subsystems[idx].getName());
					} else {
						// Build error msg to be appended to HWNLM811E
						String rmMsg = ReplicationManagerMessageHelper
								.getLocalizedReplicationManagerMsg(res);
						MessageLog.logMessage("HWNLM811E", "Subsystem="
								+ subsystems[idx].getName() + " " + rmMsg);
						bError = true;
					}
				}
			}

			// If all the subsystems are refreshed successfully
			if (!bError && !vdiskMirror) {
				// Create required Replication Session/s
				rc = deployResiliencySession(spi, plan);
			}
		} catch (CSMException ex1) {
			MessageLog.logMessage("HWNLM811E", ex1.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex1);
			}
			bError = true;
		} catch (RMException ex2) {
			MessageLog.logMessage("HWNLM811E", ex2.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex2);
			}
			bError = true;
		} catch (SQLException ex3) {
			MessageLog.logMessage("HWNLM811E", ex3.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex3);
			}
			bError = true;
		} catch (TPCServerException ex4) {
			MessageLog.logMessage("HWNLM811E", ex4.getLocalizedMessage());
			if (traceLogging) {
				traceLogger.exception(IRecordType.TYPE_ERROR,
						"PlannerJobListHandler", method, ex4);
			}
			bError = true;
		} finally {
			if (con != null) {
				con.close();
			}
		}

		// 12 replaces rc whenever a refresh, the mirror setup or a caught exception failed.
		if (bError) {
			rc = 12;
		}

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					method, rc);
		}

		return rc;
	}

	/**
	 * This API is to deploy the replication/resiliency session based on inputs
	 * given.
	 * 
	 * @param spi
	 *            the storage planner inputs
	 * @param plan
	 *            the planner data holding the subsystems and replication
	 *            sessions
	 * @return 0 on success, 4 if the session could not be started, 12 on
	 *         failure
	 */
	public int deployResiliencySession(StoragePlannerInputs spi,
			PlannerData plan) {

		String method = "deployResiliencySession";
		if (traceLogging) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, "PlannerJobListHandler",
					method);
		}

		boolean bError = false;
		boolean bWarning = false;
		int rc = 0;

		if (traceLogging) {
			traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler",
					method, ResiliencyPlannerUtils
							.resiliencyPlanOutputToString(plan, spi));
		}

		// One XIV subsystem anywhere in the plan marks the whole session as XIV. The flag changes
		// both the copy type chosen and how the session is started.
		boolean isXivSession = false;
		Planner_Subsystem[] checkSubsystems = plan
				.getAllSubsystems();
		for (int ssIdx = 0; ssIdx < checkSubsystems.length; ssIdx++) {
			if (checkSubsystems[ssIdx].getType().equalsIgnoreCase("XIV")) {
				isXivSession = true;
				break;
			}
		}

		Planner_ReplicationSession[] repSessions = plan
				.getAllReplicationSessions();
		// With no replication session in the plan, nothing is created or checked and bError stays
		// false, so the code goes on to fetch copy sets.
		if (repSessions.length > 0) {

			// Only the first replication session is deployed
			Planner_ReplicationSession repSession = repSessions[0];
			// ID -1 marks a session the plan wants created. Any other ID names a session that must
			// already exist, and this branch only verifies that it does.
			if (repSession.getID() == -1) {
				String sessionTypeRMStyle = ResiliencyPlannerUtils
						.getCopyTypeRMStyle(spi.virtualizedStorage, isXivSession,
								spi.resiliencyPlannerInput.getSessionType());
				RMCmdResult res = null;
				try {
					// Create Session
					res = ReplicationManager.createSession(
							repSession.getName(), sessionTypeRMStyle);

					if (res.isSuccessful()) {
						MessageLog
								.logMessage("HWNLM803I", repSession.getName());
					} else {
						// Build error msg to be appended to HWNLM804E
						String rmMsg = ReplicationManagerMessageHelper
								.getLocalizedReplicationManagerMsg(res);
						MessageLog.logMessage("HWNLM804E", repSession.getName()
								+ " " + rmMsg);
						bError = true;
					}

				} catch (CSMException ex1) {
					MessageLog.logMessage("HWNLM804E", repSession.getName()
							+ ex1.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex1);
					}
					bError = true;
				} catch (RMException ex2) {
					MessageLog.logMessage("HWNLM804E", repSession.getName()
							+ ex2.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex2);
					}
					bError = true;
				} catch (Exception ex4) {
					MessageLog.logMessage("HWNLM804E", repSession.getName());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex4);
					}
					bError = true;
				}
			} else {
				RMCmdResult res = null;
				try {
					// check session existence
					SessionInfo sesInfo = ReplicationManager
							.isSessionExists(repSession.getName());

					if (sesInfo != null) {
						MessageLog
								.logMessage("HWNLM805I", repSession.getName());
					} else {
						MessageLog.logMessage("HWNLM806E", repSession.getName());
						bError = true;
					}

				} catch (CSMException ex1) {
					MessageLog.logMessage("HWNLM806E", repSession.getName()
							+ ex1.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex1);
					}
					bError = true;
				} catch (RMException ex2) {
					MessageLog.logMessage("HWNLM806E", repSession.getName()
							+ ex2.getLocalizedMessage());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex2);
					}
					bError = true;
				} catch (Exception ex4) {
					MessageLog.logMessage("HWNLM806E", repSession.getName());
					if (traceLogging) {
						traceLogger.exception(IRecordType.TYPE_ERROR,
								"PlannerJobListHandler", method, ex4);
					}
					bError = true;
				}
			}
		}

		// Copy sets are fetched and added only when the create or existence check succeeded.
		if (bError) {
			rc = 12;
		} else {

			// Add Primary and Backup Volumes into this session
			CopySet[] copySets = null;
			try {

				// Fetch copy sets/pairs from PlannerData
				copySets = ReplicationManager.getCopySets(
						spi.virtualizedStorage, spi.resiliencyPlannerInput
								.getSessionType(), plan);

				if (traceLogging) {
					traceLogger
							.text(IRecordType.TYPE_INFO,
									"PlannerJobListHandler", method,
									"Number of Copysets = " + copySets.length);
					traceLogger.text(IRecordType.TYPE_INFO,
							"PlannerJobListHandler", method,
							ResiliencyPlannerUtils
									.copySetDetailsToString(copySets));
				}
			} catch (Exception ex7) {
				MessageLog.logMessage("HWNLM809E", repSessions[0].getName());
				if (traceLogging) {
					traceLogger.exception(IRecordType.TYPE_ERROR,
							"PlannerJobListHandler", method, ex7);
				}
				bError = true;
				// Cleared so that neither the add step nor the start step runs after a failed
				// fetch.
				copySets = null;
			}

			if (copySets != null) {
				// An empty copy set array skips the add, but the session may still be started
				// below.
				if (copySets.length > 0) {
					RMCmdResult res = null;
					Planner_ReplicationSession repSession = repSessions[0];
					try {
						// Add pairs
						res = ReplicationManager.addCopySetsToSession(
								repSession.getName(), copySets);

						if (res.isSuccessful()) {
							MessageLog.logMessage("HWNLM807I", repSession
									.getName());
							if (traceLogging) {
								traceLogger
										.text(IRecordType.TYPE_INFO,
												"PlannerJobListHandler",
												method,
												"Copy Pairs added successfully to session "
														+ repSession.getName());
							}
						} else if (res.getMsgKey().equalsIgnoreCase("IWNR1314W")) {
							// the command was successful with a warning
							if (traceLogging) {
								traceLogger
										.text(IRecordType.TYPE_INFO,
												"PlannerJobListHandler",
												method,
												"Copy Pairs added successfully to session "
														+ repSession.getName()
														+ "with warning "
														+ ReplicationManagerMessageHelper
																.getLocalizedReplicationManagerMsg(res));
							}
							MessageLog.logMessage("HWNLM807I", repSession
									.getName());
						} else {
							if (traceLogging) {
								traceLogger.text(IRecordType.TYPE_INFO, "PlannerJobListHandler", 
									method, "Add copy Pairs to session unsuccessful. SessionName =  " 
									+ repSession.getName() + ", Msg = " + ReplicationManagerMessageHelper.getLocalizedReplicationManagerMsg(res));
							}
							// Build error msg to be appended to HWNLM808E
							String rmMsg = ReplicationManagerMessageHelper
									.getLocalizedReplicationManagerMsg(res);
							MessageLog.logMessage("HWNLM808E", repSession
									.getName()
									+ " " + rmMsg);

							// For IWNR1009E, HWNLM820I is logged in addition to HWNLM808E, and the
							// step still counts as failed.
							if (res.getMsgKey().equalsIgnoreCase("IWNR1009E")) {
								// Log the likely reason for the add copy set failure
								if (traceLogging) {
									traceLogger
											.text(IRecordType.TYPE_INFO,
													"PlannerJobListHandler",
													method,
													"Copy Pairs addition to session unsuccessful. Session= "
															+ repSession
																	.getName()
															+ " since session state does not permit copyset addition."
															+ ReplicationManagerMessageHelper
																	.getLocalizedReplicationManagerMsg(res));
								}
								MessageLog.logMessage("HWNLM820I");
							}

							bError = true;
						}
					} catch (CSMException ex1) {
						MessageLog.logMessage("HWNLM808E", repSession.getName()
								+ ex1.getLocalizedMessage());
						if (traceLogging) {
							traceLogger.exception(IRecordType.TYPE_ERROR,
									"PlannerJobListHandler", method, ex1);
						}
						bError = true;
					} catch (RMException ex2) {
						MessageLog.logMessage("HWNLM808E", repSession.getName()
								+ ex2.getLocalizedMessage());
						if (traceLogging) {
							traceLogger.exception(IRecordType.TYPE_ERROR,
									"PlannerJobListHandler", method, ex2);
						}
						bError = true;
					} catch (Exception ex4) {
						MessageLog.logMessage("HWNLM808E", repSession.getName());
						if (traceLogging) {
							traceLogger.exception(IRecordType.TYPE_ERROR,
									"PlannerJobListHandler", method, ex4);
						}
						bError = true;
					}
				}

				// Failures in the start step below only set bWarning. A session that was created
				// and filled is left in place, and the result is 4, not 12.
				if (!bError) {
					// Start the session
					Planner_ReplicationSession repSession = repSessions[0];
					if (repSession.getID() == -1) {// For existing session, we should not start session
						if (spi.virtualizedStorage) {
							// On virtualized storage, session types 1 and 2 are not started. Type
							// 1 logs HWNLM816I; type 2 logs nothing.
							if (!spi.resiliencyPlannerInput.getSessionType().equals(2)
									&& !spi.resiliencyPlannerInput.getSessionType().equals(1)) {
								try {
									RMCmdResult sesStrtRes = ReplicationManager
											.startSession(spi.virtualizedStorage, isXivSession, repSession
													.getName(), spi.resiliencyPlannerInput
													.getSessionType());

									if (sesStrtRes.isSuccessful()) {
										MessageLog.logMessage("HWNLM813I", repSession
												.getName());

									} else {
										// Build error msg to be appended to HWNLM814W
										String rmMsg = ReplicationManagerMessageHelper
												.getLocalizedReplicationManagerMsg(sesStrtRes);
										MessageLog.logMessage("HWNLM814W", repSession
												.getName()
												+ " " + rmMsg);
										bWarning = true;
									}
								} catch (CSMException ex1) {
									MessageLog.logMessage("HWNLM814W", repSession.getName()
											+ ex1.getLocalizedMessage());
									if (traceLogging) {
										traceLogger.exception(IRecordType.TYPE_ERROR,
												"PlannerJobListHandler", method, ex1);
									}
									bWarning = true;
								} catch (RMException ex2) {
									MessageLog.logMessage("HWNLM814W", repSession.getName()
											+ ex2.getLocalizedMessage());
									if (traceLogging) {
										traceLogger.exception(IRecordType.TYPE_ERROR,
												"PlannerJobListHandler", method, ex2);
									}
									bWarning = true;
								}
							} else if (spi.resiliencyPlannerInput.getSessionType().equals(1)) {
								MessageLog.logMessage("HWNLM816I");
							}
						} else if (!spi.resiliencyPlannerInput.getSessionType().equals(1)
								&& !spi.resiliencyPlannerInput.getSessionType().equals(12)) {
							try {
								RMCmdResult sesStrtRes = ReplicationManager
										.startSession(spi.virtualizedStorage,
												isXivSession, repSession
														.getName(), spi.resiliencyPlannerInput
														.getSessionType());
								if (sesStrtRes.isSuccessful()) {
									MessageLog.logMessage("HWNLM813I", repSession.getName());
								} else {
									// Build error msg to be appended to HWNLM814W
									String rmMsg = ReplicationManagerMessageHelper.getLocalizedReplicationManagerMsg(sesStrtRes);
									MessageLog.logMessage("HWNLM814W", repSession.getName() + " " + rmMsg);
									bWarning = true;
								}

							} catch (CSMException ex1) {
								MessageLog.logMessage("HWNLM814W", repSession.getName() + ex1.getLocalizedMessage());
								if( traceLogging ) { traceLogger.exception( IRecordType.TYPE_ERROR, "PlannerJobListHandler", method, ex1);}
								bWarning = true;
							} catch (RMException ex2) {
								MessageLog.logMessage("HWNLM814W", repSession.getName() + ex2.getLocalizedMessage());
								if( traceLogging ) { traceLogger.exception( IRecordType.TYPE_ERROR, "PlannerJobListHandler", method, ex2);}
								bWarning = true;
							}
						} else if (spi.resiliencyPlannerInput.getSessionType().equals(1)
								|| spi.resiliencyPlannerInput.getSessionType().equals(12)) {
							MessageLog.logMessage("HWNLM816I");
						}
					}
				}
			}
		}

		// Returns 12 for any error. Otherwise it returns 4 if only the start failed, else 0.
		if (bError)
			rc = 12;
		else if (bWarning)
			rc = 4;

		if (traceLogging) {
			traceLogger.exit(IRecordType.TYPE_EXIT, "PlannerJobListHandler",
					method, rc);
		}

		return rc;
	}

	/*
	 * Server job that writes planner replication results into the repository tables.
	 */
	/**
	 * For virtualized storage, writes one copy pair row per synchronized vdisk pair under a single
	 * session ID, then stores that ID in the plan. Returns true when an exception was caught,
	 * because failures are logged and not rethrown. For non-virtual storage nothing is written and
	 * false is returned.
	 */
	public boolean createOrUpdatevDiskMirrorSession(StoragePlannerInputs spi, PlannerData plan) throws Exception
	{
		String method = "createOrUpdatevDiskMirrorSession";
		boolean bError = false;

		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",method);

		DBConnection con = null;
		Connection dbCon= null;
		int rc = 0;

		String vDiskSessionQry = "INSERT INTO T_RES_REPLN_VDISK_COPYPAIRS (SESSION_ID, SESSION_NAME, SRC_VOL_ID, SRC_MIRROR_MDG_ID, TGT_MIRROR_MDG_ID) VALUES (?, ?, ?, ?, ?)";

		try
		{
			dbCon = Server.getConnection();
			con = ServiceUtils.getConnection();

			boolean virtual = spi.virtualizedStorage;
			spi.resiliencyPlannerInput.getSessionType().intValue();

			if (virtual)
				{
				 int sessionUniqueID = -1;
				 //if the session ID is not set, it's a new session: get a new unique ID for it.
				 if (spi.resiliencyPlannerInput.getSessionID() == null)
				  {
				  
				   sessionUniqueID = RepositoryAccess.getIdentifier(1,1, dbCon);
				  
				  } 
			 	 else
			  	  {
				   // A session ID that is not numeric throws NumberFormatException. The catch
				   // below turns that into an error result.
				   sessionUniqueID =	Integer.parseInt(spi.resiliencyPlannerInput.getSessionID());
				  }

				DBPreparedStatement ps = con.prepareStatement(vDiskSessionQry);

				Planner_SVCVdiskSynchronized[] vDiskSyncs = plan.getAllSVCVdiskSynchronized();
				for (int idx = 0; idx < vDiskSyncs.length; idx++)
				 {
				 	ps.setInt(1, sessionUniqueID);
					ps.setString(2, spi.resiliencyPlannerInput.getSessionName());
					Planner_SVCVdisk srcvDisk = vDiskSyncs[idx].getAntecedent();
					ps.setInt(3, srcvDisk.getId()); // src vol Id

					// Only the first mdisk group of each side is used. An empty group array throws
					// here, and the call then reports an error.
					int srcMDGid = plan.getAssociatedMdiskgroups(srcvDisk)[0].getId();
					int tgtMDGid = plan.getAssociatedMdiskgroups(vDiskSyncs[idx].getDependent())[0].getId();
					
					ps.setInt(4, srcMDGid); // src mdisk group Id
					ps.setInt(5, tgtMDGid); // tgt mdisk group Id
					ps.executeUpdate();

					// Each copy pair row is committed as soon as it is written. If a later pair
					// fails, the earlier rows stay in place and the method still reports an error.
					con.commit();
				 }

				// Commits the work done on dbCon, including any identifier taken through
				// RepositoryAccess.
				dbCon.commit(); 
				// The first message is chosen by whether the session is new. The third message is
				// logged in both cases.
				if (spi.resiliencyPlannerInput.getSessionID() == null)
					MessageLog.logMessage("HWNLM803I",spi.resiliencyPlannerInput.getSessionName());
				else
					MessageLog.logMessage("HWNLM805I",spi.resiliencyPlannerInput.getSessionName());
                                
	                        MessageLog.logMessage("HWNLM807I",spi.resiliencyPlannerInput.getSessionName());	

				// store the unique ID in the plan's replication session
				Planner_ReplicationSession ses = plan.getAllReplicationSessions()[0];
				ses.setId(sessionUniqueID);
	
			}
		}	
		catch(Exception ex)
		{
			bError = true;
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERROR,"PlannerJobListHandler",method,ex);

		}
		finally
		{
			// The service connection is closed, while dbCon is handed back to Server instead of
			// being closed. This runs on success and on failure.
			if (con != null)
				con.close();
			if (dbCon != null)
				Server.returnConnection(dbCon);
		}

		// rc only feeds the trace exit record, since this method returns bError.
		if (bError == true)
		 {
		              rc = 12;//reset to error 
			      MessageLog.logMessage("HWNLM804E",spi.resiliencyPlannerInput.getSessionName());
		 }
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",method,rc);

		return bError;	
	}

	/**
	 * Inserts deployment rows linking storage resource groups to one replication session, one row
	 * per role. Returns 0, or 12 after any caught exception. Nothing is written when the primary
	 * group ID is null.
	 */
	public int populateSRGReplicationAssociation(StoragePlannerInputs spi, PlannerData plan) throws Exception
	{
		String method = "populateSRGReplicationAssociation";
		boolean bError = false;
	
		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",method);
	
		DBConnection con = null;
		Connection dbCon = null;
		int sessionUniqueID = -1;
		int rc = 0;
		
		if ( traceLogging )
			traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",method,"Populate SRG Replication association : "
							+ "Primary SRG ID = " + spi.resiliencyPlannerInput.getPrimarySRGID()
							+ ", Secondary SRG ID = "	+spi.resiliencyPlannerInput.getSecondarySRGID()

							+ ", Tertiary SRG ID = "	+spi.resiliencyPlannerInput.getTertiarySRGID()
							+ ", Virtual = "			+ spi.virtualizedStorage
							+ ", Session Type ="+spi.resiliencyPlannerInput.getSessionType());
					
		String srgSessionQuery = "INSERT INTO T_RES_REPLN_DEPLOYMENTS (GROUP_ID, REPLN_SES_TYPE_ID, REPLN_ROLE, SESSION_ID, SESSION_DRIVER, SESSION_NAME, SYNC_RATE, STATUS) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		// The status stays -2 whenever the session status lookup throws, because those failures
		// are ignored below.
		int statusVal = -2;
	
	    try
		{
			con = ServiceUtils.getConnection();
			dbCon = Server.getConnection();
		 		
			if (spi.resiliencyPlannerInput.getPrimarySRGID() != null)
			{
			 	boolean virtual = spi.virtualizedStorage;
				int       sessionType = spi.resiliencyPlannerInput.getSessionType();
				
				if (virtual)
				{
					 if (spi.resiliencyPlannerInput.getSecondarySRGID() != null)
						{
								// For session type 2 on virtual storage, this reuses the ID that
								// createOrUpdatevDiskMirrorSession stored in the plan's first
								// replication session. That keeps the deployment rows and the
								// vdisk copy pair rows under one session ID, so that method must
								// run first. Status is set to 0 here, not looked up.
								if (sessionType == 2)
								{
								      Planner_ReplicationSession session = plan.getAllReplicationSessions()[0];
                                      sessionUniqueID = session.getId();
                                      statusVal = 0;
                                }
                                else
                                {    
							   		//Get a new identifier for the session unique ID
							   		sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
							   		// A failed status lookup is ignored, so the rows are still
							   		// written.
							   		try
								   	{
								   		statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
								   	}
							   		catch (Exception ex)
								   	{
								   		//do nothing here
								    }
							   	}
							   	// One prepared statement serves every role row. All eight
							   	// parameters are set again before each executeUpdate, so no value
							   	// carries over from the previous row.
							   	DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);
			
							  	ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 10); //repl role
								ps.setInt(4, sessionUniqueID);
		
								// The session driver is 1 for type 2 and 2 for every other type.
								if (sessionType==2) 
									{
										ps.setShort(5, (short) 1); // session driver
									}
								else
									{	
										ps.setShort(5, (short) 2); // session driver
									}
						
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
		
						
								//Construct a statement for secondary.
								ps.setInt(1, spi.resiliencyPlannerInput.getSecondarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 11); //repl role
								ps.setInt(4, sessionUniqueID);
		
								if (sessionType==2) 
								{
									ps.setShort(5, (short) 1); // session driver
								}
								else
								{	
									ps.setShort(5, (short) 2); // session driver
								}
						
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
							
								con.commit();
								dbCon.commit();
							}// if secondary SRG ID is not null
					} // if virtual
			else
		 	{
				// Non-virtual types 10 and 11 need both a secondary and a tertiary group. They
				// write three rows with roles 10, 11 and 12 under one session ID. If either group
				// ID is null, nothing is written.
				if ((sessionType == 11) || (sessionType == 10))
				{
					if ((spi.resiliencyPlannerInput.getSecondarySRGID() != null) && (spi.resiliencyPlannerInput.getTertiarySRGID() != null))
					{
								try
								{
									statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
								}
								catch (Exception ex)
												{
												//do nothing here
												}
								// create a session ID for primary, secondary and tertiary
								sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
				
								DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);		
								ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 10); //repl role
								ps.setInt(4, sessionUniqueID);
								ps.setShort(5, (short) 2); // session driver
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
								
								
								ps.setInt(1, spi.resiliencyPlannerInput.getSecondarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 11); //repl role
								ps.setInt(4, sessionUniqueID);
								ps.setShort(5, (short) 2); // session driver
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();
								
								ps.setInt(1, spi.resiliencyPlannerInput.getTertiarySRGID());  //srg ID
								ps.setInt(2, sessionType); // session Type ID
								ps.setShort(3, (short) 12); //repl role
								ps.setInt(4, sessionUniqueID);
								ps.setShort(5, (short) 2); // session driver
								ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
								ps.setNull(7, Types.SMALLINT);  //no sync rate
								ps.setInt(8, statusVal);
								ps.executeUpdate();

								con.commit();
								dbCon.commit(); 
					} //secondary and tertiary SRG not NULL
				}
				else
				{
					// Type 12 writes only the primary row. Any secondary or tertiary ID is
					// ignored.
					if (sessionType == 12)
					{
							try
							{
								statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
							}
							catch (Exception ex)
							{
								//do nothing here
							}
							sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
							DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);
			
							ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID()); 
							ps.setInt(2, sessionType); 
							ps.setShort(3, (short) 10); 
							ps.setInt(4, sessionUniqueID);
							ps.setShort(5, (short) 2);
							ps.setString(6, spi.resiliencyPlannerInput.getSessionName()); 
							ps.setNull(7, Types.SMALLINT);  //no sync rate
							ps.setInt(8, statusVal);
							ps.executeUpdate();
							con.commit();
							dbCon.commit(); 
					}
					else 
					{
						// Every other non-virtual type writes a primary and a secondary row, and
						// writes nothing when the secondary ID is null.
						if (spi.resiliencyPlannerInput.getSecondarySRGID() != null)
						{
							try
							{
								statusVal = ReplicationManager.getSessionStatus(spi.resiliencyPlannerInput.getSessionName());
							}
							catch (Exception ex)
							{
								//do nothing here
							}
							//Get a new identifier for the session unique ID
							sessionUniqueID = RepositoryAccess.getIdentifier(1,1,dbCon);
							DBPreparedStatement ps = con.prepareStatement(srgSessionQuery);
			
							ps.setInt(1, spi.resiliencyPlannerInput.getPrimarySRGID());  //srg ID
							ps.setInt(2, sessionType); // session Type ID
							ps.setShort(3, (short) 10); //repl role
							ps.setInt(4, sessionUniqueID);
							ps.setShort(5, (short) 2); // session driver
							ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
							ps.setNull(7, Types.SMALLINT);  //no sync rate
							ps.setInt(8, statusVal);
							ps.executeUpdate();
		
							ps.setInt(1, spi.resiliencyPlannerInput.getSecondarySRGID());  //srg ID
							ps.setInt(2, sessionType); // session Type ID
							ps.setShort(3, (short) 11); //repl role
							ps.setInt(4, sessionUniqueID);
							ps.setShort(5, (short) 2); // session driver
							ps.setString(6, spi.resiliencyPlannerInput.getSessionName());  // repl session name
							ps.setNull(7, Types.SMALLINT);  //no sync rate
							ps.setInt(8, statusVal);
							ps.executeUpdate();
		
							con.commit();
							dbCon.commit(); 
						} //session is a single primary single secondary type of session
					}
				}
			} //else non-virtual case
		} //if primary SRG is not null.
	}// try
	catch(Exception ex)
	{
		bError = true;
		if (traceLogging)
			traceLogger.exception(IRecordType.TYPE_ERROR,"PlannerJobListHandler",method,ex);
	}
	finally
	{
		if (con != null)
			con.close();
		if (dbCon != null)
			Server.returnConnection(dbCon);
	}
	
	if (bError == true)
		rc = 12;//reset to error 
	
	if (traceLogging)
		traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",method,rc);
	return rc;	
}


	/**
	 *  Sets the IDs of the given vdisks from the matching storage volume rows.
	 */
	private void correlateNewVdiskResults(Planner_SVCVdisk[] vdisks, ArrayList<Integer> svIDs, PlannerData pd) {
		String mtd = "correlateNewVdiskResults";

		if (traceLogging)
			traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",mtd,svIDs);
			
		String sql = "Select svid, subsystem_id, pool_id, io_group_id, element_name, volume_id from t_res_storage_volume where svid in("+ getSQLIntString(svIDs)+")";

		try
		{
			// The statement and result set live in fields and are closed in finally, with close
			// errors ignored.
			selectStmt = con.prepareStatement( sql );
			resultSet = selectStmt.executeQuery();

			while (resultSet.next())
			{
				int svid = resultSet.getInt("SVID");
				int ssid = resultSet.getInt("SUBSYSTEM_ID");
				int poolid = resultSet.getInt("POOL_ID");
				int iogid = resultSet.getInt("IO_GROUP_ID");
				String name = resultSet.getString("ELEMENT_NAME");
				// Name and volume ID are trimmed before use, so padded values still compare equal.
				if (name != null)
					name = name.trim();
				String volid = resultSet.getString("VOLUME_ID");
				if (volid != null)
					volid = volid.trim();

				if (traceLogging)
					traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,""+svid+" "+name+" "+poolid);

				int plSSID = 0;
				int plPoolId = 0;
				int plIOGID = 0;
				String plName = "";
				for (int i=0; i<vdisks.length; i++)
				{
					if (traceLogging)
						traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL vdisk " + vdisks[i].getName());
					// get SSID
					Planner_SVC svc = pd.getAssociatedSVC(vdisks[i]);
					if (svc != null)
						plSSID = svc.getId();
					if (traceLogging)
						traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL svc " + plSSID + " "+ (svc != null ? svc.getName() : null));						

					// get IO Group
					Planner_SVCNode[] nodes= pd.getAssociatedSVCNodes(vdisks[i]);
					if (nodes != null)
					{
						// The first non-null node decides the IO group.
						for (int j=0; j<nodes.length; j++)
						{
							Planner_SVCNode node = nodes[j];
							if (node != null)
							{
								Planner_Iogroup iogrp = pd.getAssociatedIogroup(node);						
								plIOGID = iogrp.getId();
								if (traceLogging)
									traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL iog " + plIOGID);						
								break;
							}
						}
					}

					// get Pool ID from the first mdisk group
					Planner_Mdiskgroup[] mdiskgroups = pd.getAssociatedMdiskgroups(vdisks[i]);
					if (mdiskgroups != null)
					{
						if (mdiskgroups.length > 0)
						{
							Planner_Mdiskgroup mdg = mdiskgroups[0];
							plPoolId = mdg.getId();
							if (traceLogging)
								traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"PL poolID " + plPoolId);						
						}
					}

					// A vdisk takes the row's svid only when subsystem, pool, IO group and name
					// all match, with the name compared ignoring case. Every vdisk that matches
					// the same row gets the same svid, and a vdisk that matches no row keeps its
					// ID.
					if (ssid==plSSID && poolid==plPoolId && iogid==plIOGID && vdisks[i].getName().equalsIgnoreCase(name))
					{
						vdisks[i].setId(svid);
						if (traceLogging)
							traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,""+vdisks[i].getName()+ " "+vdisks[i].getId()+" "+name);
					}
				}				
			}
		}
		catch (SQLException e)
		{
			if (traceLogging)
				traceLogger.exception(IRecordType.TYPE_ERR,"PlannerJobListHandler",mtd,e);
		}
		finally
		{
			if (resultSet != null)
			{
				try {resultSet.close();} catch(Exception e){};
			}
			if (selectStmt != null)
			{
				try {selectStmt.close();} catch(Exception e){};
			}

		}
		if (traceLogging)
			traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",mtd);
	} 
	
    
    /**
     * Copies the svid and id string of stored volume rows onto matching planner volumes and
     * records each matched id string with its VPD page 83 data in volIdMap.
     */
    private void correlateNewVolumeResults(Planner_StorageVolume[] vols,VolumeID[]dmVols, PlannerData pd) {
		String mtd = "correlateNewVolumeResults";

		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",mtd);

		ArrayList<Integer> svIDs = new ArrayList<Integer>();
		HashMap<Integer, String> idstrMap= new HashMap<Integer, String>();
		// Only volumes whose id is null or does not start with "IBM.2107" are looked up. They are
		// keyed by auto id so each row's svid can be mapped back to its id string.
		for (int j=0; j<dmVols.length; j++) {
			//
			// Volumes with an IBM.2107 id are not queried
			//
		    if (dmVols[j].getStorageVolumeID() == null || !dmVols[j].getStorageVolumeID().startsWith("IBM.2107")){
		    	svIDs.add(dmVols[j].getStorageVolumeAutoID());
			    idstrMap.put(dmVols[j].getStorageVolumeAutoID(), dmVols[j].getStorageVolumeID());
		    }		
		}
		
		// Returning here keeps an empty IN () list out of the query.
		if(svIDs.size()==0) return;
		
		String sql = "Select svid, subsystem_id, pool_id, element_name, vpd_page83_data"
							+ "  from t_res_storage_volume where svid in("+getSQLIntString(svIDs)+")";
		try {
			selectStmt = con.prepareStatement(sql);
			resultSet = selectStmt.executeQuery();
			while (resultSet.next())
			{
				//
				// compare records to planner data
				//
			Planner_Subsystem svc;
			Planner_StoragePool mdg,  mdiskgroups[];
				int svid = resultSet.getInt("SVID");
				int ssid = resultSet.getInt("SUBSYSTEM_ID");
				int poolid= resultSet.getInt("POOL_ID");
				String name= resultSet.getString("ELEMENT_NAME");
				String vpdPage83Data = resultSet.getString("VPD_PAGE83_DATA");
				// A null name becomes "" so trim, logging and the name comparison need no null
				// checks.
				if(name!=null)name=name.trim();
				else name="";
				if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
			 				   svid+" "+name+" "+poolid);
			 //
			 //Unpack planner data
			 //
		 	   int plSSID=0,plPoolId=0;
		 	   String plName="",ssType="Unknown";
		 	   for (int i=0; i<vols.length;i++) {
		 		  if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
		  				   "PL vol  "+vols[i].getName());
		 		  Planner_Subsystem [] subsystems = pd.getAssociatedSubsystems(vols[i]);
		 		  // Only the first associated subsystem of a planner volume is considered.
		 		  svc = subsystems[0];
		 		  if(svc!=null) {
		  		        plSSID = svc.getId();
		  		       ssType=svc.getType();
		  		 if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
		 				   "PL SS "+plSSID+" "+svc.getName());			       
 			        mdiskgroups = pd.getAssociatedPools(vols[i]);
			       if(mdiskgroups!= null) {
			    	   for(int j=0;j<mdiskgroups.length;j++) {
			    		     mdg = mdiskgroups[j];
			       	         plPoolId=mdg.getId();
			    		    if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
						 				   "PL poolID "+plPoolId  );
			     		      // Only the first associated pool is used for matching.
			     		      break;  		    	   
			    	   }
			       } 
			       // For other subsystem types a row matches only if subsystem id, pool id and
			       // name all agree, with the name compared ignoring case.
			       if(!"HDS".equals(ssType) && !"EMC".equals(ssType) && !"XP".equals(ssType)) {
					       if ((ssid==plSSID && poolid==plPoolId) && (vols[i].getName()!=null &&
					    		                  vols[i].getName().equalsIgnoreCase(name))) {
								//Set unknown property in matching v. elem now
								vols[i].setId(svid);
								vols[i].setIdStr(idstrMap.get(svid));
								volIdMap.put(vols[i].getIdStr(),vpdPage83Data);
								if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
											 	   vols[i].getName()+" "+vols[i].getId()+" "+name);	
								// Each result row updates at most one planner volume.
								break;  
							}
			       }else {
			    	    // For HDS, EMC and XP subsystems the name is not compared. The first
			    	    // planner volume in this subsystem and pool whose id string has no entry
			    	    // in volIdMap takes the row, and its name is replaced by the stored name.
			    	    if  (ssid==plSSID && poolid==plPoolId){
			    	    	//
			    	    	//For planner volume without idStr set yet pick first match for ss, pl only
			    	    	//
			    	    	String volPage83Data = volIdMap.get(vols[i].getIdStr());
			    	    	if(volPage83Data==null) {
								vols[i].setId(svid);
								vols[i].setIdStr(idstrMap.get(svid));
								vols[i].setName(name);
								volIdMap.put(vols[i].getIdStr(),vpdPage83Data);
								if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,
											 	   vols[i].getName()+" "+vols[i].getId()+" "+name);	
								break; 
			    	    	}
						}		
					}
		 		  }else {
		 			 if(traceLogging) traceLogger.text(IRecordType.TYPE_INFO,"PlannerJobListHandler",mtd,"No subsystem associated with volume");	
		 		  }
			}
		}
	} catch (SQLException e) {
		// SQL errors are only traced. Planner volumes already updated before the error keep their
		// new values.
		if(traceLogging) traceLogger.exception(IRecordType.TYPE_ERR,"PlannerJobListHandler",mtd,e);	
	}finally {
		// Errors while closing are ignored so they cannot replace the outcome of the query.
		if (resultSet!= null) {
			try {
				resultSet.close();
			} catch (Exception e) {
			}
		}
		if (selectStmt != null) {
			try {
				selectStmt.close();
			} catch (Exception e) {
			}
		}
	}
		if(traceLogging) traceLogger.exit(IRecordType.TYPE_EXIT,"PlannerJobListHandler",mtd);	
	}
	private String getSQLIntString(ArrayList<Integer> ids) { 
 		// ArrayList.toString gives "[12, 40, 7]", and swapping the brackets for spaces leaves "
 		// 12, 40, 7 ", which fits inside IN(...). An empty list would leave only blanks, so
 		// callers must pass at least one id.
 		String ret = ids.toString();
 		String ret1 = ret.replace('[', ' ');
 		String ret2 = ret1.replace(']', ' ');
        return ret2;   
    }
	/**
	 * Get all distinct subsystems associated to all volumes.
	 */
	private Planner_Subsystem[] getAllDistinctSubsystemsFromVolumes(PlannerData plan) {
		String methodName = "getAllDistinctSubsystemsFromVolumes";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",methodName);
		// Get the distinct subsystems from the volumes
 		 ArrayList<Planner_Subsystem> subsystems = new ArrayList<Planner_Subsystem>();
		Planner_StorageVolume[] vols = plan.getAllStorageVolumes();
		 for (int idx = 0; idx < vols.length; idx++) {
		 	// Duplicates are dropped by subsystem id, and the order in which each subsystem is
		 	// first seen is kept.
		 	Planner_Subsystem subsystem = plan.getAssociatedSubsystems(vols[idx])[0];
		 	boolean found = false;
			 Planner_Subsystem aSS = null;
		 	for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
		 		aSS = subsystems.get(idx2);
		 		if (aSS.getId() == subsystem.getId()) {
		 			found = true;
		 			break;
		 		}
		 	}
			if (!found) {
				subsystems.add(subsystem);
			}
		}

		String info = "Distinct Subsystems from Volumes : ";
		for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
			Planner_Subsystem aSS = subsystems.get(idx2);
			info += "ID = " + aSS.getId() + ", Name = " + aSS.getName() + ", DisplayName = " +
					aSS.getDisplayName();
		}
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_INFO,"PlannerJobListHandler",methodName,info);
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_EXIT,"PlannerJobListHandler",methodName);
		return subsystems.toArray(new Planner_Subsystem[subsystems.size()]);
	}
	/**
	 * Get all distinct svc's associated to all svc vdisks.
	 */
	private Planner_SVC[] getAllDistinctSVCsFromVDisks(PlannerData plan) {
		String methodName = "getAllDistinctSVCsFromVDisks";
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_ENTRY,"PlannerJobListHandler",methodName);
		// Get the distinct SVCs from the vdisks
 		 ArrayList<Planner_SVC> subsystems = new ArrayList<Planner_SVC>();
		Planner_SVCVdisk[] vols = plan.getAllSVCVdisks();
		 for (int idx = 0; idx < vols.length; idx++) {
		 	Planner_SVC subsystem = plan.getAssociatedSVC(vols[idx]);
		 	boolean found = false;
			 Planner_SVC aSS = null;
		 	for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
		 		aSS = subsystems.get(idx2);
		 		// Duplicates are dropped by SVC id, and the order in which each SVC is first seen
		 		// is kept.
		 		if (aSS.getId() == subsystem.getId()) {
		 			found = true;
		 			break;
		 		}
		 	}
			if (!found) {
				subsystems.add(subsystem);
			}
		}

		String info = "Distinct SVCs from vDisks : ";
		for (int idx2 = 0; idx2 < subsystems.size(); idx2++) {
			Planner_SVC aSS = subsystems.get(idx2);
			info += "ID = " + aSS.getId() + ", Name = " + aSS.getName() + ", DisplayName = " +
					aSS.getDisplayName();
		}
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_INFO,"PlannerJobListHandler",methodName,info);
		if (traceLogging) traceLogger.entry(IRecordType.TYPE_EXIT,"PlannerJobListHandler",methodName);
		return subsystems.toArray(new Planner_SVC[subsystems.size()]);
	}


}
