package com.ibm.tpc.server.guireq.planner;

import com.ibm.log.PDLogger;
import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCKeyedInsertsMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.fabric.api.TransactionExpiredException;
import com.ibm.tpc.fabric.api.TransactionInProgressException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_Zone;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet2Zone;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneCapabilities;

/**
 * Server job that carries out planner actions, such as the zone action job
 * that binds the fabric manager, validates the zone control capabilities,
 * and runs the zone set, zone and port transactions for a plan.
 */
public class PlannerJobListHandlr implements ServerJob {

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
  // for keeping track of the async action for the device job
  private IJobMgmtService iJob = null;
  /**
   * Filled by initDeviceServerComm. Its host and port pick the fabric manager to bind, and its
   * device server ID is passed at job completion.
   */
  private DeviceRequest dr = null;

  /**
   * Logger used for debugging Trace.
   */
  private static PDLogger traceLogger = null;
  // Set to 'true' if debug is enabled.
  private static boolean traceLogging = false;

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
                                              dr.deviceServerID);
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

}
